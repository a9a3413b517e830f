/*
 * Loads the house owners for a suspended coroutine and tells the user when there are none. A
 * non-empty data list resumes the caller with that list. A null or empty list shows the 暂无业主信息
 * toast and resumes with an empty list. A failed request shows the 获取业主信息失败 toast after the base
 * error handling and also resumes with an empty list. onAfter only defers to the base class.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseOwnerResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.ToastUtil

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import okhttp3.Call
import okhttp3.Response

class HouseOwnerContinuationCallback(
    private val continuation: Continuation<List<HouseOwnerResponse.DataBean>>, clazz: Class<HouseOwnerResponse>
) : JsonCallback<Any>(clazz) {
    override fun onSuccess(o: Any, call: Call, response: Response) {
        val responseConvert = o as HouseOwnerResponse
        // The continuation is resumed with the owners, or with an empty list when there are none
        // or the request fails.
        if (responseConvert.data != null && responseConvert.data.size > 0) {
            continuation.resume(responseConvert.data)
        }else{
            ToastUtil.showTextToast("暂无业主信息...")
            continuation.resume(ArrayList())
        }
    }

    /**
     * The toast is shown after the base error handling has run.
     */
    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        ToastUtil.showTextToast("获取业主信息失败")
        continuation.resume(ArrayList())
    }


    /**
     * Adds nothing beyond the base behaviour.
     */
    override fun onAfter(o: Any?, e: Exception?) {
        super.onAfter(o, e)
    }
}
