/*
 * Builds the floor-picker dialog for HouseEsfDetailActivity. When convert binds the view, it fills
 * the activity's shared buildingLevelList if that list is empty, shows it through a
 * LevelUnitAdapter and sets a close icon. Picking is handled by LevelUnitItemClickListener and
 * closing by LevelUnitCloseListener. The value picked goes back to the caller through the
 * Continuation<Int> given at construction.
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

/**
 * Shows the floor list in a dialog; the dialog is handed to the click listener so a pick can write
 * into the text view and resume the continuation.
 */
class LevelUnitDialog(
    private val activity: HouseEsfDetailActivity,
    private val text: TextView,
    private val continuation: Continuation<Int>,
    context: Context?
) :
    CommonDialog(context, R.layout.dialog_select_door_unit) {

    override fun convert(holder: DialogViewHolder) {
        // The floor list is built lazily only when empty, so reopening the dialog reuses the
        // existing list.
        if (activity.buildingLevelList!!.size == 0) {
            activity.createBuildLevelData()
        }
        holder.setText(R.id.tv_title, "所在楼层")
        val recyclerView = holder.getView(R.id.recyclerView) as RecyclerView
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager =
            LinearLayoutManager(activity.mContext)
        // The adapter gets the activity's list itself, not a copy made here, so it shows exactly
        // what createBuildLevelData put there, and the click listener works on the same list.
        val adapter = LevelUnitAdapter(recyclerView, activity.buildingLevelList!!)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(
            LevelUnitItemClickListener(
                text,
                activity,
                continuation,
                this
            )
        )
        holder.setOnClick(
            R.id.iv_close_v2,
            LevelUnitCloseListener(this)
        )
    }
}
