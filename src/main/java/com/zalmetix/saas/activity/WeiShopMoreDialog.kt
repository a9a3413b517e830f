/*
 * Wires the dialog's close icon to plain dismissal and its open button to
 * WeiShopOpenClickListener. That listener opens the web page through the activity and then
 * dismisses this dialog.
 */
package com.zalmetix.saas.activity

import android.content.Context
import com.zalmetix.saas.R
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class WeiShopMoreDialog(private val activity: HouseEsfDetailActivity,context: Context):
    CommonDialog(context, R.layout.dialog_hint_wshop) {

    override fun convert(holder: DialogViewHolder) {
        holder
            .setOnClick(R.id.iv_close_v2, WeiShopCloseClickListener(this))
            .setOnClick(R.id.tv_now_open, WeiShopOpenClickListener(activity,this))
    }

}
