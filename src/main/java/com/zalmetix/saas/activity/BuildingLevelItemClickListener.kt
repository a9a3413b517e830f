/*
 * Handles a tap in the floor-range list by updating the shown text and the checked flags, then
 * resuming a suspended caller with the range's min value.
 */
package com.zalmetix.saas.activity

import android.view.View
import android.widget.TextView
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import kotlin.coroutines.Continuation

/**
 * Picks a floor range, shows its text and resumes the waiting coroutine with that range's min
 * value.
 */
class BuildingLevelItemClickListener constructor(
    private val text: TextView,
    private val activity: HouseRentDetailActivity,
    private val continuation: Continuation<Int>,
    private val levelUnitDialog: WriteLevelUnitMoreDialog
) : BaseRecyclerAdapter.OnItemClickListener<Any?> {
    override fun onItemClick(itemView: View?, `object`: Any?, position: Int) {
        // The position indexes activity.buildingLevelList, not the clicked object, so that list
        // must be in the same order as the adapter's rows.
        text.text = (activity.buildingLevelList[position]).range
        // Clearing every flag first leaves exactly one entry checked, and the adapter colours rows
        // from these flags the next time they are bound.
        for (bean1 in activity.buildingLevelList) {
            bean1.isCheck = false
        }
        (activity.buildingLevelList[position]).isCheck = true
        // The continuation must be resumed only once, so the dialog is dismissed right after to
        // stop a second tap.
        continuation.resumeWith(Result.success((activity.buildingLevelList[position]).min))
        levelUnitDialog.dismiss()
    }
}
