/*
 * Requests the survey images for the house in mHouseId, passing the SurveyImageReson reply to a
 * callback holding this activity.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.AppContext
import com.zalmetix.saas.entity.SurveyImageReson

internal fun HouseRentDetailActivity.requestSurveyImage() {
    AppContext.getApi().getHouseSurveyImage(mHouseId, HouseRentDetailSurveyImageCallback(this, SurveyImageReson::class.java))
}
