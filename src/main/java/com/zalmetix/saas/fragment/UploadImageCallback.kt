/*
 * Handles the result of an image upload started from the web view fragment and reports it to the
 * page through JavaScript. On success, the fragment's mUploadImages list is replaced with the
 * returned data and passed as JSON to the function named by mJsFuncation. On a failure or an
 * error, the callback named in mUploadImageResponse receives {"code":0}. onAfter then hides the
 * host activity's loading view if the request asked for one.
 */
package com.zalmetix.saas.fragment

import androidx.fragment.app.FragmentActivity

import com.zalmetix.saas.entity.UploadFileResponse
import com.zalmetix.saas.utils.callback.DialogCallback
import com.google.gson.Gson
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.mvc.base.BaseMVCActivity
import com.dorvenor.sheep.mvp.base.BaseActivity

import okhttp3.Call
import okhttp3.Response

class UploadImageCallback(private val webActivityFragment: WebViewFragment,
                          activity: FragmentActivity, c: Class<UploadFileResponse>) : DialogCallback<Any>(activity, c) {

    override fun onSuccess(response: Any?, call: Call, response1: Response) {
        // Casts the body to UploadFileResponse, the class that was passed to the parent
        // constructor.
        val uploadFileResponse = response as UploadFileResponse
        // Success needs code 0 and at least one returned item; a null or empty data list takes the
        // failure branch.
        if (uploadFileResponse.code == 0 && uploadFileResponse.data != null && uploadFileResponse.data.size > 0) {
            // Clearing the list before addAll replaces its contents, so it holds only this
            // upload's results.
            webActivityFragment.mUploadImages.clear()
            webActivityFragment.mUploadImages.addAll(uploadFileResponse.data)
            TLog.d(Gson().toJson(webActivityFragment.mUploadImages))
            webActivityFragment.mAgentWeb!!.jsAccessEntrace.quickCallJs(webActivityFragment.mJsFuncation, Gson().toJson(webActivityFragment.mUploadImages))
        } else {
            ToastUtil.showTextToast("上传图片失败")
            // The page is told of the failure only when the fragment holds an upload request;
            // otherwise only the toast appears.
            if (webActivityFragment.mUploadImageResponse != null) {
                val map = HashMap<String, Any>()
                map["code"] = 0
                webActivityFragment.mAgentWeb!!.jsAccessEntrace.quickCallJs(webActivityFragment.mUploadImageResponse!!.uploadingCallBackName, Gson().toJson(map))
            }
        }
    }

    override fun onError(call: Call, response: Response, e: Exception) {
        super.onError(call, response, e)
        // Report the failed upload to the page's callback with code 0
        if (webActivityFragment.mUploadImageResponse != null) {
            val map = HashMap<String, Any>()
            map["code"] = 0
            webActivityFragment.mAgentWeb!!.jsAccessEntrace.quickCallJs(webActivityFragment.mUploadImageResponse!!.uploadingCallBackName, Gson().toJson(map))
        }
    }

    override fun onAfter(response: Any?, e: Exception?) {
        super.onAfter(response, e)
        if (webActivityFragment.mUploadImageResponse != null) {
            // The loading view is hidden only when the request asked for it; both activity base
            // types are handled, and any other context is left as it is.
            if (webActivityFragment.mUploadImageResponse!!.isShowLoading) {
                try {
                    if (webActivityFragment.context is BaseActivity<*>) {
                        (webActivityFragment.context as BaseActivity<*>).hideLoadingView()
                    } else if (webActivityFragment.context is BaseMVCActivity) {
                        (webActivityFragment.context as BaseMVCActivity).hideLoadingView()
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }
    }
}
