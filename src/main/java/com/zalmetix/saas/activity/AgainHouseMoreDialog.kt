/*
 * Builds the relisting dialog with a maintainer and a public or private house type, then asks
 * HouseRentDetailActivity to relist. The house type is written into a Ref.IntRef owned by the
 * caller, so the choice also stays visible outside the dialog. The maintainer starts as the cached
 * current user; the dialog stores that ID and the label view on the activity. The staff picker
 * opens with request code 100, and save reads the ID back from the activity. The ID is therefore
 * whatever the activity holds at the moment save is tapped, not a value captured when the dialog
 * opened.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.zalmetix.saas.R
import com.zalmetix.saas.utils.UserCacheUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder
import kotlin.jvm.internal.Ref

class AgainHouseMoreDialog(
    private val activity: HouseRentDetailActivity,
    private val invalidFromShelvesStatus: Int,
    private val houseType: Ref.IntRef,
    context: Context?
) :
    CommonDialog(context, R.layout.dialog_house_again_house) {
    override fun convert(holder: DialogViewHolder) {
        holder.setText(R.id.tv_maintainer_name, UserCacheUtil.getUserInfo().realName)
        // Overwrites any earlier maintainer on the activity each time the dialog is built.
        activity.maintainerStaffID = UserCacheUtil.getUserId()
        // Holding the label on the activity lets code outside this dialog change the shown
        // maintainer name.
        activity.maintainerStaffTV = holder.getView<TextView>(R.id.tv_maintainer_name)
        // Statuses 0, 1 and 3 set the same pending-review hint, 2 sets a hint naming a different
        // state, and any other value leaves tv_hints as the layout has it.
        when (invalidFromShelvesStatus) {
            0 ->
                holder.setText(
                    R.id.tv_hints,
                    "重新放盘后，该房源将重新挂牌，即“待审核”状态"
                )
            1 ->
                holder.setText(
                    R.id.tv_hints,
                    "重新放盘后，该房源将重新挂牌，即“待审核”状态"
                )
            2 ->
                holder.setText(
                    R.id.tv_hints,
                    "重新放盘后，该房源将重新挂牌，即“在租”状态"
                )
            3 ->
                holder.setText(
                    R.id.tv_hints,
                    "重新放盘后，该房源将重新挂牌，即“待审核”状态"
                )
        }
        // Public option: sets the type to 1, reds its label, shows iv_icon and hides iv_icon1; the
        // private option mirrors this with 2. The initial type and icons come from the caller and
        // the layout, not from this method.
        holder.setOnClick(
            R.id.ll_public_house,
            object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    houseType.element = 1
                    holder.setTextColor(
                        R.id.tv_public_house, Color.parseColor("#E71421")
                    ).setViewViSible(R.id.iv_icon)
                        .setTextColor(R.id.tv_private_house, Color.parseColor("#333333"))
                        .setViewGone(R.id.iv_icon1)
                }
            }).setOnClick(
            R.id.ll_private_house,
            object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    houseType.element = 2
                    holder.setTextColor(
                        R.id.tv_public_house,
                        Color.parseColor("#333333")
                    ).setViewViSible(R.id.iv_icon1)
                        .setTextColor(
                            R.id.tv_private_house, Color.parseColor("#E71421")
                        )
                        .setViewGone(R.id.iv_icon)
                }
            }).setOnClick(
            R.id.tv_maintainer_name,
            object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    // Extras limit the picker to one staff member with tree type 2, group choice
                    // disabled and the staff permission flag false; the result returns under
                    // request code 100.
                    activity.startAnimationActivityForResult(
                        Intent(
                            activity.mContext,
                            SelectStaffActivity::class.java
                        )
                            .putExtra(
                                "EXTRA_IS_DISABLE_CHOOSE_GROUP",
                                true
                            )
                            .putExtra("EXTRA_MAX_SELECT_STAFF_COUNT", 1) // 最大可选择的员工数
                            .putExtra(
                                "EXTRA_TREE_TYPE",
                                2
                            )
                            .putExtra(
                                "EXTRA_SELECT_STAFF_PERMISSION",
                                false
                            ),
                        100
                    )
                }
            }).setOnClick(R.id.tv_save, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // The type is sent as text, for example a box holding 2 becomes "2".
                activity.loadAgainHouse(
                    activity.maintainerStaffID,
                    houseType.element.toString() + ""
                )
                // Dismisses right after the request is started, without waiting for its outcome.
                dismiss()
            }
        }).setOnClick(
            R.id.tv_cancel, object :
                NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    dismiss()
                }
            }
        )
    }
}
