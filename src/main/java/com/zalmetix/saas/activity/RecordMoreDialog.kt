/*
 * A two-button confirmation dialog on CommonDialog's dialog_confirm layout. convert fills the
 * title and warning text, then wires the buttons. Cancel only dismisses. Confirm calls back into
 * the owning HouseEsfDetailActivity, so the dialog keeps no state of its own and every effect of
 * confirming happens in the activity.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

/**
 * Confirms removing the house from the platform listing; per the text, forwarding elsewhere is not
 * affected.
 */
class RecordMoreDialog(private val activity: HouseEsfDetailActivity,
                           context: Context?) : CommonDialog(context, R.layout.dialog_confirm) {

    /**
     * CommonDialog hands in the holder for dialog_confirm. setText and setOnClick return that
     * holder, which is why the texts and the clicks are chained.
     */
    override fun convert(holder: DialogViewHolder) {
        holder.setText(R.id.tv_title, "取消收录")
                .setText(R.id.tv_content, "该房源将从“房猫找房”平台收录中下架，但不影响从房猫P+中对外转发")
        //默认是粗体，所以需要在此设置Typeface
        val tvTitle=holder.getView(R.id.tv_title) as TextView
        // Typeface null with NORMAL overrides the layout's bold title.
        tvTitle.setTypeface(null, Typeface.NORMAL)
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View) {
                dismiss()
            }
        }).setOnClick(R.id.tv_sure, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View) {
                // The removal is requested before the dialog closes.
                activity.offHouseOutSiteInfo()
                dismiss()
            }
        })
    }
}
