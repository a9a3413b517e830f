/*
 * A click listener that copies the house code from the detail response's base info to the system
 * clipboard as plain text. It then shows a toast confirming the copy.
 */
package com.zalmetix.saas.activity

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import android.content.ClipData

class MoreDialogCopyCodeListener(private val activity: HouseRentDetailActivity, private val moreInfo: HouseSellEsfDetailResponse.DataBean.MoreInfoBean):NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View?) {
        val cmb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // If baseInfo or houseCode is null, null is passed as the clip text, and the toast is
        // still shown afterwards.
        cmb.setPrimaryClip(ClipData.newPlainText("text", moreInfo.baseInfo?.houseCode))
        ToastUtil.showTextToast("已复制")
    }
}
