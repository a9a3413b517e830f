/*
 * Handles a drill-down in the doorplate selection dialog. It swaps the close icon for the back
 * row, then either confirms a selected leaf through the activity and dismisses the dialog, or
 * lists the selected item's children.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class DoorplateSelectDrillListener(private val holder: DialogViewHolder,
                                   private val activity: HouseEsfDetailActivity,
                                   private val dialog: SelectDoorplateMoreDialog)
    :NoDoubleClickListener(){
    override fun onNoDoubleClick(v: View) {
        holder.setViewGone(R.id.iv_close_v2).setViewViSible(R.id.ll_sub_back)
        val data = activity.mBuildingAdapter!!.data
        val bean = data.find {
            it.childrenUnit
        } ?: return
        if (bean.children==null){
            activity.showDoorplateSelectSureDialog(bean)
            dialog.dismiss()
        }else{
            activity.mBuildingAdapter?.setNewData(bean.children)
        }
    }

}
