/*
 * Shows a small confirm dialog asking whether to submit the current rental house for review.
 * Cancel only dismisses. The 提审 button calls activity.loadArraigned and then dismisses. All setup
 * is one chained expression on the holder, since each set call returns a value that accepts the
 * next one.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.graphics.Color
import android.view.View
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class HouseRentDetailArraignedOwnerDialog(
    private val activity: HouseRentDetailActivity,
    context: Context?
) :
    CommonDialog(context, R.layout.dialog_confirm_notitle) {
    /**
     * Reuses a generic confirm layout with the title hidden and content and button text set here.
     */
    override fun convert(holder: DialogViewHolder) {
        // The title view is hidden because the question in tv_content carries the whole message.
        holder.setViewGone(R.id.tv_title).setOnClick(
            R.id.tv_cancel,
            object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    dismiss()
                }
            }).setOnClick(
            R.id.tv_sure,
            object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    // The dialog closes straight after the request starts and does not wait for
                    // its outcome.
                    activity.loadArraigned()
                    dismiss()
                }
            }
        ).setText(R.id.tv_content, "要提审当前房源吗？")
            .setText(R.id.tv_sure, "提审")
            .setTextColor(R.id.tv_sure, Color.parseColor("#333333"))
    }
}
