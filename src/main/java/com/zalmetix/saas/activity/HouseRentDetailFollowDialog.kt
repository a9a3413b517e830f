/*
 * Action sheet for a single follow-up record offering edit, pin or unpin, and delete. Each action
 * delegates to the host activity and then closes the dialog. The pin label and the pin action both
 * read followBean.isIsTop, so the same button toggles the current state. Delete removes nothing
 * itself; it opens the separate confirmation dialog through showFollowDeteleDialog.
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

/**
 * 房源详情跟进对话框
 */
class HouseRentDetailFollowDialog internal constructor(private val followBean: FollowBean, private val activity: HouseRentDetailActivity, context: Context?) : CommonDialog(context, R.layout.dialog_follow) {

    override fun convert(holder: DialogViewHolder) {
        holder.setText(R.id.tv_top, if (followBean.isIsTop) "取消置顶" else "置顶")
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            protected override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        })
                .setOnClick(R.id.tv_edit, object : NoDoubleClickListener() {
                    protected override fun onNoDoubleClick(v: View) {
                        // Edit opens the web page with houseId and the follow id appended as query
                        // parameters, so house 12 and follow 7 give "houseId=12&id=7&" after the
                        // configured prefix. It then sets the activity's isFollow flag to true
                        // before closing.
                        activity.startAnimationActivity(
                                Intent(activity.mContext, WebViewJsActivity::class.java)
                                        .putExtra("EXTRA_URL", AppConfig.HOUSE_ESF_WRITE_EDIT_FOLLOW + "houseId=" + activity!!.mHouseId + "&id=" + followBean.id + "&")
                                        .putExtra("EXTRA_SHOW_TITLE", true)// 是否显示标题
                        )
                        activity.isFollow=(true)
                        dismiss()
                    }
                })
                .setOnClick(R.id.tv_top, object : NoDoubleClickListener() {
                    protected override fun onNoDoubleClick(v: View) {
                        // A pinned record calls loadFollowCancel and an unpinned one calls
                        // loadFollowTop, matching the label chosen at the top of convert.
                        if (followBean.isIsTop) {
                            activity.loadFollowCancel(followBean.id)
                        } else {
                            activity.loadFollowTop(followBean.id)
                        }
                        dismiss()
                    }
                })
                .setOnClick(R.id.tv_detele, object : NoDoubleClickListener() {
                    protected override fun onNoDoubleClick(v: View) {
                        activity.showFollowDeteleDialog(followBean.id)
                        dismiss()
                    }
                })
    }

}
