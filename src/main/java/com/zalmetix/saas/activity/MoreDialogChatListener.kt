/*
 * A click listener for the house-rent more-actions dialog. It opens TabContactsTeamDetailActivity
 * for the maintaining user, then dismisses that dialog.
 */
package com.zalmetix.saas.activity

import android.content.Intent
import android.view.View
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.dorvenor.sheep.interf.NoDoubleClickListener

class MoreDialogChatListener(private val activity: HouseRentDetailActivity, private val userBean: HouseSellEsfDetailResponse.DataBean.MaintainUserBean?,private val dialog: HouseRentMoreDialog):NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View?) {
        val intent = Intent(activity,TabContactsTeamDetailActivity::class.java)
        // The node id is "user-" followed by the user id; a null userBean gives "user-null"
        // through string templating.
        intent.putExtra("nodeid","user-${userBean?.id}")
        activity.startAnimationActivity(intent)
        dialog.dismiss()
    }
}
