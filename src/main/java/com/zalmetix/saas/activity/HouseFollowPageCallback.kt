/*
 * Feeds a page of follow records from a JSON request into a suspended coroutine. onSuccess resumes
 * with the response's DataBean, or with a new empty one when data is null. onError runs the base
 * handling and also resumes with an empty DataBean, so the caller always continues with a non-null
 * value.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseFollowListResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Response

/**
 * 跟进记录数据回调，无数据时返回空对象
 */
class HouseFollowPageCallback(
    private val continuation: Continuation<HouseFollowListResponse.DataBean>,
    c: Class<HouseFollowListResponse>
) : JsonCallback<Any?>(c) {

    /**
     * Resumes on success; a failed request resumes the caller with an empty DataBean.
     */
    override fun onSuccess(t: Any?, call: Call, response: Response) {
        var data = t as HouseFollowListResponse
        if (data.data != null) {
            continuation.resume(data.data)
        } else {
            // A null body becomes a fresh empty DataBean, so callers need no null check.
            continuation.resume(HouseFollowListResponse.DataBean())
        }
    }

    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        // Resuming here keeps a failed page load from leaving the caller suspended.
        continuation.resume(HouseFollowListResponse.DataBean())
    }
}
