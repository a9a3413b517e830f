/*
 * Shows the total-floor ranges from the activity's buildingAllLevelList and builds that list if it
 * is empty. The same text view, continuation and dialog go to LevelItemClickListener, so picking a
 * row fills the text, resumes the caller and dismisses. The close icon only dismisses, which
 * leaves the continuation unresumed.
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

class LevelMoreDialog(
    private val activity: HouseEsfDetailActivity,
    private val text: TextView,
    private val continuation: Continuation<Int>,
    context: Context
) : CommonDialog(context, R.layout.dialog_select_door_unit) {

    override fun convert(holder: DialogViewHolder) {
        // The list is filled only when empty, so later openings reuse the same entries and their
        // check flags.
        if (activity.buildingAllLevelList.size == 0) {
            activity.createBuildAllLevelData()
        }
        holder.setText(R.id.tv_title, "总楼层")
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(activity.mContext)

        // The adapter wraps the activity's list itself, so the positions in the item listener line
        // up with it.
        val adapter = LevelAdapter(
            recyclerView, activity.buildingAllLevelList
        )
        recyclerView.adapter = adapter

        // Passing this lets the item listener dismiss the dialog after a pick.
        adapter.setOnItemClickListener(LevelItemClickListener(text,activity,continuation,this))
        holder.setOnClick(R.id.iv_close_v2, LevelCloseClickListener(this))
    }
}
