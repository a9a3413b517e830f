/*
 * Shows a floor-picker dialog that lists the detail activity's building levels. A click listener
 * handles each picked row. It gets the target TextView, the caller's Int continuation and this
 * dialog. The close icon has its own listener.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.R
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder
import kotlin.coroutines.Continuation

class WriteLevelUnitMoreDialog(
    private val activity: HouseRentDetailActivity,
    private val text: TextView,
    private val continuation: Continuation<Int>,
    context: Context
) : CommonDialog(context, R.layout.dialog_select_door_unit) {
    override fun convert(holder: DialogViewHolder) {
        // The level data is built only when the list is empty, so later openings reuse the
        // existing rows instead of rebuilding them.
        if (activity.buildingLevelList.size == 0) {
            activity.createBuildLevelData()
        }
        holder.setText(R.id.tv_title, "所在楼层")
        val recyclerView: RecyclerView = holder.getView(R.id.recyclerView)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(activity.mContext)
        // The adapter gets the activity's own list object, so it shows whatever the check above
        // filled in.
        val buildingLevelAdapter = LevelUnitAdapter(recyclerView, activity.buildingLevelList)
        recyclerView.adapter = buildingLevelAdapter
        // The continuation is handed to this listener, which ties a row selection to the caller
        // awaiting an Int.
        val buildingLevelItemClickListener = BuildingLevelItemClickListener(text, activity, continuation, this)
        buildingLevelAdapter.setOnItemClickListener(buildingLevelItemClickListener)
        holder.setOnClick(R.id.iv_close_v2, CloseClickListener(this))
    }
}
