/*
 * Handles the response of a house share-info request and routes it by the type given at
 * construction. Type 1 hands the whole response to the activity's loadShareImage. Type 5 stores
 * the H5 link in mSendMsgUrl and then asks the activity to check SMS permission. Any other type
 * builds a title and passes the link, title, image and the WECHAT_MOMENT target to
 * WxShareAndLoginUtils.WxUrlShare. Nothing happens when the response has no data.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseShareInfoResponse
import com.zalmetix.saas.utils.WxShareAndLoginUtils
import com.zalmetix.saas.utils.callback.JsonCallback
import java.text.DecimalFormat
import okhttp3.Call
import okhttp3.Response

class HouseShareInfoCallback(
    private val type: Int,
    private val activity: HouseEsfDetailActivity,
    clazz: Class<HouseShareInfoResponse>?
) :
    JsonCallback<Any?>(clazz) {
    public override fun onSuccess(o: Any?, call: Call, response: Response) {
        val houseShareInfo: HouseShareInfoResponse = o as HouseShareInfoResponse
        if (houseShareInfo.getData() != null) {
            if (type == 1) {//分享图片
                activity.loadShareImage(houseShareInfo, type)
            } else if (type == 5) {//短信
                activity.mSendMsgUrl = houseShareInfo.getData().getShareH5Url()
                activity.checkSMSPermission()
            } else {
                val shareTitle: StringBuilder = StringBuilder()
                // The community name and a following space lead the title only when the name is
                // non-empty.
                if (houseShareInfo.getData().getHouseInfo().getCommunityName().length > 0) {
                    shareTitle.append(houseShareInfo.getData().getHouseInfo().getCommunityName())
                    shareTitle.append(" ")
                }

                // This pattern keeps at most two decimals and drops trailing zeros, so 89.50
                // prints as 89.5 and 90.0 as 90; with community A and 3, 2, 1 rooms the title
                // reads "A 3室2厅1卫 89.5平".
                val df= DecimalFormat("#.##");
                shareTitle.append(houseShareInfo.getData().getHouseInfo().getBedRoomQuantity())
                    .append("室")
                    .append(houseShareInfo.getData().getHouseInfo().getLivingRoomQuantity())
                    .append("厅")
                    .append(houseShareInfo.getData().getHouseInfo().getRestRoomQuantity())
                    .append("卫 ")
                    .append(df.format(houseShareInfo.getData().getHouseInfo().buildingArea)+"平")
                WxShareAndLoginUtils.WxUrlShare(
                    activity.mContext,
                    houseShareInfo.getData().getShareH5Url(),
                    if (houseShareInfo.getData().getHouseInfo().getTitle()
                            .length == 0
                    ) shareTitle.toString() else houseShareInfo.getData().getHouseInfo().getTitle(),
                    "",
                    houseShareInfo.getData().getHouseInfo().getHouseImage(),
                    WxShareAndLoginUtils.WECHAT_MOMENT
                )
            }
        }
    }
}
