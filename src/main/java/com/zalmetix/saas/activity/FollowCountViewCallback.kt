/*
 * Turns the look-at count JSON request into a coroutine result. The suspended caller gets the
 * response's data list, or an empty list when data is null or the request fails.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.LookAtCountResponse
import com.zalmetix.saas.utils.callback.JsonCallback

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import okhttp3.Call
import okhttp3.Response

class FollowCountViewCallback(
    private val continuation: Continuation<List<LookAtCountResponse.DataData>>,
    clazz: Class<LookAtCountResponse>
) : JsonCallback<Any>(clazz) {
    override fun onSuccess(t: Any?, call: Call?, response: Response?) {
        val response = t as LookAtCountResponse
        // Null data resumes with an empty list, so the suspended caller always gets a non-null
        // list.
        if (response.data != null) {
            continuation.resume(response.data)
        } else {
            continuation.resume(ArrayList())
        }
    }

    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        // The base error handling runs first. Resuming with an empty list here keeps the caller
        // from waiting forever on a failed request.
        continuation.resume(ArrayList())
    }

}
