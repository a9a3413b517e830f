/*
 * Confirms deleting one look record: the delete button asks the host activity to delete the record
 * with the id given at construction and then closes the dialog, while cancel only closes it.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class LookEditDeteleDialog(private val activity: HouseEsfDetailActivity, private val id: Int,
                           context: Context?) : CommonDialog(context, R.layout.dialog_house_esf_detail_lookat_more_delete) {

    override fun convert(holder: DialogViewHolder) {
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View) {
                dismiss()
            }
        }).setOnClick(R.id.tv_detele, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                // The id is the only state this dialog keeps; deleteLook is called before dismiss.
                activity.deleteLook(id)
                dismiss()
            }
        })
    }
}
