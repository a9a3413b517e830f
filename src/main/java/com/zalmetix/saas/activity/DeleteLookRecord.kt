/*
 * Sends the delete request for the look record with the given id; a callback holding this activity
 * handles the parsed ResultDataResponse.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.AppContext
import com.zalmetix.saas.entity.ResultDataResponse

internal fun HouseRentDetailActivity.deleteLookRecord(id: Int) {
    AppContext.getApi().esfHouseDetailDeleteRecord(id, HouseRentDetailDeleteLookCallback(this, ResultDataResponse::class.java))
}
