/*
 * A bitmap download callback that shares this house to WeChat through WxShareAndLoginUtils, both
 * when the image arrives and when it fails. Every share builds its title the same way and takes
 * the mini program id from infoResponse. type and url matter only on failure.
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
 * context is cast to Activity for the base class, so any other Context throws ClassCastException
 * here.
 */
class ShareImageCallback(
    private val activity: HouseEsfDetailActivity,
    private val infoResponse: HouseShareInfoResponse,
    private val titleBuilder: StringBuilder,
    private val type: Int,
    private val url: String,
    context: Context
) : BitmapDialogCallback(context as Activity) {
    /**
     * Once the image loads, shares a mini program page for this house, using the built title when
     * the house title is empty.
     */
    override fun onSuccess(bitmap: Bitmap, call: Call, response: Response) {
        // On success the page path is built from mHouseId. The type 1 error path passes url as the
        // path.
        WxShareAndLoginUtils.WxXCXShare(
            activity.mContext,
            if (infoResponse.data.houseInfo.title.isEmpty()) titleBuilder.toString() else infoResponse.data.houseInfo.title,
            "无",
            bitmap,
            infoResponse.data.app.appNativeId,
            "/pages/start/start?to=esfxq&id=" + activity.mHouseId
        )
    }

    /**
     * Without an image, type 1 still shares the mini program with no thumbnail, and any other type
     * shares the url to moments.
     */
    override fun onError(call: Call, response: Response, e: Exception) {
        super.onError(call, response, e)
        if (type == 1) {
            WxShareAndLoginUtils.WxXCXShare(
                activity.mContext,
                if (infoResponse.data.houseInfo.title.isEmpty()) titleBuilder.toString() else infoResponse.data.houseInfo.title,
                "无",
                null,
                infoResponse.data.app.appNativeId,
                url
            )
        } else {
            // The moments share sends an empty description, where the mini program shares send 无.
            WxShareAndLoginUtils.WxUrlShare(
                activity.mContext,
                url,
                if (infoResponse.data.houseInfo.title.isEmpty()) titleBuilder.toString() else infoResponse.data.houseInfo.title,
                "",
                null as Bitmap?,
                WxShareAndLoginUtils.WECHAT_MOMENT
            )
        }
    }
}
