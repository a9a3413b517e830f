/*
 * Shows the activity's buildingUnitList in a single-column RecyclerView dialog. Tapping a row
 * copies that entry's range into the passed TextView, makes it the only checked entry and closes
 * the dialog. The list belongs to HouseRentDetailActivity, so the checked flag outlives the
 * dialog.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.R
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class WriteLDUnitDialog(private val activity: HouseRentDetailActivity, private val text: TextView, context: Context) : CommonDialog(context, R.layout.dialog_select_door_unit) {
    override fun convert(holder: DialogViewHolder) {
        // The activity builds the list only when it is empty, so later openings reuse it with its
        // current isCheck flags.
        if (activity.buildingUnitList.size == 0) {
            activity.createBuildData()
        }
        holder.setText(R.id.tv_title, "楼栋单位")
        val recyclerView = holder.getView(R.id.recyclerView) as RecyclerView
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        val levelUnitAdapter = LevelUnitAdapter(recyclerView, activity.buildingUnitList)
        recyclerView.adapter = levelUnitAdapter
        levelUnitAdapter.setOnItemClickListener { view, item, pos ->
            text.text = (activity.buildingUnitList[pos]).range
            for (bean in activity.buildingUnitList) {
                bean.isCheck = false
            }
            (activity.buildingUnitList[pos]).isCheck = true
            dismiss()
        }
        holder.setOnClick(R.id.iv_close_v2,WriteLDUnitDismissListener(this))
    }
}
