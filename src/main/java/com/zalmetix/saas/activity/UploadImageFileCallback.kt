/*
 * Turns an upload callback into a coroutine result. On success, the held Continuation is resumed
 * with one UpImage per returned file. A bad code, empty data or a network error resumes it with an
 * empty list instead. Every path resumes, so a suspended caller always continues.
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

class UploadImageFileCallback(
    activity: HouseEsfDetailActivity,
    private val continuation: Continuation<List<UpImage>>,
    clazz: Class<UploadFileResponse>
) :
    DialogCallback<Any?>(activity, clazz) {
    override fun onSuccess(o: Any?, call: Call, response: Response) {
        val uploadFileResponse = o as UploadFileResponse
        if (uploadFileResponse.code == 0 && uploadFileResponse.data != null && uploadFileResponse.data.size > 0) {
            val list = ArrayList<UpImage>()
            uploadFileResponse.data.forEach { bean ->
                val newImage = UpImage()
                newImage.isloading = false
                newImage.imagepath = bean.fileUrl
                list.add(newImage)
            }
            // The list keeps the order of the response data. For example, three returned files
            // give three UpImage entries, each with isloading false.
            continuation.resume(list)
        } else {
            ToastUtil.showTextToast("上传图片失败")
            continuation.resume(ArrayList())
        }
    }

    override fun onError(call: Call, response: Response?, e: Exception) {
        super.onError(call, response, e)
        continuation.resume(ArrayList())
    }
}
