/*
 * Builds a yes-or-no dialog asking to relist the house, reusing the detail "lookat more delete"
 * layout with its question text replaced. Confirming calls loadAgainHouse with no maintainer or
 * house type and then dismisses; cancel only dismisses.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class AgainHousePersonMoreDialog(
    private val activity: HouseRentDetailActivity,
    context: Context?
) :
    CommonDialog(context, R.layout.dialog_house_esf_detail_lookat_more_delete) {
    override fun convert(holder: DialogViewHolder) {
        holder.setText(R.id.tv_edit_look, "确定要重新放盘？")
        holder.setOnClick(R.id.tv_detele, object :
            NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // Empty strings stand where AgainHouseMoreDialog passes a staff ID and a numeric
                // house type.
                activity.loadAgainHouse("", "")
                dismiss()
            }
        }).setOnClick(
            R.id.tv_cancel, object :
                NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    dismiss()
                }
            }
        )
    }
}
