/*
 * Starts the address lookup for the activity's house id. LoadBuildingAddressCallback handles the
 * reply and then requests the building-number list.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.AppContext
import com.zalmetix.saas.entity.HouseBuildingAddressResponse

internal class LoadBuildingNumberAction(private val activity: HouseEsfDetailActivity) {
    fun run(){
        AppContext.getApi().houseLookAddress(
            activity.mHouseId,
            LoadBuildingAddressCallback(
                activity,
                HouseBuildingAddressResponse::class.java
            )
        )
    }
}
