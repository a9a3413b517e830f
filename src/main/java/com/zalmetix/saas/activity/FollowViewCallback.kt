/*
 * Connects a JSON follow-list request to a coroutine. onSuccess casts the body to
 * HouseFollowListResponse and resumes with its DataBean. onError runs the base handling and
 * resumes with a new empty DataBean. Either path resumes once, so the caller always continues with
 * a non-null DataBean.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseFollowListResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Response

/**
 * Bridges the JSON callback to a coroutine so the follow-list loader can suspend until the
 * response.
 */
class FollowViewCallback(
    private val continuation: Continuation<HouseFollowListResponse.DataBean>,
    c: Class<HouseFollowListResponse>
) : JsonCallback<Any>(c) {

    override fun onSuccess(body: Any?, call: Call?, response: Response?) {
        // The cast relies on JsonCallback having parsed the body with the class passed to the
        // constructor.
        val bean = body as HouseFollowListResponse
        if (bean.data != null) {
            continuation.resume(bean.data)
        } else {
            // A missing data field resumes with an empty DataBean, so the caller needs no null
            // check.
            continuation.resume(HouseFollowListResponse.DataBean())
        }
    }

    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        continuation.resume(HouseFollowListResponse.DataBean())
    }

}
