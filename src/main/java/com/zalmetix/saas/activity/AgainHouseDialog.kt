/*
 * Shows a dialog for relisting a house, where the user picks public (1) or private (2) type and a
 * maintainer before saving. convert writes into the activity: maintainerStaffID defaults to the
 * current user's id and maintainerStaffTV holds the name label. Save reads maintainerStaffID at
 * click time, so any change to that field on the activity while the dialog is open is what gets
 * sent. houseType belongs to the caller, and convert neither resets it nor highlights either
 * option, so its starting value comes from outside.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import com.zalmetix.saas.R
import com.zalmetix.saas.utils.UserCacheUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder
import kotlin.jvm.internal.Ref

class AgainHouseDialog(private val activity: HouseEsfDetailActivity, private val invalidFromShelvesStatus: Int,
                       private val houseType: Ref.IntRef, context: Context) : CommonDialog(context, R.layout.dialog_house_again_house) {

    override fun convert(holder: DialogViewHolder) {
        holder.setText(R.id.tv_maintainer_name, UserCacheUtil.getUserInfo().realName)
        activity.maintainerStaffID = UserCacheUtil.getUserId()
        activity.maintainerStaffTV = holder.getView(R.id.tv_maintainer_name)

        // Statuses 0, 1 and 3 give the same hint that the house goes back to pending review, and 2
        // says it goes on sale. Any other value leaves tv_hints as the layout has it.
        when (invalidFromShelvesStatus) {
            0 -> holder.setText(R.id.tv_hints, "重新放盘后，该房源将重新挂牌，即“待审核”状态")
            1 -> holder.setText(R.id.tv_hints, "重新放盘后，该房源将重新挂牌，即“待审核”状态")
            2 -> holder.setText(R.id.tv_hints, "重新放盘后，该房源将重新挂牌，即“在售”状态")
            3 -> holder.setText(R.id.tv_hints, "重新放盘后，该房源将重新挂牌，即“待审核”状态")
        }
        //公客盘
        holder.setOnClick(R.id.ll_public_house, object : NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View) {
                // Public type is 1: it gets red text and iv_icon, while the private option turns
                // grey and loses iv_icon1.
                houseType.element = 1
                holder.setTextColor(R.id.tv_public_house,Color.parseColor("#E71421"))
                        .setViewViSible(R.id.iv_icon)
                        .setTextColor(R.id.tv_private_house,Color.parseColor("#333333"))
                        .setViewGone(R.id.iv_icon1)
            }

        })
        //私客盘
        holder.setOnClick(R.id.ll_private_house, object : NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View) {
                houseType.element = 2
                holder.setTextColor(R.id.tv_public_house,Color.parseColor("#333333"))
                        .setViewViSible(R.id.iv_icon1)
                        .setTextColor(R.id.tv_private_house,Color.parseColor("#E71421"))
                        .setViewGone(R.id.iv_icon)
            }
        })
        //选择维护人
        holder.setOnClick(R.id.tv_maintainer_name, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // Opens the staff picker limited to one person under request code 100. The result
                // returns to the activity, not to this dialog.
                activity.startAnimationActivityForResult(Intent(activity.mContext, SelectStaffActivity::class.java)
                        .putExtra("EXTRA_IS_DISABLE_CHOOSE_GROUP", true)
                        .putExtra("EXTRA_MAX_SELECT_STAFF_COUNT", 1)
                        .putExtra("EXTRA_TREE_TYPE", 2)
                        .putExtra("EXTRA_SELECT_STAFF_PERMISSION", false),
                        100)
            }
        })
        holder.setOnClick(R.id.tv_save, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // The type is sent as a string, so 2 becomes "2".
                activity.loadAgainHouse(activity.maintainerStaffID, "${houseType.element}")
                this@AgainHouseDialog.dismiss()
            }
        })
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                this@AgainHouseDialog.dismiss()
            }
        })
    }
}
