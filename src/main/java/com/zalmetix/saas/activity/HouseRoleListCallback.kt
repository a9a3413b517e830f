/*
 * Turns the house role list request into a coroutine result. The continuation receives the role
 * entries on success, and an empty list on a null payload or on error, so the suspended caller
 * always gets a list back.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseRoleListResponse
import com.zalmetix.saas.utils.callback.JsonCallback

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import okhttp3.Call
import okhttp3.Response

class HouseRoleListCallback(
    private val continuation: Continuation<List<HouseRoleListResponse.DataBean>>,
    c: Class<HouseRoleListResponse>
) : JsonCallback<HouseRoleListResponse>(c) {

    /**
     * Resumes with an empty list when data is null, so the caller never receives null; a null
     * response throws before resuming.
     */
    override fun onSuccess(data: HouseRoleListResponse?, call: Call?, response: Response?) {
        if (data!!.data != null) {
            continuation.resume(data.data)

        } else {
            continuation.resume(ArrayList())
        }
    }

    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        // The request resumes with an empty list after the base error handling instead of
        // throwing, so callers cannot tell a failure from an empty role list.
        continuation.resume(ArrayList())
    }

}
