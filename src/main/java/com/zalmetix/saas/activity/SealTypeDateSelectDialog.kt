/*
 * Lets the user pick an unseal date on a calendar and switch between automatic and manual
 * unsealing. The choice is written back into two TextViews owned by the caller. Calendar taps and
 * turning the switch off both rewrite the shared dateStr. On save, dateStr is turned into
 * yyyy-MM-dd form and checked against tomorrow and DateUtil's next-year bound. Only then are the
 * views updated and the dialog closed.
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

/**
 * Starts as the caller's value and holds the latest choice; it is var because both the calendar
 * and the switch overwrite it.
 */
internal class SealTypeDateSelectDialog(
    private var dateStr: String,
    private val sdf: SimpleDateFormat,
    private val dateTv: TextView,
    private val typeTv: TextView,
    context: Context
) : CommonDialog(context, R.layout.dialog_house_seal_disc_date) {
    override fun convert(holder: DialogViewHolder) {
        val typeSwitch = holder.getView(R.id.sw_type) as Switch
        val calendarView = holder.getView(R.id.calendarView) as NewCalendarView
        calendarView.setListener(object : NewCalendarView.NewCalendarListener {
            override fun onItemClick(date: Date?) {
                if (date != null) {
                    // The save step swaps 年 and 月 for dashes and drops 日, so text shaped like
                    // YYYY年MM月DD日 becomes YYYY-MM-DD for comparison.
                    dateStr = sdf.format(date)
                }
            }

            override fun onNextMonth(next: Int) {

            }
        })
        typeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                holder.setText(R.id.tv_seal_type, "自动解封")
            } else {
                holder.setText(R.id.tv_seal_type, "手动解封")
                dateStr = "手动解封"
            }
        }
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        }).setOnClick(R.id.tv_save, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                val tomorrow = DateUtil.addOneday(DateUtil.getNowDate(), 1)
                val year = DateUtil.getNextYear()
                // Rejects the pick when compareDate returns 1 with tomorrow as the first argument,
                // the case the toast reports as earlier than today plus one day.
                if (DateUtil.compareDate(
                        tomorrow,
                        dateStr.replace("年", "-").replace("月", "-")
                            .replace("日", ""), "yyyy-MM-dd"
                    ) == 1
                ) {
                    ToastUtil.showTextToast("最早不超过当前日期+1天")
                } else if (DateUtil.compareDate(
                        dateStr.replace("年", "-").replace("月", "-")
                            .replace("日", ""), year, "yyyy-MM-dd"
                    ) == 1
                ) {
                    ToastUtil.showTextToast("最晚不超过当前日期+1年")
                } else {
                    //自动解封
                    if (typeSwitch.isChecked) {
                        dateTv.setText(dateStr)
                    } else {
                        typeTv.setVisibility(View.GONE)
                        dateTv.setText("手动解封")
                    }
                    // The dialog closes only when both range checks pass; a failed check leaves it
                    // open with a toast.
                    dismiss()
                }
            }
        })
    }

}
