/*
 * Requests deletion of the record with the given id, and DeleteLookCallback passes the result back
 * to the same activity.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.AppContext
import com.zalmetix.saas.entity.ResultDataResponse

class DeleteLookTask(private val id: Int, private val activity: HouseEsfDetailActivity) {
    fun run() {
        AppContext.getApi().esfHouseDetailDeleteRecord(id, DeleteLookCallback(activity, ResultDataResponse::class.java))
    }
}
