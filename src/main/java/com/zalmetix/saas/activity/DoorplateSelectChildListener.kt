/*
 * Moves the doorplate picker one level down from the first adapter item whose childrenUnit is
 * true. An item with no children is confirmed through the activity and the picker closes;
 * otherwise the adapter shows its children.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener

class DoorplateSelectChildListener(val activity: HouseRentDetailActivity,val dialog: DoorplateSelectDialog) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        val list = activity.mBuildingAdapter!!.data
        val data = list.firstOrNull {
            it.childrenUnit//父控件没有小区楼栋等集合和选中子层级是同级
        }
        // If no item is flagged, the tap does nothing and the picker stays open.
        if (data == null)
            return
        else {
            //如果最后一层就替换最后的内容
            if (data.children == null) {
                activity.showDoorplateSelectSureDialog(data)
                dialog.dismiss()
            } else {
                activity.mBuildingAdapter?.setNewData(data.children)
            }
        }

    }
}
