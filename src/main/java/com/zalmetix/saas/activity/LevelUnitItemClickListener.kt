/*
 * Handles a tap in the level list. The tapped entry of activity.buildingLevelList becomes the only
 * checked one and its range goes into the TextView. The suspended caller is then resumed with the
 * entry's min, and the dialog closes.
 */
package com.zalmetix.saas.activity

import android.view.View
import android.widget.TextView
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LevelUnitItemClickListener (private val text:TextView,private val activity: HouseEsfDetailActivity,private  val continuation: Continuation<Int>,private val dialog: LevelUnitDialog
):BaseRecyclerAdapter.OnItemClickListener<Any?>{
    override fun onItemClick(itemView: View?, data: Any?, position: Int) {
        text.setText(activity.buildingLevelList.get(position).range)
        for(bean in activity.buildingLevelList){
            bean.isCheck=false;
        }
        activity.buildingLevelList.get(position).isCheck=true;
        // The coroutine waiting on this choice receives min, not the displayed range.
        continuation.resume(
            activity.buildingLevelList.get(position).min
        )
        dialog.dismiss()
    }
}
