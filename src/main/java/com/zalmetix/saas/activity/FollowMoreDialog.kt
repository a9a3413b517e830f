/*
 * Offers the actions for one follow-up record in the detail activity: edit, pin or unpin, delete
 * and cancel. The pin button's label and its action both depend on followBean.isIsTop(), so one
 * button switches between loadFollowCancel and loadFollowTop. Edit opens a web page for the record
 * in WebViewJsActivity and sets the activity's isFollow flag. Delete removes nothing itself; it
 * passes the id to the activity's showFollowDeteleDialog. Every action closes this dialog
 * afterwards.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.FollowBean
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class FollowMoreDialog(
    private val followBean: FollowBean,
    private val activity: HouseEsfDetailActivity, context: Context?
) :
    CommonDialog(context, R.layout.dialog_follow) {
    override fun convert(holder: DialogViewHolder) {
        holder.setText(R.id.tv_top, if (followBean.isIsTop()) "取消置顶" else "置顶")
            .setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    dismiss()
                }
            })
            .setOnClick(R.id.tv_edit, object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    activity.startAnimationActivity(
                        Intent(
                            activity.mContext,
                            WebViewJsActivity::class.java
                        )
                            .putExtra(
                                "EXTRA_URL",
                                AppConfig.HOUSE_ESF_WRITE_EDIT_FOLLOW + "houseId=" + activity.mHouseId + "&id=" + followBean.id + "&"
                            )
                            .putExtra("EXTRA_SHOW_TITLE", true)
                    )
                    // Marks on the activity that an edit page was opened for a follow-up.
                    activity.isFollow = true
                    dismiss()
                }
            })
            .setOnClick(R.id.tv_top, object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    if (followBean.isIsTop()) {
                        activity.loadFollowCancel(followBean.id)
                    } else {
                        activity.loadFollowTop(followBean.id)
                    }
                    dismiss()
                }
            })
            .setOnClick(R.id.tv_detele, object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    activity.showFollowDeteleDialog(followBean.id)
                    dismiss()
                }
            })
    }

}
