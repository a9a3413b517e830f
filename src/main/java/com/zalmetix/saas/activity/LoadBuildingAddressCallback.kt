/*
 * Takes the building address reply and stores its data on the activity. It then starts the
 * building-number request, passing that data's houseId as a string.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseBuildingAddressResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import okhttp3.Call
import okhttp3.Response

class LoadBuildingAddressCallback(
    private val activity: HouseEsfDetailActivity,
    c: Class<HouseBuildingAddressResponse>
) : JsonCallback<Any>(c){
    override fun onSuccess(o: Any, call: Call?, response: Response?) {
        val response1 = o as HouseBuildingAddressResponse
        // When data is null, the stored address is not updated and no number list is requested.
        if (response1.data != null) {
            activity.mHouseBuildingAddressResponse = response1.data
            activity.loadBuildingNumberList(response1.data.houseId.toString())
        }
    }
}
