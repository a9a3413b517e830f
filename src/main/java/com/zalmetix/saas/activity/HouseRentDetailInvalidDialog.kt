/*
 * Lets the user mark the rental house invalid by picking one reason from a list. convert shows or
 * hides a hint row based on the loaded detail's companyType and lists the LableBean reasons with
 * single-choice checking. It hands the same list to the save listener, which reads the checked
 * item from it. Cancel and save use separate listener classes, each given this dialog.
 */
package com.zalmetix.saas.activity

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.LableBean
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class HouseRentDetailInvalidDialog(private val activity: HouseRentDetailActivity, private val list: ArrayList<LableBean>, context: Context)
    : CommonDialog(context, R.layout.dialog_house_invalid) {

    override fun convert(holder: DialogViewHolder) {
        val detail = activity.mHouseDetailData
        // The hint row is hidden only when detail data is loaded and companyType is 2; a null
        // detail shows it.
        if (detail != null && detail.companyType == 2) {
            holder.setViewisGone(R.id.ll_hint, true)
        } else {
            holder.setViewisGone(R.id.ll_hint, false)
        }
        val rv = holder.getView(R.id.rv_invalid) as RecyclerView
        // Disabled so the list scrolls with the dialog body instead of consuming scroll itself.
        rv.isNestedScrollingEnabled = false
        rv.layoutManager = LinearLayoutManager(activity)
        val adpter = HouseRentDetailInvalidAdapter(rv, list)
        rv.adapter = adpter
        // Single choice: only the tapped label stays checked
        adpter.setOnItemClickListener { _, _, position ->
            val size = list.size
            for (index in 0..(size - 1)) {
                list[index].isCheck = false
            }
            // Assumes the adapter position indexes the same list; an out-of-range position would
            // throw here.
            list[position].isCheck = true
            // Redraws every row, because two rows change at once: the one that was checked and the
            // newly tapped one.
            adpter.notifyDataSetChanged()
        }
        // The save listener gets the shared list, so it reads whichever label the click handler
        // left checked.
        holder.setOnClick(R.id.tv_cancel, HouseRentDetailInvalidCancelListener(this)).setOnClick(R.id.tv_save, HouseRentDetailInvalidConfirmListener(holder,list,activity,this))
    }
}
