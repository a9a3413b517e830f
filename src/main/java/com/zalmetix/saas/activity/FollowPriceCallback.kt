/*
 * Turns a callback-style HTTP request into a resumed coroutine. The caller passes in its
 * Continuation, and both the success path and the error path resume it with a non-null list.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.FollowPriceResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Response

/**
 * 跟进价格数据回调，无数据时返回空列表
 */
class FollowPriceCallback(
    private val continuation: Continuation<List<FollowPriceResponse.DataData>>,
    c: Class<FollowPriceResponse>
) : JsonCallback<Any?>(c) {

    /**
     * Resumes on success with the list; a failed request resumes with an empty list in onError.
     */
    override fun onSuccess(t: Any?, call: Call, response: Response) {
        // The cast assumes t was parsed into the FollowPriceResponse class passed in as c.
        var data = t as FollowPriceResponse
        if (data.data != null) {
            continuation.resume(data.data)
        } else {
            continuation.resume(mutableListOf())

        }
    }

    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        continuation.resume(mutableListOf())
    }
}
