/*
 * Resumes the waiting coroutine with the look-at count list. It substitutes an empty ArrayList
 * when data is null or the request fails, so the caller receives a list on both paths.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.LookAtCountResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Response

class LookAtCountCallback(
    private val continuation: Continuation<List<LookAtCountResponse.DataData>>,
    c: Class<LookAtCountResponse>
) : JsonCallback<Any>(c) {

    override fun onSuccess(body: Any?, call: Call?, response: Response?) {
        val bean = body as LookAtCountResponse
        if (bean.data != null) {
            continuation.resume(bean.data)
        } else {
            continuation.resume(ArrayList())
        }
    }

    override fun onError(call: Call?, response: Response?, e: Exception?) {
        // super.onError runs before the resume, so its handling happens before the suspended
        // caller continues.
        super.onError(call, response, e)
        continuation.resume(ArrayList())
    }

}
