/*
 * Dialog for choosing how a seal is lifted: automatically on a picked date, or manually. Calendar
 * taps and the switch both write into a Ref.ObjectRef string shared with the caller. On save that
 * string is checked against tomorrow and one year ahead. Then it is either shown in dateTv, or
 * typeTv is hidden and dateTv shows the manual label.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.zalmetix.saas.R
import com.zalmetix.saas.utils.DateUtil
import com.zalmetix.saas.widget.NewCalendarView
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref

class SealTypeDateDialog(
        private val dateStr: Ref.ObjectRef<String>,
        private val sdf: SimpleDateFormat,
        private val dateTv: TextView,
        private val typeTv: TextView,
        context: Context) : CommonDialog(context, R.layout.dialog_house_seal_disc_date) {

    override fun convert(holder: DialogViewHolder) {
        val switch = holder.getView<Switch>(R.id.sw_type)
        holder.getView<NewCalendarView>(R.id.calendarView).setListener(object : NewCalendarView.NewCalendarListener {
            override fun onItemClick(date: Date?) {
                if (date != null)
                    dateStr.element = sdf.format(date)
            }

            override fun onNextMonth(next: Int) {
            }
        })
        switch.setOnCheckedChangeListener { buttonView, isChecked ->
            run {
                if (isChecked) {
                    holder.setText(R.id.tv_seal_type, "自动解封")
                } else {
                    holder.setText(R.id.tv_seal_type, "手动解封")
                    // Switching off overwrites any picked date with the manual label. Switching
                    // back on does not restore it, so a day must be tapped again.
                    dateStr.element = "手动解封"
                }
            }
        }
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        }).setOnClick(R.id.tv_save, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                val str = DateUtil.addOneday(DateUtil.getNowDate(), 1)
                val year = DateUtil.getNextYear()
                // "yyyy年M月d日" -> "yyyy-M-d" before comparing
                if (DateUtil.compareDate(str, dateStr.element.replace("年", "-").replace("月", "-").replace("日", ""), "yyyy-MM-dd") == 1) {
                    // Per the message, a result of 1 from compareDate(tomorrow, picked) means the
                    // pick is before tomorrow; for example, picking today is refused and the
                    // dialog stays open.
                    ToastUtil.showTextToast("最早不超过当前日期+1天")
                    return
                }
                // The same check against getNextYear refuses picks later than one year ahead.
                if (DateUtil.compareDate(dateStr.element.replace("年", "-").replace("月", "-").replace("日", ""), year, "yyyy-MM-dd") == 1) {
                    ToastUtil.showTextToast("最晚不超过当前日期+1年")
                    return
                }
                // The switch state, not the string, decides the output, so manual mode always
                // shows the fixed label.
                if (switch.isChecked) {
                    dateTv.text = dateStr.element
                } else {
                    typeTv.visibility = View.GONE
                    dateTv.text = "手动解封"
                }
                dismiss()
            }
        })
    }
}
