/*
 * Shares a house listing to WeChat once the cover bitmap request finishes. On success it shares a
 * mini-program page with the bitmap and a path carrying activity.mHouseId. On error it falls back
 * to a share without an image, and type decides its form. Every branch uses the house title from
 * infoResponse, or titleBuilder's text when that title is empty.
 */
package com.zalmetix.saas.activity

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import com.zalmetix.saas.entity.HouseShareInfoResponse
import com.zalmetix.saas.utils.WxShareAndLoginUtils
import com.zalmetix.saas.utils.callback.BitmapDialogCallback
import okhttp3.Call
import okhttp3.Response

/**
 * context is cast to Activity, so passing any other Context throws ClassCastException at
 * construction.
 */
class LoadShareImageCallback(
    private val activity: HouseRentDetailActivity,
    private val infoResponse: HouseShareInfoResponse,
    private val titleBuilder: StringBuilder,
    private val type: Int,
    private val url: String,
    context: Context
) : BitmapDialogCallback(context as Activity) {

    /**
     * The success branch ignores type and url and always builds the start-page path from mHouseId.
     */
    override fun onSuccess(bitmap: Bitmap?, call: Call?, response: Response?) {
        WxShareAndLoginUtils.WxXCXShare(
            activity.mContext,
            if (infoResponse.data.houseInfo.title.isEmpty()) {
                titleBuilder.toString()
            } else {
                infoResponse.data.houseInfo.title
            },
            "无",
            bitmap, infoResponse.data.app.appNativeId,
            "/pages/start/start?to=esfxq&id=" + activity.mHouseId
        )
    }

    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        // Type 1 keeps the mini-program share and uses url as its path. Any other type shares url
        // as a link to WECHAT_MOMENT with an empty description.
        if (type == 1) {
            WxShareAndLoginUtils.WxXCXShare(
                activity.mContext,
                if (infoResponse.data.houseInfo.title.isEmpty()) {
                    titleBuilder.toString()
                } else {
                    infoResponse.data.houseInfo.title
                },
                "无",
                null, infoResponse.data.app.appNativeId, url
            )
        } else {
            WxShareAndLoginUtils.WxUrlShare(
                activity.mContext, url,
                if (infoResponse.data.houseInfo.title.isEmpty()) {
                    titleBuilder.toString()
                } else {
                    infoResponse.data.houseInfo.title
                }, "", null as Bitmap?, WxShareAndLoginUtils.WECHAT_MOMENT
            )
        }
    }
}
