/*
 * Asks the user to confirm deleting one follow-up record, identified by the id given at
 * construction.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

/**
 * 房源详情删除确认弹窗
 */
class HouseRentDetailFollowDeleteDialog internal constructor(private val activity: HouseRentDetailActivity, private val id: Int, context: Context?) : CommonDialog(context, R.layout.dialog_house_esf_detail_lookat_more_delete) {
    override fun convert(holder: DialogViewHolder) {
        holder.setText(R.id.tv_edit_look, "你确定要删除该跟进?")
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            protected override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        })
                .setOnClick(R.id.tv_detele, object : NoDoubleClickListener() {
                    protected override fun onNoDoubleClick(v: View) {
                        // The id is forwarded unchanged to the activity's loadFollowDetele, which
                        // does the actual deletion. Both buttons close the dialog, and only this
                        // one calls the activity.
                        activity.loadFollowDetele(id)
                        dismiss()
                    }
                })
    }

}
