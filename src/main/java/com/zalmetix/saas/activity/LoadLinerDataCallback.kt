/*
 * Passes the community line-chart data from the reply to
 * HouseRentDetailActivity.fillCommunityView. Through onAfter, it hides the activity's loading view
 * once the request ends.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseEsfDetailLinerDataResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import okhttp3.Call
import okhttp3.Response

/**
 * 小区折线图数据回调
 */
class LoadLinerDataCallback(
    private val activity: HouseRentDetailActivity,
    c: Class<HouseEsfDetailLinerDataResponse>
) : JsonCallback<Any?>(c) {

    override fun onSuccess(t: Any?, call: Call, response: Response) {
        // A null data field skips the chart fill, but the loading view is still hidden in onAfter.
        var data = t as HouseEsfDetailLinerDataResponse
        if (data.data != null) {
            // The null check above keeps the !!
            // from throwing.
            activity.fillCommunityView(data.data!!)
        }
    }

    /**
     * Runs after success or failure, so the loading view is always hidden.
     */
    override fun onAfter(t: Any?, e: Exception?) {
        super.onAfter(t, e)
        activity.hideLoadingView()
    }
}
