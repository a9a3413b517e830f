/*
 * Multi-select dialog for a room's orientations, built on the activity's shared orientedSurvey
 * label list. Tapping a row flips its isCheck flag and updates a running count on the confirm
 * button. Confirming collects the checked labels in list order, writes their ranges joined by
 * commas into the caller's TextView, and stores their min values and range strings on the survey
 * bean. Because the label list belongs to the activity, the checks are cleared each time this
 * content is built.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalmetix.saas.R
import com.zalmetix.saas.adapter.PopTextIconAdapter
import com.zalmetix.saas.entity.HouseSurveyLableBean
import com.zalmetix.saas.entity.LableBean
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class OrientationDialog(
    private val activity: HouseSurveySubmitAndEditActivity,
    private val textView: TextView,
    private val spaceBean: HouseSurveyLableBean.SurveyBean,
    context: Context
) : CommonDialog(context, R.layout.dialog_house_oriented_v2) {

    override fun convert(holder: DialogViewHolder) {
        val orientedSurvey = activity.mPopHouseEsfOptionLables!!.orientedSurvey
        // This runs before the counter starts at 0. The count only matches the flags if this call
        // leaves nothing checked.
        activity.mPopHouseEsfOptionLables!!.clearOrientedSurveyChecked()

        holder.setOnClick(R.id.tv_sure) {
            val tempBuffer = StringBuilder()
            val intList = ArrayList<Int>()
            val stringList = ArrayList<String>()

            // For example, if the second and fourth labels are checked, the text gets their two
            // ranges joined by a comma, and intList and stringList get their min values and ranges
            // in that order.
            for (i in orientedSurvey.indices) {
                val isCheck: Boolean = orientedSurvey[i].isCheck
                if (isCheck) {
                    if (tempBuffer.isNotEmpty()) {
                        tempBuffer.append(",")
                    }
                    tempBuffer.append(orientedSurvey[i].range)
                    intList.add(orientedSurvey[i].min)
                    val range = orientedSurvey[i].range
                    stringList.add(range)
                }
            }
            textView.text = tempBuffer.toString()
            spaceBean.orientationList = intList
            spaceBean.orientationStringList = stringList
            dismiss()
        }.setOnClick(R.id.tv_cancel) {
            // Cancel leaves the bean and the text as they were. The flipped flags stay on the
            // shared list until the next clear.
            dismiss()
        }

        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager =
            LinearLayoutManager(activity.mContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.isNestedScrollingEnabled = false
        val mAdapter: BaseRecyclerAdapter<LableBean> =
            PopTextIconAdapter(recyclerView, orientedSurvey) as BaseRecyclerAdapter<LableBean>
        recyclerView.adapter = mAdapter

        // Each tap adds or subtracts one. Checking two rows and then unchecking one gives 1, and
        // the button reads 完成(1).
        var totalCount = 0
        mAdapter.setOnItemClickListener { view, item, position ->
            val checked = orientedSurvey[position].isCheck
            orientedSurvey[position].isCheck = !checked
            if (orientedSurvey[position].isCheck) {
                totalCount++
            } else {
                totalCount--
            }
            mAdapter.notifyDataSetChanged()
            holder.setText(
                R.id.tv_sure,
                if (totalCount == 0) "完成" else "完成($totalCount)"
            )
        }
    }
}
