/*
 * Shows a dialog asking whether to delete this owner. Its delete button hands the activity, the
 * list and this dialog to DeleteOwnerConfirmClickListener, and its cancel button closes the dialog
 * through CloseClickListener.
 */
package com.zalmetix.saas.activity

import android.content.Context
import com.zalmetix.saas.R
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class DeleteOwnerHintMoreDialog(
        private val activity: HouseEsfDetailActivity, private val list: MutableList<Int>, context: Context
) : CommonDialog(context, R.layout.dialog_house_esf_detail_lookat_more_delete) {
    override fun convert(holder: DialogViewHolder) {
        holder.setText(R.id.tv_edit_look,"确定要删除该业主吗？")
        holder.setOnClick(R.id.tv_detele, DeleteOwnerConfirmClickListener(activity, list, this))
                .setOnClick(R.id.tv_cancel, CloseClickListener(this))
    }
}
