/*
 * Copies the house code from the given more-info bean to the system clipboard as plain text, then
 * shows a short toast to confirm the copy.
 */
package com.zalmetix.saas.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener

class MoreDialogCopyListener(private val activity: HouseEsfDetailActivity, private val bean: HouseSellEsfDetailResponse.DataBean.MoreInfoBean) : NoDoubleClickListener() {

    override fun onNoDoubleClick(v: View?) {
        val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // If baseInfo is null, the clip text is null rather than the call throwing.
        val mClipData = ClipData.newPlainText("text", bean.baseInfo?.houseCode)
        cm.setPrimaryClip(mClipData)
        ToastUtil.showTextToast("已复制")
    }

}
