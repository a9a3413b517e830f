/*
 * Adapts a JsonCallback to a suspended coroutine by resuming the continuation passed in with the
 * count list, so the suspended caller receives a list whether the request succeeds or fails.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.LookAtCountResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Response

class FollowCountCallback(
    private val continuation: Continuation<List<LookAtCountResponse.DataData>>,
    c: Class<LookAtCountResponse>
) : JsonCallback<Any>(c) {
    /**
     * Success resumes the continuation with the received data; an error resumes it with an empty list.
     */
    override fun onSuccess(t: Any, call: Call, response: Response) {
        val response1 = t as LookAtCountResponse
        if (response1.data != null) {
            continuation.resume(response1.data!!)
        } else {
            // Null data gives an empty list, the same as an error, so callers cannot tell the two
            // apart.
            continuation.resume(mutableListOf<LookAtCountResponse.DataData>())
        }
    }

    override fun onError(call: Call?, response: Response?, e: Exception?) {
        // Base error handling runs before the caller is resumed.
        super.onError(call, response, e)
        continuation.resume(mutableListOf<LookAtCountResponse.DataData>())
    }
}
