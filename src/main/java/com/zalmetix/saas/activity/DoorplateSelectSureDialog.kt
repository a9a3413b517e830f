/*
 * Confirmation dialog that asks whether to update the house to the room in bean, with the prompt
 * built from bean's ancestors in activity.buildingNumber. Confirming passes bean.idStr to
 * activity.loadChangeHouseDoor and dismisses the dialog. Cancelling only dismisses it.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseBulidingNumberResponse
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class DoorplateSelectSureDialog(private val activity: HouseRentDetailActivity, private val bean:HouseBulidingNumberResponse.Data, context:Context):
    CommonDialog(context, R.layout.dialog_house_esf_detail_lookat_more_delete) {

    override fun convert(holder: DialogViewHolder) {
        // This walks up two levels from the room: board is bean's parent, and parent is bean's
        // grandparent.
        val board = activity.buildingNumber.getDataBeanParent(bean)
        val parent = activity.buildingNumber.getDataBeanParent(board)
        // When childrenType is 2, the grandparent is used as a unit and the building name is taken
        // from one level higher, giving building-unit-room. Otherwise the prompt shows only the
        // building and the room.
        if (parent.childrenType==2) {
            holder.setText(R.id.tv_edit_look, "更新为“" + activity.buildingNumber.getDataBeanParent(parent).getName() + "号楼-" + parent.name + "-" + bean.name + "室”？")
        } else {
            holder.setText(R.id.tv_edit_look, "更新为“" + parent.getName() + "号楼-" + bean.getName() + "室”？")
        }
        holder.setOnClick(R.id.tv_detele, object : NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View) {
                activity.loadChangeHouseDoor(bean.idStr)
                dismiss()
            }

        }).setOnClick(R.id.tv_cancel, object : NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }

        })
    }
}
