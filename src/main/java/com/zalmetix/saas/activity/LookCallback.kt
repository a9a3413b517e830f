package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.LookAtResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Response

/**
 * 带看数据回调，无数据时返回空对象
 */
class LookCallback(
    private val continuation: Continuation<LookAtResponse.DataData>,
    c: Class<LookAtResponse>
) : JsonCallback<Any?>(c) {

    /**
     * Resumes on success; a null body yields a fresh empty DataData.
     */
    override fun onSuccess(t: Any?, call: Call, response: Response) {
        var data = t as LookAtResponse
        if (data.data != null) {
            continuation.resume(data.data)
        } else {
            continuation.resume(LookAtResponse.DataData())
        }
    }

    /**
     * A failed request also resumes, with a fresh empty DataData.
     */
    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        continuation.resume(LookAtResponse.DataData())
    }
}
