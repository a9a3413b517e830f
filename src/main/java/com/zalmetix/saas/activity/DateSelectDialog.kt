/*
 * Calendar dialog that formats a tapped day with the given SimpleDateFormat and copies it into
 * dateTv on save. The value lives in a Ref.ObjectRef shared with the caller, so a tap updates the
 * caller's string right away, even if the user later cancels. Only the label waits for save.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zalmetix.saas.R
import com.zalmetix.saas.widget.NewCalendarView
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref

class DateSelectDialog(
        private val dateStr: Ref.ObjectRef<String>,
        private val sdf: SimpleDateFormat,
        private val dateTv: TextView,
        context: Context) : CommonDialog(context, R.layout.dialog_house_seal_disc_date) {

    override fun convert(holder: DialogViewHolder) {
        // Hides the seal-type row of the reused layout, leaving a plain date picker.
        holder.setViewGone(R.id.ll_type)
        holder.getView<NewCalendarView>(R.id.calendarView).setListener(object : NewCalendarView.NewCalendarListener {
            override fun onItemClick(date: Date?) {
                // A null date is ignored, so the earlier value stays.
                if (date != null)
                    dateStr.element = sdf.format(date)
            }

            override fun onNextMonth(next: Int) {
            }
        })
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        }).setOnClick(R.id.tv_save, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // If no day was tapped, this shows whatever dateStr held when the dialog opened.
                dateTv.text = dateStr.element
                dismiss()
            }
        })
    }
}
