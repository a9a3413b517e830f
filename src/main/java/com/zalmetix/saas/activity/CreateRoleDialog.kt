/*
 * Confirmation dialog for taking one of four roles on a rental listing, chosen by type 1 to 4. On
 * confirm it hands control back to HouseRentDetailActivity: either to a role-specific follow-up
 * step or to houseBecomeRole.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder
import java.io.Serializable

class CreateRoleDialog internal constructor(
    private val type: Int,
    private val create: Boolean,
    private val activity: HouseRentDetailActivity,
    context: Context
) : CommonDialog(context, R.layout.dialog_confirm) {
    override fun convert(holder: DialogViewHolder) {
        val titleTv = holder.getView(R.id.tv_title) as TextView
        // Title and prompt depend on type; a value outside 1..4 leaves the layout's own text and
        // falls through every branch below.
        when (type) {
            1 -> {
                titleTv.setText("成为维护人")
                holder.setText(R.id.tv_content, "你确定要成为该房源维护人?")
            }
            2 -> {
                titleTv.setText("成为委托人")
                holder.setText(R.id.tv_content, "你确定要成为该房源委托人?")
            }
            3 -> {
                titleTv.setText("成为实勘人")
                holder.setText(R.id.tv_content, "你确定要成为该房源实勘人?")
            }
            4 -> {
                titleTv.setText("成为钥匙人")
                holder.setText(R.id.tv_content, "你确定要成为该房源钥匙人?")
            }
        }
        // Sets the title to normal weight, whatever style the shared confirm layout gives it.
        titleTv.setTypeface(null, Typeface.NORMAL)
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        }).setOnClick(R.id.tv_sure, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // With create true, each type opens its own next step: a maintainer request, the
                // entrust dialog, the survey submit screen or the key dialog. With create false,
                // the activity applies the role directly.
                if (create) {
                    when (type) {
                        1 -> activity.loadCreateMaintainer()
                        2 -> activity.showEntrustDialog()
                        3 -> {
                            // The survey screen receives the house id and the current detail bean
                            // under these extra keys. A null bean passes through the Serializable?
                            // cast unchanged.
                            activity.startAnimationActivity(
                                Intent(activity.mContext,
                                    HouseSurveySubmitAndEditActivity::class.java)
                                    .putExtra("key_house_id", activity.mHouseId)
                                    .putExtra("key_house_detail_edit_bean",
                                        activity.mHouseDetailData as Serializable?)
                            )
                        }
                        4 -> activity.showUpKeyDialog()
                    }
                } else {
                    activity.houseBecomeRole(type)
                }
                // The dialog is dismissed in both branches after the activity call, including when
                // type matched nothing.
                dismiss()
            }
        })
    }

}
