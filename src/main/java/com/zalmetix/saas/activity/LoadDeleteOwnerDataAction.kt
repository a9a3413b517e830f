/*
 * Fetches the house owner data from the activity and returns it as a new MutableList.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseOwnerResponse

internal class LoadDeleteOwnerDataAction(private val activity: HouseEsfDetailActivity) {
    suspend fun run() :MutableList<HouseOwnerResponse.DataBean>?{
        return activity.getHouseOwnerData().toMutableList()
    }
}
