/*
 * When a floor range is tapped, this listener writes the range to the target TextView and marks
 * that entry as the only checked one. It then resumes the waiting coroutine with the entry's min
 * value and closes the dialog. The position indexes activity.buildingAllLevelList directly, so the
 * adapter must be showing that same list.
 */
package com.zalmetix.saas.activity

import android.view.View
import android.widget.TextView
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LevelItemClickListener(
    private val text: TextView,
    private val activity: HouseEsfDetailActivity,
    private val continuation: Continuation<Int>,
    private val dialog: LevelMoreDialog
) : BaseRecyclerAdapter.OnItemClickListener<Any> {
    override fun onItemClick(view: View?, item: Any?, position: Int) {
        text.text = activity.buildingAllLevelList[position].range
        // Clearing every flag first leaves exactly one entry checked, and the shared list keeps
        // that state for the next time the dialog opens.
        for (levelBean in activity.buildingAllLevelList) {
            levelBean.isCheck = false
        }
        activity.buildingAllLevelList[position].isCheck = true
        // A Kotlin continuation may be resumed only once, and this hands min back to the suspended
        // caller.
        continuation.resume(activity.buildingAllLevelList[position].min)
        dialog.dismiss()
    }
}
