/*
 * Receives the share-info response and routes it by the type given at construction. Type 1 hands
 * it to loadShareImage, and type 5 stores the H5 URL and starts the SMS permission check. Any
 * other type builds a WeChat Moments link share. Nothing happens when data is null.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseShareInfoResponse
import com.zalmetix.saas.utils.WxShareAndLoginUtils
import com.zalmetix.saas.utils.callback.JsonCallback
import java.text.DecimalFormat
import okhttp3.Call
import okhttp3.Response

/**
 * 分享回调处理
 */
class HouseRentDetailShareCallback internal constructor(private val type: Int,private val activity: HouseRentDetailActivity, c: Class<HouseShareInfoResponse?>?) : JsonCallback<Any>(c) {
    override fun onSuccess(o: Any?, call: Call?, response: Response?) {
        val shareInfoResponse: HouseShareInfoResponse = o as HouseShareInfoResponse
        if (shareInfoResponse.data != null) {
            if (type == 1) {
                activity.loadShareImage(shareInfoResponse, type)
            } else if (type == 5) {
                activity.mSendMsgUrl=(shareInfoResponse.data.shareH5Url)
                activity.checkSMSPermission()
            } else {
                // The fallback title joins the community name, when it is non-empty, with the room
                // counts and the area. Community "A" with 3, 2, 1 rooms and 89.5 area gives "A
                // 3室2厅1卫 89.5平". DecimalFormat "#.##" keeps at most two decimals and drops
                // trailing zeros, so 90.0 prints as 90.
                val stringBuilder: StringBuilder = StringBuilder()
                if (shareInfoResponse.data.houseInfo.communityName.length > 0) {
                    stringBuilder.append(shareInfoResponse.data.houseInfo.communityName).append(" ")
                }
                val df = DecimalFormat("#.##")
                stringBuilder
                        .append(shareInfoResponse.data.houseInfo.bedRoomQuantity).append("室")
                        .append(shareInfoResponse.data.houseInfo.livingRoomQuantity).append("厅")
                        .append(shareInfoResponse.data.houseInfo.restRoomQuantity).append("卫").append(" ").append(df.format(shareInfoResponse.data.houseInfo.buildingArea) + "平")
                // The listing title is used when it is non-empty; otherwise the summary built
                // above becomes the share title.
                WxShareAndLoginUtils.WxUrlShare(activity.mContext, shareInfoResponse.data.shareH5Url, if (shareInfoResponse.data.houseInfo.title.length == 0) stringBuilder.toString() else shareInfoResponse.data.houseInfo.title, "", shareInfoResponse.data.houseInfo.houseImage, WxShareAndLoginUtils.WECHAT_MOMENT)
            }
        }
    }

}
