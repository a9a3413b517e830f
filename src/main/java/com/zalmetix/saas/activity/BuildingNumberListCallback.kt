/*
 * Passes a non-empty building-number list from the response to the activity's buildingNumber for
 * parsing, as the step after BuildingAddressCallback.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseBulidingNumberResponse
import com.zalmetix.saas.utils.callback.JsonCallback

import okhttp3.Call
import okhttp3.Response

/**
 * 楼栋详情回调
 */
class BuildingNumberListCallback(
    private val activity: HouseRentDetailActivity,
    c: Class<HouseBulidingNumberResponse>,
) : JsonCallback<HouseBulidingNumberResponse>(c) {
    override fun onSuccess(
        o: HouseBulidingNumberResponse?,
        call: Call?,
        response: Response?,
    ) {
        o!!.let {
            // Null or empty data leaves buildingNumber untouched.
            if (it.data != null && it.data.size > 0) {
                activity.buildingNumber.parseData(it.data)
            }
        }
    }
}
