/*
 * Asks, in an untitled confirm dialog, whether to submit the current house for review. Confirming
 * calls activity.loadArraigned and then closes the dialog, and cancelling only closes it. The
 * confirm button's text and grey colour are set here in place of the layout's.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.graphics.Color
import android.view.View
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class ArraignedOwnerDialog(private val activity: HouseEsfDetailActivity, context: Context) : CommonDialog(context, R.layout.dialog_confirm_notitle) {

    override fun convert(holder: DialogViewHolder) {
        // Text and colour are set after the listeners, which is harmless since listeners run only
        // on a tap.
        holder.setViewGone(R.id.tv_title)
                .setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        this@ArraignedOwnerDialog.dismiss()
                    }
                })
                .setOnClick(R.id.tv_sure, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        activity.loadArraigned()
                        this@ArraignedOwnerDialog.dismiss()
                    }
                })
                .setText(R.id.tv_content, "要提审当前房源吗？")
                .setText(R.id.tv_sure, "提审")
                .setTextColor(R.id.tv_sure, Color.parseColor("#333333"))
    }
}
