/*
 * Shows a dialog listing the activity's window options, in which tapping one option selects it.
 * The tap writes the option's range into the given TextView and into the survey bean's window
 * field, marks only that option as checked, and then closes the dialog. The close icon dismisses
 * the dialog without changing anything.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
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

class HouseWindowDialog(
    val activity: HouseSurveySubmitAndEditActivity,
    val textView: TextView,
    val spaceBean: HouseSurveyLableBean.SurveyBean,
    context: Context?
) : CommonDialog(context, R.layout.dialog_house_window) {

    override fun convert(holder: DialogViewHolder) {
        holder.setOnClick(R.id.iv_close) { dismiss() }.setText(R.id.tv_title, "窗户")

        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity.mContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.isNestedScrollingEnabled = false

        // The !! throws if the activity's option labels are still null when the dialog is built.
        // The adapter and the click handler share this same list, so checks set here show up in
        // the adapter.
        val optionLables = activity.mPopHouseEsfOptionLables!!.window
        val adapter = PopTextIconAdapter(recyclerView, optionLables)
        recyclerView.adapter = adapter
        adapter.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener<LableBean?> {
            override fun onItemClick(view: View, data: LableBean?, position: Int) {
                // The shown label and spaceBean.window both take the same range, so the screen and
                // the saved survey field stay in step.
                textView.text = optionLables[position].range
                for (bean in optionLables) {
                    bean.isCheck = false
                }

                // Every option was cleared just above, so this toggle always leaves the tapped
                // option checked and all the others unchecked.
                optionLables[position].isCheck = !optionLables[position].isCheck
                spaceBean.window = optionLables[position].range

                adapter.notifyItemChanged(position)
                dismiss()
            }

        }
    }

}
