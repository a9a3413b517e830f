/*
 * Back button for the doorplate picker. It moves the shown list one level up the building tree
 * kept in activity.buildingNumber. mBuildingId holds the level being shown and is the state this
 * handler reads and updates. On the way up, the level just left stays marked, so that the next
 * step forward continues from it.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

/**
 * holder is the picker dialog's view holder; the handler changes its back bar, title and close
 * icon.
 */
class DoorplateSubBackClickListener(val activity: HouseRentDetailActivity,val holder: DialogViewHolder) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        //判断点击之前要回到哪一个层级
        val dataBean = activity.buildingNumber.getDataBean(activity.mBuildingId)
        val dataBeanParent = activity.buildingNumber.getDataBeanParent(dataBean)
        // A null parent means the user is back at the top level.
        if (dataBeanParent == null){
            //返回到父级是空，说明是回到了小区
            //一个个遍历是判断回到那一级
            activity.buildingNumber.dataBeanParent.forEach {
                //先把都设置成不选中了
                it.childrenUnit = false
                // Only the entry we came from stays marked, so Next resumes from it.
                if (it.idStr == dataBean.idStr){
                    //只有父级小区的selected为true
                    it.childrenUnit = true
                }
            }
            //直接回到小区这一层
            activity.mBuildingAdapter!!.setNewData(activity.buildingNumber.dataBeanParent)

            // At the top level the back bar hides and the close icon returns.
            holder.setViewGone(R.id.ll_sub_back)
                .setViewViSible(R.id.iv_close_v2)
        }else{
            // The parent becomes the current level; the child we left is kept so it can be
            // reselected.
            activity.mBuildingId =dataBeanParent.idStr
            activity.mBuildingChildrenId = dataBean.idStr
            // The back bar shows the parent's name, and the subtitle reads 下一步.
            holder.setText(R.id.tv_back,"${dataBeanParent.name}")
                .setText(R.id.tv_sub_title,"下一步")
            //在加载出新的
            //子级都没有选中时，把返回之前的那一项设为选中
            val data = dataBeanParent.children.firstOrNull {
                it.childrenUnit// 父控件没有小区楼栋等集合和选中子层级是同级
            }
            // Restores the selection only when no child is already marked, so an existing choice
            // is not overwritten.
            if (data == null){
                dataBeanParent.children.forEach {
                    if (it.idStr == activity.mBuildingChildrenId)
                        it.childrenUnit =true
                }

            }


            // The list now shows the parent's children. Example: from unit U under building B,
            // mBuildingId becomes B, mBuildingChildrenId becomes U, and U is marked unless a
            // sibling already was.
            activity.mBuildingAdapter!!.setNewData(dataBeanParent.children)
        }
    }

}
