/*
 * Ends doorplate selection by opening the write-doorplate dialog with up to three names filled in.
 * The first adapter item flagged childrenUnit is used, or else the first item in the list. Its
 * children and childrenType decide how far getDataBeanParent walks up and which argument gets
 * which name.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener

class DoorplateSelectNextListener(val activity: HouseRentDetailActivity,val dialog: DoorplateSelectDialog) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        val list = activity.mBuildingAdapter!!.data
        val data = list.firstOrNull {
            it.childrenUnit//父控件没有小区楼栋等集合和选中子层级是同级
        }
        if (data == null) {
            // This needs at least one item in the adapter list.
            val data1 = list[0]
            //只选择了楼栋，类型就是选择是否有单元 --如果有单元层级children的类型，没有的话只要填写门牌号即可
            if (data1.children == null) {
                //最后一层
                val dataBeanParent = activity.buildingNumber.getDataBeanParent(data1)
                // For a leaf, the three names come from its first, second and third ancestors,
                // with the outermost first. data1's own name is not used.
                val dataBeanParent1 = activity.buildingNumber.getDataBeanParent(dataBeanParent)
                val dataBeanParent2 = activity.buildingNumber.getDataBeanParent(dataBeanParent1)
                activity.showWriteDoorplateDialog(dataBeanParent2.name,dataBeanParent1.name,dataBeanParent.name)
            } else if (data1.childrenType == 0) {
                //都选择了
                val dataBeanParent = activity.buildingNumber.getDataBeanParent(data1)
                // childrenType 0 uses two ancestor names and leaves the last field empty. Type 2
                // uses one ancestor, and type 1 passes three empty strings.
                val dataBeanParent1 = activity.buildingNumber.getDataBeanParent(dataBeanParent)
                activity.showWriteDoorplateDialog(dataBeanParent1.name,dataBeanParent.name,"")
            } else if (data1.childrenType == 2) {
                //只选择了小区
                val dataBeanParent = activity.buildingNumber.getDataBeanParent(data1)
                activity.showWriteDoorplateDialog(dataBeanParent.name, "","")
            } else if (data1.childrenType == 1) {
                //啥都不选，直接填写信息
                activity.showWriteDoorplateDialog( "", "","")
            }
        } else {
            //只选择了单元，直接填写门牌号，没有就不填
            if (data.children == null){
                //最后一层
                val dataBeanParent = activity.buildingNumber.getDataBeanParent(data)
                val dataBeanParent1 = activity.buildingNumber.getDataBeanParent(dataBeanParent)
                val dataBeanParent2 = activity.buildingNumber.getDataBeanParent(dataBeanParent1)
                activity.showWriteDoorplateDialog(dataBeanParent2.name,dataBeanParent1.name,dataBeanParent.name)
            }else if (data.childrenType == 0){
                //三个都选择了
                val dataBeanParent = activity.buildingNumber.getDataBeanParent(data)
                val dataBeanParent1 = activity.buildingNumber.getDataBeanParent(dataBeanParent)
                // In this branch data's own name fills the last non-empty argument, while leaves
                // still use only ancestor names.
                activity.showWriteDoorplateDialog(dataBeanParent1.name,dataBeanParent.name,data.name)
            }else if (data.childrenType == 2){
                //只选择了小区和楼栋
                val dataBeanParent = activity.buildingNumber.getDataBeanParent(data)
                activity.showWriteDoorplateDialog(dataBeanParent.name,data.name,"")
            }else if (data.childrenType == 1){
                //只选择了楼栋
                activity.showWriteDoorplateDialog(data.name,"","")
            }
        }
        // This runs after every branch, including a childrenType other than 0, 1 or 2, where no
        // write dialog opens.
        dialog.dismiss()

    }


}
