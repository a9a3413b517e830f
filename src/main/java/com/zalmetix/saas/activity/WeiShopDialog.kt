/*
 * Shows a prompt dialog with two actions: the close icon only dismisses it, while the open button
 * launches WebViewJsActivity through the activity's startAnimationActivity. The launched screen
 * gets AppConfig.OPEN_WEB_WEI_SHOP as its URL and a flag asking it to show its title.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class WeiShopDialog(
    private val activity: HouseRentDetailActivity,
    context: Context,
) : CommonDialog(context, R.layout.dialog_hint_wshop) {
    override fun convert(holder: DialogViewHolder) {
        holder.setOnClick(R.id.iv_close_v2, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        }).setOnClick(R.id.tv_now_open, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // The activity's context and launch helper are used rather than the dialog's own
                // context, so the web page starts from the host screen.
                activity.startAnimationActivity(
                    Intent(activity.mContext, WebViewJsActivity::class.java)
                        .putExtra("EXTRA_URL", AppConfig.OPEN_WEB_WEI_SHOP)
                        .putExtra(
                            "EXTRA_SHOW_TITLE",
                            true
                        )
                )
                // Dismissing after the launch request keeps the prompt from remaining open behind
                // the web page.
                dismiss()
            }
        })
    }
}
