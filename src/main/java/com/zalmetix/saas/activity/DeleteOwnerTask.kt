/*
 * Sends a request to delete house owners and leaves the result to a callback.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.AppContext
import com.zalmetix.saas.entity.ResultDataResponse

/**
 * list holds owner ids; a single delete passes a list of one.
 */
class DeleteOwnerTask(private val list: List<Int>, private val activity: HouseEsfDetailActivity) {
    fun invoke() {
        // Sends the delete request for the given owner ids on the current house; the outcome
        // arrives in DeleteOwnerCallback, not as a return value.
        AppContext.getApi().houseDeleteOwner(list, activity.mHouseId, DeleteOwnerCallback(activity,
            ResultDataResponse::class.java))
    }

}
