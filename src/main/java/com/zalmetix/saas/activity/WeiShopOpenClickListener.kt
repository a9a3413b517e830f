/*
 * On click, starts WebViewJsActivity through activity.startAnimationActivity, passing the URL from
 * AppConfig.OPEN_WEB_WEI_SHOP and a flag to show the title. It then dismisses the dialog.
 */
package com.zalmetix.saas.activity

import android.content.Intent
import android.view.View
import com.zalmetix.saas.AppConfig
import com.dorvenor.sheep.interf.NoDoubleClickListener

class WeiShopOpenClickListener(private val activity: HouseEsfDetailActivity,
                               private val dialog: WeiShopMoreDialog) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        activity.startAnimationActivity(
            Intent(activity.mContext, WebViewJsActivity::class.java)
                .putExtra("EXTRA_URL", AppConfig.OPEN_WEB_WEI_SHOP)
                .putExtra("EXTRA_SHOW_TITLE", true)
        )
        // Dismissal runs after the start call, so a throw from starting the activity leaves the
        // dialog open.
        dialog.dismiss()
    }
}
