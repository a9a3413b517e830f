/*
 * Passes non-null line-chart data to fillCommunityView; a null data field leaves the view
 * unchanged.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseEsfDetailLinerDataResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import okhttp3.Call
import okhttp3.Response

class LinerDataCallback(
    private val activity: HouseEsfDetailActivity,
    c: Class<HouseEsfDetailLinerDataResponse>
) : JsonCallback<Any>(c) {

    override fun onSuccess(body: Any?, call: Call?, response: Response?) {
        val bean = body as HouseEsfDetailLinerDataResponse
        if (bean.data != null) {
            activity.fillCommunityView(bean.data)
        }
    }

    override fun onAfter(body: Any?, e: Exception?) {
        // The loading view is hidden in onAfter rather than onSuccess, so hiding it does not
        // depend on data being non-null.
        super.onAfter(body, e)
        activity.hideLoadingView()
    }
}
