/*
 * Starts the building-address request for mHouseId; BuildingAddressCallback then chains the
 * building-number lookup.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.AppContext
import com.zalmetix.saas.entity.HouseBuildingAddressResponse

fun HouseRentDetailActivity.loadBuildingNumberRequest() {
    AppContext.getApi().houseLookAddress(mHouseId, BuildingAddressCallback( this, HouseBuildingAddressResponse::class.java))
}
