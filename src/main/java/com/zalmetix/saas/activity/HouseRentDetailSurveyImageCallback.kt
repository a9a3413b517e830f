/*
 * Stores survey images from a JSON reply on the rental detail activity. onSuccess writes data to
 * activity.mSurveyImage only when data and its imageList exist and the list has entries; any other
 * reply leaves the field as it was.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.SurveyImageReson
import com.zalmetix.saas.utils.callback.JsonCallback

import okhttp3.Call
import okhttp3.Response

internal class HouseRentDetailSurveyImageCallback(val activity: HouseRentDetailActivity, c: Class<SurveyImageReson>) :
    JsonCallback<Any>(c) {
    override fun onSuccess(t: Any?, call: Call?, response: Response?) {
        // Casts the result to a nullable type, so a null result is skipped instead of throwing.
        t as SurveyImageReson?
        if (t != null) {
            // mSurveyImage is only replaced when the image list is non-empty, so earlier data
            // survives an empty response.
            if (null != t.data && null != t.data.imageList && t.data.imageList.size != 0) {
                activity.mSurveyImage = t.data
            }
        }
    }
}
