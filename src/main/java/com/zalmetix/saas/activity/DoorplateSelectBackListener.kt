/*
 * Handles the back control in the doorplate selection dialog by moving the list in
 * mBuildingAdapter one level up the buildingNumber tree, starting from the item whose id is
 * mBuildingId. childrenUnit acts as the selected mark, so the level returned to highlights the
 * item the user came from.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class DoorplateSelectBackListener(private val activity: HouseEsfDetailActivity,
                                  private val holder: DialogViewHolder)
    :NoDoubleClickListener(){
    override fun onNoDoubleClick(v: View) {
        val dataBean = activity.buildingNumber.getDataBean(activity.mBuildingId)
        val dataBeanParent = activity.buildingNumber.getDataBeanParent(dataBean)
        // No parent means the item is top-level: mark only that item as selected, show the top
        // list, and swap the back row for the close icon.
        if (dataBeanParent==null) {
            for (m in activity.buildingNumber.dataBeanParent) {
                m.childrenUnit = false
                if (m.idStr.equals(dataBean.idStr)) {
                    m.childrenUnit = true
                }
            }
            activity.run {
                mBuildingAdapter!!.setNewData(buildingNumber.dataBeanParent)
            }
            holder.setViewGone(R.id.ll_sub_back).setViewViSible(R.id.iv_close_v2)
        }else{
            // Otherwise step up: the parent becomes the current node, and the item just left is
            // highlighted unless the parent already has a selected child.
            activity.mBuildingId = dataBeanParent.idStr
            activity.mBuildingChildrenId = dataBean.idStr
            holder.setText(R.id.tv_back, "${dataBeanParent.name}")
            holder.setText(R.id.tv_sub_title,"下一步")
            var selectedChild = dataBeanParent.children.find { one ->
                return@find one.childrenUnit
            }
            if (selectedChild==null){
                for (m in dataBeanParent.children) {
                    if (m.idStr.equals(activity.mBuildingChildrenId)) {
                        m.childrenUnit = true
                    }
                }
            }
            activity.mBuildingAdapter!!.setNewData(dataBeanParent.children)
        }
    }
}
