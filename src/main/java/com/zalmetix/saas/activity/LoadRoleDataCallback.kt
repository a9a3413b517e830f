package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseRoleListResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Response

/**
 * Bridges the role request into a coroutine; it always resumes, with an empty list when data is
 * null or the request fails.
 */
class LoadRoleDataCallback(
    private val continuation: Continuation<List<HouseRoleListResponse.DataBean>>,
    clazz: Class<HouseRoleListResponse>
) : JsonCallback<Any>(clazz) {

    override fun onSuccess(data: Any?, call: Call?, response: Response?) {
        val roleResponse = data as HouseRoleListResponse
        if (roleResponse.data != null) {
            continuation.resume(roleResponse.data)
        } else {
            // An empty list instead of null keeps the non-null return type.
            continuation.resume(ArrayList())
        }
    }

    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        continuation.resume(ArrayList())
    }
}
