/*
 * Takes a downloaded bitmap and passes it to WxShareAndLoginUtils.WxXCXShare, along with the
 * title, description, app name and URL from a WebShareResponse.
 */
package com.zalmetix.saas.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap

import com.zalmetix.saas.entity.WebShareResponse
import com.zalmetix.saas.utils.WxShareAndLoginUtils
import com.zalmetix.saas.utils.callback.BitmapDialogCallback

import okhttp3.Call
import okhttp3.Response

/**
 * The context must be an Activity, because it is cast to one for the parent callback.
 */
class ContentToShareCallback(private val webActivityFragment: WebViewFragment, private val webShareResponse: WebShareResponse, context: Context) : BitmapDialogCallback(context as Activity) {
    override fun onSuccess(bitmap: Bitmap, call: Call, response: Response) {
        WxShareAndLoginUtils.WxXCXShare(webActivityFragment.context, webShareResponse.title, webShareResponse.desc,
                bitmap, webShareResponse.appName, webShareResponse.url)
    }

    override fun onError(call: Call, response: Response, e: Exception) {
        super.onError(call, response, e)
        // A failed download still triggers the share, with null in place of the bitmap and the
        // same text fields as on success.
        WxShareAndLoginUtils.WxXCXShare(webActivityFragment.context, webShareResponse.title, webShareResponse.desc,
                null, webShareResponse.appName, webShareResponse.url)
    }
}
