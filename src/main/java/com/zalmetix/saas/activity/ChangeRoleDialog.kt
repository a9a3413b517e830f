/*
 * Lets the user hand a rental house role to another person, keyed by bean.roleType. Selecting a
 * staff member opens SelectStaffActivity for a single pick; the result comes back to the activity
 * with request code 100. The share button calls activity.houseOperatorChange directly. Every
 * button closes the dialog.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseRoleListResponse
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class ChangeRoleDialog(
    private val activity: HouseRentDetailActivity,
    private val bean: HouseRoleListResponse.DataBean,
    context: Context?
) : CommonDialog(context, R.layout.dialog_change_house_role) {

    override fun convert(holder: DialogViewHolder) {
        // Nothing in this method assigns userid after this line, so the share action sends 0 as
        // the user id.
        var userid = 0
        holder.setOnClick(R.id.tv_select_staff, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // The extras limit the picker to one staff member and disable choosing a group;
                // request code 100 is how the activity recognises the result.
                activity.startAnimationActivityForResult(Intent(activity.mContext, SelectStaffActivity::class.java)
                    .putExtra("EXTRA_IS_DISABLE_CHOOSE_GROUP", true)
                    .putExtra("EXTRA_MAX_SELECT_STAFF_COUNT", 1)
                    .putExtra("EXTRA_TREE_TYPE", 2)
                    .putExtra("EXTRA_SELECT_STAFF_PERMISSION", false), 100
                )
                // The role type is saved on the activity because this dialog is dismissed before
                // the picker returns, and the result must still know which role to change.
                activity.roleType = bean.roleType
                dismiss()
            }
        }).setOnClick(R.id.tv_share, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                activity.houseOperatorChange(bean.roleType, userid)
                dismiss()
            }
        }).setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        })
    }

}
