/*
 * A confirmation dialog for removing one viewing record. Cancel only closes it, while the delete
 * button asks the owning HouseRentDetailActivity to delete the record with the id passed in at
 * construction, then closes the dialog.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class LookEditDeleteMoreDialog(private val activity: HouseRentDetailActivity, private val id: Int, context: Context)
    : CommonDialog(context, R.layout.dialog_house_esf_detail_lookat_more_delete) {

    override fun convert(holder: DialogViewHolder) {
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        }).setOnClick(R.id.tv_detele, object :NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View?) {
                // The activity's deleteLook runs before dismiss, so the dialog is still showing
                // while the deletion starts.
                activity.deleteLook(id)
                dismiss()
            }

        })
    }
}
