/*
 * Requests the survey images for the activity's current mHouseId, and SurveyImageCallback stores
 * any result on that same activity.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.AppContext
import com.zalmetix.saas.entity.SurveyImageReson

class SurveyImageTask(private val activity: HouseEsfDetailActivity) {
    fun run() {
        AppContext.getApi()
            .getHouseSurveyImage(activity.mHouseId, SurveyImageCallback(activity, SurveyImageReson::class.java))
    }
}
