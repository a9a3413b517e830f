/*
 * Confirm dialog for taking a house role. The create flag decides between starting the activity's
 * creation flow for that role type and sending a single become-role request. Cancel closes without
 * action. Confirm always closes after its action has started.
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

/**
 * type selects both the prompt text and the action: 1 maintainer, 2 entrust, 3 survey, 4 key
 * holder; any other value leaves the title unset and confirm only dismisses.
 */
class CreateRoleMoreDialog(private val type: Int, //1.维护人 2.委托人 3.实勘人 4.钥匙人
                       private val create: Boolean,   //true.创建角色 false.成为这个角色
                       private val activity: HouseEsfDetailActivity,
                       context: Context) : CommonDialog(context, R.layout.dialog_confirm) {

    /**
     * Called by CommonDialog to fill the shared confirm layout and wire its buttons.
     */
    override fun convert(holder: DialogViewHolder) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        // There is no else branch, so an unknown type also leaves tv_content with the layout's
        // text.
        when (type) {
            1 -> {
                tvTitle.text = "成为维护人"
                holder.setText(R.id.tv_content, "你确定要成为该房源维护人?")
            }
            2 -> {
                tvTitle.text = "成为委托人"
                holder.setText(R.id.tv_content, "你确定要成为该房源委托人?")
            }
            3 -> {
                tvTitle.text = "成为实勘人"
                holder.setText(R.id.tv_content, "你确定要成为该房源实勘人?")
            }
            4 -> {
                tvTitle.text = "成为钥匙人"
                holder.setText(R.id.tv_content, "你确定要成为该房源钥匙人?")
            }
        }
        // Forces a regular weight on the title, whatever weight the shared confirm layout gives
        // it.
        tvTitle.setTypeface(null, Typeface.NORMAL)
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        }).setOnClick(R.id.tv_sure, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // Creating a role opens a per-type flow, while becoming a role is a single request
                // that passes type straight through.
                if (create) {   //创建角色
                    when (type) {
                        1 -> {
                            // Maintainer creation runs as a request on the activity, not as a
                            // dialog.
                            activity.loadCreateMaintainer()
                        }
                        2 -> {
                            // Entrust and key holder, 2 and 4, open further dialogs on the
                            // activity, and those dialogs finish the flow.
                            activity.showEntrustDialog()
                        }
                        3 -> {
                            // The survey editor needs the house id and the full detail data; the
                            // detail object is cast to Serializable so it can travel as an Intent
                            // extra.
                            activity.startAnimationActivity(
                                Intent(activity.mContext, HouseSurveySubmitAndEditActivity::class.java)
                                    .putExtra("key_house_id", activity.mHouseId)
                                    .putExtra("key_house_detail_edit_bean", activity.mHouseDetailData as Serializable))
                        }
                        4 -> {
                            activity.showUpKeyDialog()
                        }
                    }
                } else {    //成为这个角色
                    // create false sends the type as it is, so the same 1 to 4 codes must mean the
                    // same roles to the server.
                    activity.houseBecomeRole(type)
                }
                // The dialog closes after any confirm, including a type with no matching branch.
                dismiss()
            }
        })
    }
}
