/*
 * Asks the user to confirm deleting the follow-up whose id is passed in. Cancel only closes the
 * dialog, while the delete button calls the activity's loadFollowDetele with that id and then
 * closes it; both buttons use NoDoubleClickListener handlers.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class FollowDeleteDialog(
    private val activity: HouseEsfDetailActivity,
    private val id: Int, context: Context?
) :
    CommonDialog(context, R.layout.dialog_house_esf_detail_lookat_more_delete) {
    override fun convert(holder: DialogViewHolder) {
        holder.setText(R.id.tv_edit_look, "你确定要删除该跟进?")
            .setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    dismiss()
                }
            })
            .setOnClick(R.id.tv_detele, object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    // The id given at construction is the only link to the record, so it must
                    // match the follow-up the user picked.
                    activity.loadFollowDetele(id)
                    dismiss()
                }
            })
    }

}
