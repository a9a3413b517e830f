/*
 * Resumes a suspended coroutine with the price-follow list once the JSON request finishes. Success
 * hands over the response's data; null data and errors both resume with an empty ArrayList.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.FollowPriceResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Response

/**
 * Bridges the JSON callback to a coroutine so a suspended caller receives the price-follow list.
 */
class FollowPriceViewCallback(
    private val continuation: Continuation<List<FollowPriceResponse.DataData>>,
    c: Class<FollowPriceResponse>
) : JsonCallback<Any>(c) {

    override fun onSuccess(body: Any?, call: Call?, response: Response?) {
        val bean = body as FollowPriceResponse
        if (bean.data != null) {
            // A null data field resumes with an empty list, so the caller never receives null.
            continuation.resume(bean.data)
        } else {
            continuation.resume(ArrayList())
        }
    }

    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        // The base class handles the error before this resume. Resuming here means a failed
        // request never leaves the caller suspended.
        continuation.resume(ArrayList())
    }

}
