/*
 * A three-column grid for walking the building tree held by activity.buildingNumber. convert opens
 * at the node for the saved address's floorId, lists that node's children and marks the current
 * door number. Tapping an item with children descends into it, and the back row climbs through
 * getDataBeanParent. ll_write and tv_sub_title are handled by DoorplateSelectConfirmListener and
 * DoorplateSelectDrillListener, which receive the activity and this dialog. The current level, the
 * chosen child id and the adapter all live on the activity, so these handlers share one state, and
 * convert has to set it before any of them runs.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.R
import com.zalmetix.saas.adapter.HouseBuildingNumberAdapter
import com.zalmetix.saas.entity.HouseBulidingNumberResponse
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.widget.GridDividerItemDecoration
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

/**
 * Dialog for picking a doorplate by walking the building tree one level at a time; it reads and
 * writes the activity's mBuildingId, mBuildingChildrenId and mBuildingAdapter, so those fields
 * track the level currently shown.
 */
class SelectDoorplateMoreDialog(private val activity: HouseEsfDetailActivity, context: Context) :
    CommonDialog(context, R.layout.dialog_door_plate_select) {
    override fun convert(holder: DialogViewHolder) {
        val width: Int = ViewUtils.getScreenWidth(activity.mContext)
        // Three columns share the screen width minus 44dp of margins and gaps, e.g. 1080px at 3x
        // density gives (1080 - 132) / 3 = 316px per item.
        val itemWidth = (width - ViewUtils.dip2px(activity.mContext, 44f)) / 3
        val mRvDoorNumber: RecyclerView = holder.getView(R.id.rv_door_number)
        // With nested scrolling off, the grid does not take part in nested scrolling with an
        // enclosing scrolling parent.
        mRvDoorNumber.isNestedScrollingEnabled = false
        mRvDoorNumber.layoutManager = GridLayoutManager(activity.mContext, 3)
        mRvDoorNumber.addItemDecoration(GridDividerItemDecoration(activity.mContext, ViewUtils.dip2px(activity.mContext, 8f)))

        // Both ids are reset from the saved address each time the dialog builds, so the grid opens
        // at the floor of the current doorplate rather than wherever the last browse stopped.
        activity.mBuildingId = activity.mHouseBuildingAddressResponse!!.floorId
        activity.mBuildingChildrenId = activity.mHouseBuildingAddressResponse!!.houseNoId.toString()
        // With no matching node or no children there is nothing to list, so setup stops before any
        // click handler or adapter is attached.
        val dataBeanParent = activity.buildingNumber.getDataBean(activity.mBuildingId) ?: return
        holder.setText(R.id.tv_back, dataBeanParent.name.toString())
        // The opening level is labelled as final (完成). Only going back sets 下一级, and only
        // descending to a node whose first child is a leaf sets 完成 again.
        holder.setText(R.id.tv_sub_title, "完成")
        val dataList = dataBeanParent.children
        val children = dataList ?: return
        // Marks the current door number as selected; ids are compared as strings because houseNoId
        // was converted with toString above.
        for (dataBean in children) {
            if ((dataBean.idStr == activity.mBuildingChildrenId)) {
                dataBean.isChildrenUnit = true
            }
        }
        holder.setOnClick(R.id.iv_close_v2, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View) {
                this@SelectDoorplateMoreDialog.dismiss()
            }
        }).setOnClick(R.id.ll_write, DoorplateSelectConfirmListener(activity, this)
        ).setOnClick(R.id.tv_sub_title, DoorplateSelectDrillListener(holder, activity, this)
        ).setOnClick(R.id.ll_sub_back, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View) {
                // Going back clears every selection mark at the parent level and shows the
                // parent's children again, then moves mBuildingId up to the parent so the next
                // back press climbs one more level.
                val currentBean = activity.buildingNumber.getDataBean(activity.mBuildingId) ?: return
                val dataBeanParent = activity.buildingNumber.getDataBeanParent(currentBean)
                if (dataBeanParent.children.isNullOrEmpty()) {
                    return
                }
                val dataList = dataBeanParent.children
                for (dataBean in dataList) {
                    dataBean.isChildrenUnit = false
                }
                // childrenType 1 means the building level is reached, so back is swapped for the
                // close icon.
                if (dataBeanParent.childrenType == 1) { // 已回到楼幢层级，隐藏返回
                    holder.setViewViSible(R.id.iv_close_v2)
                        .setViewGone(R.id.ll_sub_back)
                }
                holder.setText(R.id.tv_back, dataBeanParent.name)
                holder.setText(R.id.tv_sub_title, "下一级")
                // setNewData swaps the list in the shared adapter, and the marks cleared above
                // show once it redraws.
                activity.mBuildingAdapter!!.setNewData(dataList)
                activity.mBuildingId = dataBeanParent.idStr
            }
        })
        // itemWidth from above sizes each cell, and the instance is kept on the activity so the
        // back handler reaches it.
        activity.mBuildingAdapter = HouseBuildingNumberAdapter(children, itemWidth)
        mRvDoorNumber.adapter = activity.mBuildingAdapter
        // Selection is exclusive: every item in the visible list is cleared before the tapped one
        // is marked.
        activity.mBuildingAdapter!!.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            val dataBean = activity.mBuildingAdapter!!.data[position] as HouseBulidingNumberResponse.Data
            for (bean in activity.mBuildingAdapter!!.data) {
                bean.isChildrenUnit = (false)
            }
            // Every tap swaps close for the back row, even a tap on a leaf. This is the reverse of
            // the back handler's swap at childrenType 1.
            holder.setViewGone(R.id.iv_close_v2).setViewViSible(R.id.ll_sub_back)
            dataBean.isChildrenUnit = (true)
            // A leaf only needs a redraw of the marks; a node with children becomes the new
            // current level and its children replace the grid.
            if (dataBean.children == null) {
                activity.mBuildingAdapter!!.notifyDataSetChanged()
            } else {
                // mBuildingId follows the descent, so the next back press looks up this node's
                // parent.
                activity.mBuildingId = dataBean.idStr
                holder.setText(R.id.tv_back, dataBean.name)
                // Reads only the first child to decide whether the next level is the last one, so
                // sibling nodes are assumed to have the same depth.
                if ((dataBean.children)[0].children == null) {
                    holder.setText(R.id.tv_sub_title, "完成")
                }
                // The mark set above stays on this node in the parent's list, and the new list
                // shows its children's own isChildrenUnit values.
                activity.mBuildingAdapter!!.setNewData(dataBean.children)
            }
        }
    }
}
