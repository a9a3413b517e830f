/*
 * Shows the given reasons in a list so the user can pick exactly one, and passes that same list to
 * the save listener. A choice is recorded by setting the isCheck flags in the shared list, not by
 * keeping a separate selected index. The hint row depends on whether the activity's detail data
 * reports companyType 2.
 */
package com.zalmetix.saas.activity

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.LableBean
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder
import java.util.ArrayList

class InvalidMoreDialog(private val activity: HouseEsfDetailActivity, private val list: ArrayList<LableBean>, context: Context?
) : CommonDialog(context, R.layout.dialog_house_invalid) {
    override fun convert(holder: DialogViewHolder) {
        // mHouseDetailData is checked for null before the !!, so opening the dialog before the
        // detail data has loaded does not throw.
        holder.setViewisGone(R.id.ll_hint, activity.mHouseDetailData != null && activity.mHouseDetailData!!.companyType == 2)
        val rv_invalid = holder.getView(R.id.rv_invalid) as RecyclerView
        rv_invalid.isNestedScrollingEnabled = false
        rv_invalid.layoutManager = LinearLayoutManager(activity.mContext)
        val adapter = InvalidReasonAdapter(rv_invalid, list)
        rv_invalid.adapter = adapter
        // single choice: only the clicked reason stays checked
        adapter.setOnItemClickListener { _, _, i ->
            for (j in list.indices) {
                list[j].isCheck = false
            }
            list[i].isCheck = true
            // A full refresh is needed because the row that was checked before also changes, not
            // just the clicked row.
            adapter.notifyDataSetChanged()
        }
        // The save listener gets the same list that was changed above, so it sees the current
        // choice.
        holder.setOnClick(R.id.tv_cancel, InvalidCloseListener(this))
            .setOnClick(R.id.tv_save, InvalidConfirmListener(holder, list, activity, this))
    }
}
