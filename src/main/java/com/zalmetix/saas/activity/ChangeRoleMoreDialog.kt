/*
 * Dialog for changing who holds one role on a house. The user can either pick a staff member or
 * send the change right away through the share action. The picker path only starts the staff
 * selection and stores the role on the activity. The actual change is made later, when the
 * picker's result comes back.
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

/**
 * 切换角色弹窗
 */
class ChangeRoleMoreDialog(
    private val activity: HouseEsfDetailActivity,
    private val bean: HouseRoleListResponse.DataBean,
    context: Context
) : CommonDialog(context, R.layout.dialog_change_house_role) {

    /**
     * Called by CommonDialog to wire the three buttons. All three close the dialog.
     */
    override fun convert(holder: DialogViewHolder) {
        // userid is never reassigned here, so the share action always sends 0.
        var userid = 0
        holder.setOnClick(R.id.tv_select_staff, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                //选择员工
                val intent = Intent(activity.mContext, SelectStaffActivity::class.java)
                    .putExtra(
                        "EXTRA_IS_DISABLE_CHOOSE_GROUP",
                        true
                    ) //代表 用户不允许添加组
                    .putExtra("EXTRA_MAX_SELECT_STAFF_COUNT", 1) //最大选择人数1
                    .putExtra("EXTRA_TREE_TYPE", 2)
                    .putExtra(
                        "EXTRA_SELECT_STAFF_PERMISSION",
                        false
                    )
                // Request code 100 identifies the staff picker result; roleType is saved on the
                // activity so the result handler knows which role to change.
                activity.startAnimationActivityForResult(intent, 100)
                // roleType is set after the picker starts, but it still comes before the result,
                // which reaches the activity only after this handler returns.
                activity.roleType = bean.roleType
                dismiss()
            }
        }).setOnClick(R.id.tv_share, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // The role change is sent right away with the current userid, bypassing staff
                // selection.
                activity.houseOperatorChange(bean.roleType, userid)
                dismiss()
            }
        }).setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // Cancel only closes the dialog, so no role is changed.
                dismiss()
            }
        })
    }
}
