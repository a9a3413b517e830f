/*
 * Fills one of the detail activity's four recommendation lists from a response and resumes a
 * suspended coroutine when the request ends. The type string picks both the target list and the
 * title added to rdListTitle. The coroutine waiting on the Continuation continues from onAfter
 * with the value 1.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseEsfDetailRecommendResponse
import com.zalmetix.saas.utils.callback.JsonCallback

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import okhttp3.Call
import okhttp3.Response

class LoadRecommendDataCallback(
    private val type: String,
    private val activity: HouseEsfDetailActivity,
    private val continuation: Continuation<Int>,
    c: Class<HouseEsfDetailRecommendResponse>
) : JsonCallback<HouseEsfDetailRecommendResponse>(c) {
    override fun onSuccess(
        data0: HouseEsfDetailRecommendResponse,
        call: Call?,
        response: Response?
    ) {
        // Any type other than "1" to "4" changes nothing here, but onAfter still resumes the
        // caller.
        if (type == "1") {
            if (data0.data.list != null && data0.data.list.size > 0) {
                // Each title is added only once, so repeated loads do not duplicate it. The order
                // of titles follows which type first returned data.
                if (!activity.rdListTitle.contains("相似户型")) {
                    activity.rdListTitle.add("相似户型")
                }
                // Clearing before refilling replaces stale entries. A null or empty list leaves
                // both the previous contents and the title untouched.
                activity.xsHouse.clear()
                activity.xsHouse.addAll(data0.data.list)
            }
        } else if (type == "2") {
            if (data0.data.list != null && data0.data.list.size > 0) {
                if (!activity.rdListTitle.contains("同小区")) {
                    activity.rdListTitle.add("同小区")
                }
                activity.tHouse.clear()
                activity.tHouse.addAll(data0.data.list)
            }
        } else if (type == "3") {
            if (data0.data.list != null && data0.data.list.size > 0) {
                if (!activity.rdListTitle.contains("聚焦房")) {
                    activity.rdListTitle.add("聚焦房")
                }
                activity.jHouse.clear()
                activity.jHouse.addAll(data0.data.list)

            }
        } else if (type == "4") {
            if (data0.data.list != null && data0.data.list.size > 0) {
                if (!activity.rdListTitle.contains("新上")) {
                    activity.rdListTitle.add("新上")
                }
                activity.xHouse.clear()
                activity.xHouse.addAll(data0.data.list)
            }
        }
    }

    override fun onAfter(data: HouseEsfDetailRecommendResponse?, e: Exception?) {
        super.onAfter(data, e)
        // Resuming here rather than in onSuccess means the caller continues even when no list was
        // filled.
        continuation.resume(1)

    }
}
