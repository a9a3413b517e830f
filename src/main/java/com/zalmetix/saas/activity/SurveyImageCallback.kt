/*
 * Stores the survey image data on the activity only when the response carries a non-empty image
 * list. Otherwise mSurveyImage keeps its earlier value.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.SurveyImageReson
import com.zalmetix.saas.utils.callback.JsonCallback

import okhttp3.Call
import okhttp3.Response

class SurveyImageCallback(
    private val activity: HouseEsfDetailActivity,
    clazz: Class<SurveyImageReson>
) : JsonCallback<Any>(clazz) {
    override fun onSuccess(o: Any?, call: Call, response: Response) {
        val reson = o as SurveyImageReson?
        if (reson != null && reson.data != null && reson.data.imageList != null && reson.data.imageList.size != 0) {
            activity.mSurveyImage = reson.data
        }
    }

}
