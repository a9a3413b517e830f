/*
 * Builds a dialog for drilling down through a tree of building nodes shown in a three-column grid,
 * starting from the node whose id is the current floorId in the activity's
 * mHouseBuildingAddressResponse. convert copies the current floor and house-number ids into the
 * activity, marks the child matching the house number as selected, and stores the grid adapter on
 * the activity, where the close, next, child and sub-back listeners can use it. Tapping an item
 * clears every selection flag in the shown list and marks that item. If the item has children, the
 * grid moves down one level by swapping the adapter data and updating the title.
 */
package com.zalmetix.saas.activity

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.R
import com.zalmetix.saas.adapter.HouseBuildingNumberAdapter
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.widget.GridDividerItemDecoration
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

/**
 *House_detail_door_plate
 */
class DoorplateSelectDialog (private val activity: HouseRentDetailActivity, context: Context) :
    CommonDialog(context,R.layout.dialog_door_plate_select) {

    override fun convert(holder: DialogViewHolder) {
        // Cell width is the screen width minus 44dp, split across 3 columns; on a 1080px screen at
        // density 3 this gives (1080 - 132) / 3 = 316px.
        val width =
            (ViewUtils.getScreenWidth(context) - ViewUtils.dip2px(context, 44f)) / 3

        val rvChilds = holder.getView<RecyclerView>(R.id.rv_door_number)
        rvChilds.isNestedScrollingEnabled=false
        rvChilds.layoutManager = GridLayoutManager(context, 3)
        rvChilds.addItemDecoration(
            GridDividerItemDecoration(
                context,
                ViewUtils.dip2px(context, 8f)
            )
        )
        // mHouseBuildingAddressResponse must already be set before convert runs, because the !!
        // throws on null.
        activity.mBuildingId = activity.mHouseBuildingAddressResponse!!.floorId
        activity.mBuildingChildrenId =
            activity.mHouseBuildingAddressResponse!!.houseNoId.toString()
        val dataBean = activity.buildingNumber.getDataBean(activity.mBuildingId)
        activity.buildingNumber.getDateBeanParentNodeIds(dataBean)
        activity.buildingNumber.getDataBeanParent()
        // With no matching node, convert returns before any listener or adapter is set, so the
        // grid stays empty.
        if (dataBean == null) {
            return
        }
        holder.setText(R.id.tv_back, dataBean.name + "")
        holder.setText(R.id.tv_sub_title, "完成")
        if (dataBean.children == null) {
            return
        }
        // houseNoId was turned into a String above so it can be compared with idStr here.
        for (data in dataBean.children) {
            if (data.idStr == activity.mBuildingChildrenId) {
                data.childrenUnit = true
            }
        }
        holder.setOnClick(R.id.iv_close_v2, DoorplateSelectCloseListener(this))
            .setOnClick(R.id.ll_write, DoorplateSelectNextListener(activity,this))
            .setOnClick(R.id.tv_sub_title, DoorplateSelectChildListener(activity,this))
            .setOnClick(R.id.ll_sub_back,DoorplateSubBackClickListener(activity,holder))
        activity.mBuildingAdapter = HouseBuildingNumberAdapter(dataBean.children, width)
        rvChilds.adapter = activity.mBuildingAdapter
        activity.mBuildingAdapter!!.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val item = activity.mBuildingAdapter!!.data[position]
            for (data in activity.mBuildingAdapter!!.data) {
                data.childrenUnit = false
            }
            holder.setViewGone(R.id.iv_close_v2).setViewViSible(R.id.ll_sub_back)
            item.childrenUnit = true
            // A leaf only redraws to show the new selection, and mBuildingId is not changed.
            if (item.children == null) {
                activity.mBuildingAdapter!!.notifyDataSetChanged()
            } else {
                activity.mBuildingId = item.idStr
                holder.setText(R.id.tv_back, item.name)
                // Only the first child is checked; when it has no children of its own, the next
                // level is treated as the last one and the subtitle is set to "完成".
                if (item.children[0].children == null) {
                    holder.setText(R.id.tv_sub_title, "完成")
                }
                activity.mBuildingAdapter!!.setNewData(item.children)
            }
        })
    }
}
