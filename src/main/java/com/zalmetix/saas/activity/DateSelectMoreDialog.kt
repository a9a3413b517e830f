/*
 * Calendar dialog that keeps the last tapped date as formatted text in dateStr. Save copies that
 * text into dateTv, and cancel copies nothing. The type row of the shared layout is hidden.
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

/**
 * Lets the user pick a date and writes it into dateTv only on save; cancel leaves dateTv
 * untouched.
 */
internal class DateSelectMoreDialog(
    private var dateStr: String,
    private val sdf: SimpleDateFormat,
    private val dateTv: TextView,
    context: Context
) : CommonDialog(context, R.layout.dialog_house_seal_disc_date) {
    override fun convert(holder: DialogViewHolder) {
        // The shared layout has a type row that this dialog never uses, so it is hidden.
        holder.setViewGone(R.id.ll_type)
        // The cast requires the layout's calendarView to be a NewCalendarView; any other view
        // throws here.
        val calendarView = holder.getView(R.id.calendarView) as NewCalendarView
        calendarView.setListener(object : NewCalendarView.NewCalendarListener {
            override fun onItemClick(date: Date?) {
                // A null date keeps the previous dateStr, so save writes the last valid pick or
                // the initial value.
                if (date != null) {
                    // Formatting with the given sdf makes the saved text follow whatever pattern
                    // the caller chose for dateTv.
                    dateStr = sdf.format(date)
                }
            }

            // Moving between months changes nothing here, so the kept pick stays until another day
            // is tapped.
            override fun onNextMonth(next: Int) {

            }
        })
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        }).setOnClick(R.id.tv_save, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // Writes whatever dateStr holds at this point, which is the initial value when no
                // day was tapped.
                dateTv.setText(dateStr)
                dismiss()
            }
        })
    }

}
