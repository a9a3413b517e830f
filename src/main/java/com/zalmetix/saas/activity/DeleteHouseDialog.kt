/*
 * Asks before deleting a rental listing, reusing the detail "more" delete layout. Confirm calls
 * HouseRentDetailActivity.loadDelete and then closes the dialog; cancel only closes it.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class DeleteHouseDialog internal constructor(
    private val activity: HouseRentDetailActivity,
    context: Context
) : CommonDialog(context, R.layout.dialog_house_esf_detail_lookat_more_delete) {
    override fun convert(holder: DialogViewHolder) {
        // Replaces the layout's text with the delete question.
        holder.setText(R.id.tv_edit_look, "确定要删除该房源吗？")
        holder.setOnClick(R.id.tv_detele, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                activity.loadDelete()
                dismiss()
            }
        })
            .setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    dismiss()
                }
            })
    }

}
