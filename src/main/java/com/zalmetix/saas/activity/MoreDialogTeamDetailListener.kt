/*
 * Opens the team contact detail screen for the maintaining user, then closes the more dialog.
 */
package com.zalmetix.saas.activity

import android.content.Intent
import android.view.View
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.dorvenor.sheep.interf.NoDoubleClickListener

class MoreDialogTeamDetailListener(private val activity: HouseEsfDetailActivity, private val userBean: HouseSellEsfDetailResponse.DataBean.MaintainUserBean?, private val dialog: HouseEsfMoreDialog) : NoDoubleClickListener() {

    override fun onNoDoubleClick(view: View?) {
        val intent1 = Intent(activity.mContext, TabContactsTeamDetailActivity::class.java)
        // The node id is user- followed by the id. For example, id 42 gives user-42, and a null
        // bean gives user-null.
        intent1.putExtra("nodeid", "user-" + userBean?.id)
        activity.startAnimationActivity(intent1)
        dialog.dismiss()
    }
}
