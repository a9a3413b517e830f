/*
 * Handles the confirm button of the doorplate selection dialog. It works out the names of up to
 * three levels of the current path in buildingNumber and passes them, outermost first, to
 * showWriteDoorplateDialog, with missing levels as empty strings, then dismisses the dialog.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener

class DoorplateSelectConfirmListener(private val activity: HouseEsfDetailActivity,
                                     private val dialog: SelectDoorplateMoreDialog)
    : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        val data = activity.mBuildingAdapter!!.data
        val bean = data.find {
            it.childrenUnit
        }
        // With no row marked by childrenUnit, the first row only tells which level the list shows,
        // so only its ancestors' names are passed: three ancestors at a leaf level (children
        // null), two at type 0, one at type 2 and none at type 1.
        if (bean == null) {
            val beanSecond = data.get(0)
            if (beanSecond.children == null) {
                val beanFirst = activity.buildingNumber.getDataBeanParent(beanSecond)
                val beanFirstParent = activity.buildingNumber.getDataBeanParent(beanFirst)
                val beanFirstParentParent = activity.buildingNumber.getDataBeanParent(beanFirstParent)
                activity.showWriteDoorplateDialog(beanFirstParentParent.name!!,beanFirstParent.name!!,beanFirst.name!!)
            }else if (beanSecond.childrenType==0){//单元
                val beanFirst = activity.buildingNumber.getDataBeanParent(beanSecond)
                val beanFirstParent = activity.buildingNumber.getDataBeanParent(beanFirst)
                activity.showWriteDoorplateDialog(beanFirstParent.name!!,beanFirst.name!!,"")
            }else if (beanSecond.childrenType==2){//楼
                val beanFirst = activity.buildingNumber.getDataBeanParent(beanSecond)
                activity.showWriteDoorplateDialog(beanFirst.name!!,"","")
            }else if (beanSecond.childrenType==1){//楼栋号
                activity.showWriteDoorplateDialog("","","")
            }
        } else {
            // With a selected row, its own name is passed after its ancestors' names, except for a
            // leaf, which passes its three ancestors as in the unselected case. E.g. a type 0 row
            // U under P under G gives (G, P, U).
            if (bean.children == null) {
                val beanFirst = activity.buildingNumber.getDataBeanParent(bean)
                val beanFirstParent = activity.buildingNumber.getDataBeanParent(beanFirst)
                val beanFirstParentParent = activity.buildingNumber.getDataBeanParent(beanFirstParent)
                activity.showWriteDoorplateDialog(beanFirstParentParent.name!!,beanFirstParent.name!!,beanFirst.name!!)
            } else {
                if (bean?.childrenType==0){//单元
                    val beanFirst = activity.buildingNumber.getDataBeanParent(bean)
                    val beanFirstParent = activity.buildingNumber.getDataBeanParent(beanFirst)
                    activity.showWriteDoorplateDialog(beanFirstParent.name!!,beanFirst.name!!,bean.name!!)
                }else if(bean?.childrenType==2){//楼/幢
                    val beanFirst = activity.buildingNumber.getDataBeanParent(bean)
                    activity.showWriteDoorplateDialog(beanFirst.name!!,bean?.name!!,"")
                }else if(bean?.childrenType==1){//楼栋号
                    activity.showWriteDoorplateDialog(bean?.name!!,"","")
                }
            }

        }
        // This runs on every path, even when childrenType is none of 0, 1 or 2 and no write dialog
        // opens.
        dialog.dismiss()
    }
}
