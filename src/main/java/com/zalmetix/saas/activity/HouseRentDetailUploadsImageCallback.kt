/*
 * Handles a single-image upload for the entrust image grid of HouseRentDetailActivity, in the same
 * way as the imageAdapter callback but on entrustImageAdapter. A success code with files swaps the
 * grid's last entry for a finished UpImage, and anything else shows a failure toast. Errors go
 * only through DialogCallback, so the grid keeps whatever its last entry was.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.UpImage
import com.zalmetix.saas.entity.UploadFileResponse
import com.zalmetix.saas.utils.callback.DialogCallback
import com.dorvenor.sheep.common.utils.ToastUtil
import okhttp3.Call
import okhttp3.Response

class HouseRentDetailUploadsImageCallback(
        private val activity: HouseRentDetailActivity,
        c: Class<UploadFileResponse>
) : DialogCallback<Any>(activity, c) {
    /**
     * Only the base error handling runs; the placeholder in entrustImageAdapter stays.
     */
    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
    }

    override fun onSuccess(t: Any?, call: Call?, response: Response?) {
        val result = t as UploadFileResponse
        // A code other than 0, a null data list or an empty one all lead to the toast branch.
        if (result.code == 0 && result.data != null && result.data.size > 0) {
            // last() throws on an empty list; expects a trailing placeholder entry already added.
            val last = activity.entrustImageAdapter?.data?.last()
            val upImage = UpImage()
            upImage.isloading = false
            upImage.imagepath = result.data[0].fileUrl

            // Replaces that placeholder with the uploaded image, using only the first returned
            // file's URL.
            activity.entrustImageAdapter?.data?.remove(last)
            activity.entrustImageAdapter?.addData(upImage)
            activity.entrustImageAdapter?.notifyDataSetChanged()
        } else {
            ToastUtil.showTextToast("上传图片失败")
        }

    }
}
