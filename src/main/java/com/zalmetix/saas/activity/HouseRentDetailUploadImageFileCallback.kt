/*
 * Connects a multi-file upload to a coroutine. The suspended caller passes its Continuation, and
 * this callback resumes it with one finished UpImage per returned file URL. A failed reply, an
 * error or a reply with no files resumes it with an empty list instead. Error handling and the
 * progress dialog come from DialogCallback, and its onError runs before the resume.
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

class HouseRentDetailUploadImageFileCallback(
    activity: HouseRentDetailActivity,
    private val continuation: Continuation<MutableList<UpImage>>,
    c: Class<UploadFileResponse>
) : DialogCallback<Any>(activity, c) {
    /**
     * The continuation is resumed with an empty list on error, so the suspended caller always
     * continues.
     */
    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)

        val files: MutableList<UpImage> = mutableListOf()
        continuation.resume(files)
    }

    override fun onSuccess(t: Any?, call: Call?, response: Response?) {
        val result = t as UploadFileResponse
        // Needs code 0 and a non-empty data list; every returned file becomes one UpImage, in
        // order.
        if (result.code == 0 && result.data != null && result.data.size > 0) {

            val files: MutableList<UpImage> = mutableListOf()
            // For example, two returned files give a list of two UpImage entries, both with
            // isloading false, in the order of the reply.
            for (file in result.data) {
                val upImage = UpImage()
                upImage.isloading = false
                upImage.imagepath = file.fileUrl

                files.add(upImage)
            }
            continuation.resume(files)
        } else {
            ToastUtil.showTextToast("上传图片失败")
            // On failure the caller gets an empty list, not an exception, so callers must handle
            // zero images.
            continuation.resume(mutableListOf())
        }
    }
}
