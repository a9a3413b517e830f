/*
 * Stores the building-address response on HouseRentDetailActivity, then chains the building-number
 * request using the returned houseId.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseBuildingAddressResponse
import com.zalmetix.saas.utils.callback.JsonCallback

import okhttp3.Call
import okhttp3.Response

/**
 * 详细楼栋地址回调
 */
class BuildingAddressCallback(
    private val activity: HouseRentDetailActivity,
    c: Class<HouseBuildingAddressResponse>,
) :
    JsonCallback<HouseBuildingAddressResponse>(c) {
    override fun onSuccess(
        o: HouseBuildingAddressResponse?,
        call: Call?,
        response: Response?,
    ) {
        // A null body throws here; null data skips both the store and the follow-up request.
        o!!.let {
            if (it.data != null) {
                activity.mHouseBuildingAddressResponse = it.data
                activity.loadBuildingNumberList(it.data.houseId.toString())
            }
        }
    }
}
