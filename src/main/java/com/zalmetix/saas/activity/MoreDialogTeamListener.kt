/*
 * Starts the team contact detail screen for the maintaining user and dismisses the owning more
 * dialog afterward.
 */
package com.zalmetix.saas.activity

import android.content.Intent
import android.view.View
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.dorvenor.sheep.interf.NoDoubleClickListener

class MoreDialogTeamListener(private val activity: HouseEsfDetailActivity, private val userBean: HouseSellEsfDetailResponse.DataBean.MaintainUserBean?, private val dialog: HouseEsfMoreDialog) : NoDoubleClickListener() {

    override fun onNoDoubleClick(view: View?) {
        val intent1 = Intent(activity.mContext, TabContactsTeamDetailActivity::class.java)
        // The id is joined as a string, so 7 gives user-7 and a null userBean gives user-null.
        intent1.putExtra("nodeid", "user-" + userBean?.id)
        activity.startAnimationActivity(intent1)
        dialog.dismiss()
    }
}
