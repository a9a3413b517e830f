/*
 * Dialog that shares a URL, title and description through WxShareAndLoginUtils.WxUrlShare, with
 * one option for WECHAT_FRIEND, one for WECHAT_MOMENT and a cancel option.
 */
package com.zalmetix.saas.fragment

import androidx.fragment.app.FragmentActivity

import com.zalmetix.saas.R
import com.zalmetix.saas.utils.WxShareAndLoginUtils
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class ShareDialog(private val fragment: WebViewFragment, private val url: String, private val title: String,
                  private val desc: String, activity: FragmentActivity) : CommonDialog(activity, R.layout.dialog_wx_share) {
    override fun convert(holder: DialogViewHolder) {
        holder.setOnClick(R.id.ll_friend) {
            // Both share options send the same URL, title and description and differ only in the
            // target constant; each one dismisses the dialog after it shares.
            WxShareAndLoginUtils.WxUrlShare(fragment.context, url, title, desc, "", WxShareAndLoginUtils.WECHAT_FRIEND)
            dismiss()
        }
        holder.setOnClick(R.id.ll_moment) {
            WxShareAndLoginUtils.WxUrlShare(fragment.context, url, title, desc, "", WxShareAndLoginUtils.WECHAT_MOMENT)
            dismiss()
        }
        holder.setOnClick(R.id.tv_cancel) {
            dismiss()
        }
    }
}
