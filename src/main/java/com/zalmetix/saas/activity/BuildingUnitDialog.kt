/*
 * Shows a pick-one list of building units over HouseEsfDetailActivity and writes the chosen
 * entry's range into the given TextView. The selection lives in the activity's buildingUnitList as
 * each LableBean's isCheck flag, so a reopened dialog shows the last pick as checked. convert
 * fills the list on first use, binds each row, and on a row tap moves the check to that row,
 * updates the text and dismisses.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.LableBean
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.adapter.RecyclerHolder
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class BuildingUnitDialog(private val activity: HouseEsfDetailActivity, private val text:TextView, context: Context) :
    CommonDialog(context, R.layout.dialog_select_door_unit) {
    override fun convert(holder: DialogViewHolder) {
        // The data is created only when the shared list is empty, so it is built once and reused
        // each time the dialog opens.
        if(activity.buildingUnitList.size==0){
            activity.createBuildData()
        }
        holder.setText(R.id.tv_title,"楼栋单位")
        val recyclerView =
            holder.getView(R.id.recyclerView) as RecyclerView
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.setLayoutManager(LinearLayoutManager(activity.mContext))
        val homeGalleryAdapter: BaseRecyclerAdapter<Any?> =
            object : BaseRecyclerAdapter<Any?>(
                recyclerView,
                activity.buildingUnitList, R.layout.item_pop_text_icon
            ) {
                public override fun convert(
                    holder: RecyclerHolder, item: Any?, position: Int
                ) {
                    var item:LableBean?=item as LableBean?;
                    val textView=holder.getView(R.id.tv_text)as TextView;
                    // The divider is hidden only on the last row: with 3 items, position 2 equals
                    // 3-1, so only rows 0 and 1 show it. A null item throws at the !! cast.
                    holder.setText(R.id.tv_text, item!!.range)?.setVisible(R.id.iv_icon,item.isCheck)
                        ?.setVisible(R.id.view_line,position!=realDatas.size-1)
                    textView.setTextColor(Color.parseColor(if(item.isCheck)"#F55750" else "#333333"))
                }
            }
        recyclerView.setAdapter(homeGalleryAdapter)
        homeGalleryAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener<Any?> {
            public override fun onItemClick(
                itemView: View?,
                data: Any?,
                position: Int
            ) {
                text.setText(activity.buildingUnitList.get(position).range)
                // Every flag is cleared before the tapped one is set, so at most one entry stays
                // checked.
                for(bean in activity.buildingUnitList){
                    bean.isCheck=false;
                }
                activity.buildingUnitList.get(position).isCheck=true;
                this@BuildingUnitDialog.dismiss()
            }
        })
        holder.setOnClick(R.id.iv_close_v2, CloseClickListener(this))
    }

}
