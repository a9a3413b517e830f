/*
 * Passes the look-at count list from a JSON request to a suspended coroutine. onSuccess resumes
 * with the response's data, or with a new empty mutable list when data is null. onError lets the
 * base class handle the failure first, then also resumes with an empty list.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.LookAtCountResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Response

/**
 * 带看次数数据回调，无数据时返回空列表
 */
class HouseRentDetailLookAtCountCallback(
    private val continuation: Continuation<List<LookAtCountResponse.DataData>>,
    c: Class<LookAtCountResponse>
) : JsonCallback<Any?>(c) {

    /**
     * Resumes with the returned list on success.
     */
    override fun onSuccess(t: Any?, call: Call, response: Response) {
        // t is cast to a non-null type, so the parsed result must be a LookAtCountResponse at this
        // point.
        var data = t as LookAtCountResponse
        if (data.data != null) {
            continuation.resume(data.data)
        } else {
            // A null list becomes an empty list, so callers never see null.
            continuation.resume(mutableListOf())

        }
    }

    /**
     * A failed request resumes with an empty list, so the suspended caller does not wait forever.
     */
    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        continuation.resume(mutableListOf())
    }
}
