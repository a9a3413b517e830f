/*
 * Resumes a suspended coroutine with the look-at data bean. When the response has no data it falls
 * back to a newly constructed DataData, so callers can read fields without a null check.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.LookAtResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Response

class LookDataCallback(
    private val continuation: Continuation<LookAtResponse.DataData>,
    c: Class<LookAtResponse>
) : JsonCallback<Any>(c) {
    override fun onSuccess(body: Any?, call: Call?, response: Response?) {
        // The cast relies on the body having been parsed into the LookAtResponse class passed in
        // as c.
        val bean = body as LookAtResponse
        if (bean.data != null) {
            continuation.resume(bean.data)
        } else {
            continuation.resume(LookAtResponse.DataData())
        }
    }

    // A failed request also resumes, with an empty DataData object.
    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        continuation.resume(LookAtResponse.DataData())
    }
}
