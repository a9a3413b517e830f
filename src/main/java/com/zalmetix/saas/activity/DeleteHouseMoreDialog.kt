/*
 * Confirmation dialog for deleting the current house. It reuses a shared delete layout and
 * replaces the prompt text.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

/**
 * Confirmation before removing the house; the delete request itself is made by the activity.
 */
class DeleteHouseMoreDialog(private val activity: HouseEsfDetailActivity,
                        context: Context) : CommonDialog(context, R.layout.dialog_house_esf_detail_lookat_more_delete) {
    override fun convert(holder: DialogViewHolder) {
        // The prompt text is set in code because the layout is shared with another delete prompt.
        holder.setText(R.id.tv_edit_look, "确定要删除该房源吗？")
        // tv_detele is the confirm button of the shared layout.
        holder.setOnClick(R.id.tv_detele, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // The request starts before dismissing, so closing the dialog does not cancel it.
                activity.loadDelete()
                dismiss()
            }
        }).setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // Cancel only closes the dialog, so no request is sent.
                dismiss()
            }
        })
    }
}
