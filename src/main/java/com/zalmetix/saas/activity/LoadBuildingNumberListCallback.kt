/*
 * Passes the building-number list from the reply to the activity's buildingNumber for parsing.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseBulidingNumberResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import okhttp3.Call
import okhttp3.Response

class LoadBuildingNumberListCallback(
    private val activity: HouseEsfDetailActivity,
    c: Class<HouseBulidingNumberResponse>
) : JsonCallback<Any>(c) {
    override fun onSuccess(o: Any, call: Call?, response: Response?) {
        val response1 = o as HouseBulidingNumberResponse
        // Null or empty data skips parseData, so buildingNumber is not handed anything new.
        if (response1.data != null && response1.data.size > 0) {
            activity.buildingNumber.parseData(response1.data)
        }
    }
}
