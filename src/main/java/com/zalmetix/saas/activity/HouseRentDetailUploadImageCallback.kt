/*
 * Handles the reply to a single-image upload for HouseRentDetailActivity. On code 0 with at least
 * one file, it replaces the last entry of the activity's imageAdapter with a finished UpImage that
 * holds the first returned URL. Any other reply shows a failure toast. The progress dialog and
 * error handling come from DialogCallback, and the caller must add a placeholder entry to the
 * adapter before the upload starts.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.UpImage
import com.zalmetix.saas.entity.UploadFileResponse
import com.zalmetix.saas.utils.callback.DialogCallback
import com.dorvenor.sheep.common.utils.ToastUtil
import okhttp3.Call
import okhttp3.Response

class HouseRentDetailUploadImageCallback(
    private val activity: HouseRentDetailActivity,
    c: Class<UploadFileResponse>
) : DialogCallback<Any>(activity, c) {
    /**
     * Only the base error handling runs here; the placeholder image in imageAdapter is left as it
     * is.
     */
    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
    }

    override fun onSuccess(t: Any?, call: Call?, response: Response?) {
        // DialogCallback is typed Any, so the reply is cast to the UploadFileResponse class passed
        // in as c.
        val result = t as UploadFileResponse
        // Needs code 0 and at least one returned file; only the first file's URL is used.
        if (result.code == 0 && result.data != null && result.data.size > 0) {
            // last() throws if the adapter list is empty, so a placeholder must already be
            // appended.
            val last = activity.imageAdapter?.data?.last()
            val upImage = UpImage()
            upImage.isloading = false
            upImage.imagepath = result.data[0].fileUrl

            // Swaps the trailing placeholder for the uploaded image, keeping the count unchanged.
            activity.imageAdapter?.data?.remove(last)
            activity.imageAdapter?.addData(upImage)
            activity.imageAdapter?.notifyDataSetChanged()
        } else {
            ToastUtil.showTextToast("上传图片失败")
        }

    }
}
