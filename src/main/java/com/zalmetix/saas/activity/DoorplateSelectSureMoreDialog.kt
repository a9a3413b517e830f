/*
 * Asks the user to confirm moving the house to a chosen room. The prompt names the building, the
 * unit when there is one, and the room, all found by walking up activity.buildingNumber from the
 * room. Confirm sends only the room id to the activity.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseBulidingNumberResponse
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

/**
 * Confirmation dialog for a chosen room; the prompt is built by walking up the parent chain from
 * the room.
 */
class DoorplateSelectSureMoreDialog(
    private val activity: HouseEsfDetailActivity,
    private val bean: HouseBulidingNumberResponse.Data,
    context: Context
) : CommonDialog(context, R.layout.dialog_house_esf_detail_lookat_more_delete) {
    override fun convert(holder: DialogViewHolder) {
        // The first step up from the room. The parent must exist, since the next call and the name
        // reads below use it.
        var dataBeanParent =
            activity.buildingNumber.getDataBeanParent(bean)
        // Two steps up from the room; childrenType 2 on that node means there is a unit level
        // between building and room, so the building name is one more step up.
        dataBeanParent = activity.buildingNumber.getDataBeanParent(dataBeanParent)
        // Example: with names 3, 2单元 and 101 the prompt reads 更新为“3号楼-2单元-101室”？. Without the unit
        // level it reads 更新为“3号楼-101室”？.
        if (dataBeanParent.childrenType == 2) {
            holder.setText(
                R.id.tv_edit_look,
                "更新为“" + activity.buildingNumber.getDataBeanParent(dataBeanParent).name + "号楼-" +
                        dataBeanParent.name + "-"
                        + bean.name + "室”？"
            )
        } else {
            holder.setText(
                R.id.tv_edit_look, "更新为“" + dataBeanParent.name
                        + "号楼-" + bean.name + "室”？"
            )
        }
        holder.setOnClick(R.id.tv_detele, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View) {
                // Only the room id is sent; the building and unit names serve only the prompt
                // text.
                activity.loadChangeHouseDoor(bean.idStr)
                // Closes after the request starts, just as cancel below closes without one.
                this@DoorplateSelectSureMoreDialog.dismiss()
            }
        }).setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View) {
                this@DoorplateSelectSureMoreDialog.dismiss()
            }
        })
    }

}
