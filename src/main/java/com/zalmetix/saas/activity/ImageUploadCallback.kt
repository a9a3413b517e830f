/*
 * Bridges a dialog-showing upload callback to a suspended coroutine by resuming the given
 * continuation exactly once on every path. On success, the response's files become UpImage
 * entries. A failure code, empty data or a request error all resume with an empty list, so the
 * caller never stays suspended.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.UpImage
import com.zalmetix.saas.entity.UploadFileResponse
import com.zalmetix.saas.utils.callback.DialogCallback
import com.dorvenor.sheep.common.utils.ToastUtil

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import okhttp3.Call
import okhttp3.Response

@Suppress("DEPRECATION")
class ImageUploadCallback(
    activity: HouseSurveySubmitAndEditActivity,
    private val continuation: Continuation<List<UpImage>>,
    clazz: Class<UploadFileResponse>
) : DialogCallback<Any>(activity, clazz) {

    override fun onSuccess(t: Any?, call: Call?, response: Response?) {
        // The cast throws if the parsed result is not an UploadFileResponse. Each returned file
        // becomes a finished UpImage with its fileUrl as the path.
        val bean = t as UploadFileResponse
        if (bean.code == 0 && bean.data != null && bean.data.size > 0) {
            val upImageList = ArrayList<UpImage>()
            for (image in bean.data) {
                val upImage = UpImage()
                upImage.isloading = false
                upImage.imagepath = image.fileUrl
                upImageList.add(upImage)
            }
            continuation.resume(upImageList)
        } else {
            ToastUtil.showTextToast("上传图片失败")
            continuation.resume(arrayListOf())
        }
    }

    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        // The superclass handles its own error behaviour first. The empty list then lets callers
        // treat an error like an upload that returned no images.
        continuation.resume(arrayListOf())
    }
}
