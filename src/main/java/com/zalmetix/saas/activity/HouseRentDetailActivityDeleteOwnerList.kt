/*
 * Returns the house owner list by delegating directly to getHouseOwnerData.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseOwnerResponse

internal suspend fun HouseRentDetailActivity.getOwnerListForDelete(): List<HouseOwnerResponse.DataBean> {
    return getHouseOwnerData()
}
