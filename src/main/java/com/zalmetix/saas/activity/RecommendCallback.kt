/*
 * Sorts a recommendation reply into one of HouseRentDetailActivity's four house lists, chosen by
 * the type string given at construction. The first time a list gets content, its tab label is
 * added to rdListTitle. The four branches differ only in the label and the target list. A type
 * other than "1" to "4" stores nothing, and the waiting coroutine still resumes from onAfter.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseEsfDetailRecommendResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Response

/**
 * Fills one of four recommendation lists on the activity by type code and resumes the waiting
 * coroutine once the request ends, whether it succeeded or failed.
 */
class RecommendCallback(
    private val type: String,
    private val activity: HouseRentDetailActivity,
    private val continuation: Continuation<Int>,
    clazz: Class<HouseEsfDetailRecommendResponse>
) : JsonCallback<Any>(clazz) {

    override fun onSuccess(data: Any?, call: Call?, response: Response?) {
        // Expects a non-null reply with data set, because list is read from it without a check.
        val recommendResponse = data as HouseEsfDetailRecommendResponse
        if (type == "1") {// 相似房源
            // An empty or null list leaves both the tab title and the previously loaded houses
            // untouched.
            if (recommendResponse.data.list != null && recommendResponse.data.list.size > 0) {
                // The contains check keeps a repeated load from adding a second copy of the tab
                // title; titles are appended in the order responses arrive.
                if (!activity.rdListTitle.contains("相似户型")) {
                    activity.rdListTitle.add("相似户型")
                }

                // Clearing before adding swaps the list contents instead of adding to them.
                activity.xsHouse.clear()
                activity.xsHouse.addAll(recommendResponse.data.list)
            }
        } else if (type == "2") {// 小区房源
            // Same rule as type 1, applied to the same-community list tHouse and its label.
            if (recommendResponse.data.list != null && recommendResponse.data.list.size > 0) {
                if (!activity.rdListTitle.contains("同小区")) {
                    activity.rdListTitle.add("同小区")
                }
                activity.tHouse.clear()
                activity.tHouse.addAll(recommendResponse.data.list)
            }
        } else if (type == "3") {// 聚焦房
            // Same rule again, applied to jHouse with its own label.
            if (recommendResponse.data.list != null && recommendResponse.data.list.size > 0) {
                if (!activity.rdListTitle.contains("聚焦房")) {
                    activity.rdListTitle.add("聚焦房")
                }
                activity.jHouse.clear()
                activity.jHouse.addAll(recommendResponse.data.list)
            }
        } else if (type == "4") {// 新上房
            // Same rule again, applied to xHouse with its own label.
            if (recommendResponse.data.list != null && recommendResponse.data.list.size > 0) {
                if (!activity.rdListTitle.contains("新上")) {
                    activity.rdListTitle.add("新上")
                }
                activity.xHouse.clear()
                activity.xHouse.addAll(recommendResponse.data.list)
            }
        }
    }

    /**
     * Resuming here, not in onSuccess, lets the suspended caller continue on error too; a second
     * call on the same continuation would throw.
     */
    override fun onAfter(data: Any?, e: Exception?) {
        super.onAfter(data, e)
        // The value is always 1, so the caller learns only that the request finished, not which
        // lists were filled.
        continuation.resume(1)
    }
}
