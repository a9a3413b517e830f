/*
 * Handles a single-image upload response for the activity's imageAdapter. A successful, non-empty
 * response replaces the adapter's last entry with a finished UpImage that points at the returned
 * URL. Any other response shows a failure toast, and errors go only to DialogCallback's own
 * handling.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.UpImage
import com.zalmetix.saas.entity.UploadFileResponse
import com.zalmetix.saas.utils.callback.DialogCallback
import com.dorvenor.sheep.common.utils.ToastUtil
import okhttp3.Call
import okhttp3.Response

class UploadImageCallback(
    private val activity: HouseEsfDetailActivity,
    clazz: Class<UploadFileResponse>
) :
    DialogCallback<Any?>(activity, clazz) {
    override fun onSuccess(o: Any?, call: Call, response: Response) {
        val uploadFileResponse = o as UploadFileResponse
        if (uploadFileResponse.code == 0 && uploadFileResponse.data != null && uploadFileResponse.data.size > 0) {
            // last() needs a non-empty list. If imageAdapter is null, every step here is skipped.
            // Only the first returned file is used, and any others are ignored.
            val lastImage: UpImage? = activity.imageAdapter?.getData()?.last()
            val newImage = UpImage()
            newImage.isloading = false
            newImage.imagepath = uploadFileResponse.data.get(0).fileUrl
            activity.imageAdapter?.getData()?.remove(lastImage)
            activity.imageAdapter?.addData(newImage)
            activity.imageAdapter?.notifyDataSetChanged()
        } else {
            ToastUtil.showTextToast("上传图片失败")
        }
    }

    override fun onError(call: Call, response: Response?, e: Exception) {
        super.onError(call, response, e)
    }
}
