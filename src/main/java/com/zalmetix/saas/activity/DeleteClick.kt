/*
 * Removes the survey bean from the group at index positions in the activity's mList, refreshes the
 * activity's adapter so the list redraws, and then closes the detail dialog.
 */
package com.zalmetix.saas.activity

import android.view.View

import com.zalmetix.saas.entity.HouseSurveyLableBean
import com.dorvenor.sheep.interf.NoDoubleClickListener

class DeleteClick(
    private val activity: HouseSurveySubmitAndEditActivity,
    private val positions: Int,
    private val spaceBean: HouseSurveyLableBean.SurveyBean,
    private val dialog: SurveryDetailDialog) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        activity.mList[positions].list.remove(spaceBean)
        // The !! throws if the activity has not yet created mAdapter.
        activity.mAdapter!!.notifyDataSetChanged()
        dialog.dismiss()
    }
}
