/*
 * A click listener for the house-rent more-actions dialog. It opens the maintaining user's
 * team-contact detail page, then closes the dialog it belongs to.
 */
package com.zalmetix.saas.activity

import android.content.Intent
import android.view.View
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.dorvenor.sheep.interf.NoDoubleClickListener

class MoreDialogContactListener(private val activity: HouseRentDetailActivity, private val userBean: HouseSellEsfDetailResponse.DataBean.MaintainUserBean?,private val dialog: HouseRentMoreDialog):NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View?) {
        val intent = Intent(activity,TabContactsTeamDetailActivity::class.java)
        // The extra is built as "user-" plus the id, so a null userBean still starts the page,
        // with "user-null".
        intent.putExtra("nodeid","user-${userBean?.id}")
        activity.startAnimationActivity(intent)
        dialog.dismiss()
    }
}
