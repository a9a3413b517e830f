/*
 * Sends an edited owner to the server for the current house.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.AppContext
import com.zalmetix.saas.entity.ResultDataResponse
import com.zalmetix.saas.entity.UpHouseAddOwner

/**
 * diffOwner is sent as it is; this task builds nothing from it.
 */
class EditOwnerTask(private val diffOwner: UpHouseAddOwner,private val activity: HouseEsfDetailActivity) {

    fun invoke() {
        // Submits the changed owner for this house; EditOwnerCallback reloads owners on success.
        AppContext.getApi().houseEditOwner(
            diffOwner,
            activity.mHouseId,
            EditOwnerCallback(activity, ResultDataResponse::class.java)
        )
    }

}
