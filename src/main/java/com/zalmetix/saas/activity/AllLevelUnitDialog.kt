/*
 * Shows the total-floor options from the activity's buildingAllLevelList in a single-choice list
 * and returns the pick to a suspended caller. The list is built on the activity the first time it
 * is needed and is shared with it, so check marks persist between openings. Tapping a row writes
 * its range text into the given TextView, moves the check mark to that row, resumes the
 * continuation with that row's min value and then dismisses.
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
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AllLevelUnitDialog(
    private val activity: HouseRentDetailActivity,
    private val textView: TextView,
    private val continuation: Continuation<Int>,
    context: Context,
) : CommonDialog(context, R.layout.dialog_select_door_unit) {
    override fun convert(holder: DialogViewHolder) {
        // Fills the shared list on first use so the adapter below always gets rows; once filled,
        // later openings reuse it along with its check state.
        if (activity.buildingAllLevelList.size == 0) {
            activity.createBuildAllLevelData()
        }
        holder.setText(R.id.tv_title, "总楼层")
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(activity.mContext)
        val adapter: BaseRecyclerAdapter<Any?> =
            object : BaseRecyclerAdapter<Any?>(
                recyclerView, activity.buildingAllLevelList, R.layout.item_pop_text_icon
            ) {
                override fun convert(holder: RecyclerHolder, item: Any?, position: Int) {
                    // Each item is treated as a LableBean; bean!! throws if a null entry ever
                    // reaches this point.
                    val bean = item as LableBean?
                    val tv_text = holder.getView<TextView>(R.id.tv_text)
                    // The trailing divider is hidden only for the final row of realDatas, so with
                    // 5 rows positions 0 to 3 show it and position 4 does not.
                    holder.setText(R.id.tv_text, bean!!.range).setVisible(R.id.iv_icon, bean.isCheck)
                        .setVisible(R.id.view_line, position != realDatas.size - 1)
                    // Text colour follows the same isCheck flag as the icon, so the checked row
                    // gets both the icon and the highlight colour.
                    tv_text.setTextColor(Color.parseColor(if (bean.isCheck) "#F55750" else "#333333"))
                }
            }
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener<Any?> {
            override fun onItemClick(view: View?, o: Any?, position: Int) {
                textView.text = activity.buildingAllLevelList[position].range
                // Clearing every flag before setting one keeps at most one row checked in the
                // shared list.
                for (bean in activity.buildingAllLevelList) {
                    bean.isCheck = false
                }
                activity.buildingAllLevelList[position].isCheck = true
                // The caller receives the numeric min of the chosen range, not the range text that
                // was written into textView.
                continuation.resume(activity.buildingAllLevelList[position].min)
                dismiss()
            }
        })
        holder.setOnClick(R.id.iv_close_v2, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        })
    }
}
