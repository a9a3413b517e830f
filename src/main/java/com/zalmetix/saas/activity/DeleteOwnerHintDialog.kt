/*
 * Asks the user to confirm deleting an owner (the prompt reads "Are you sure you want to delete
 * this owner?"). The delete button's listener gets the activity, the list and this dialog; the
 * cancel button's listener gets only the dialog.
 */
package com.zalmetix.saas.activity

import android.content.Context
import com.zalmetix.saas.R
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class DeleteOwnerHintDialog(val activity: HouseRentDetailActivity,val list: MutableList<Int>, context: Context) : CommonDialog(context, R.layout.dialog_house_esf_detail_lookat_more_delete) {
    override fun convert(holder: DialogViewHolder) {
        holder.setText(R.id.tv_edit_look,"确定要删除该业主吗？")
            .setOnClick(R.id.tv_detele, DeleteOwnerConfirmListener(activity,list,this))
            .setOnClick(R.id.tv_cancel,DeleteOwnerCancelListener(this))
    }
}
