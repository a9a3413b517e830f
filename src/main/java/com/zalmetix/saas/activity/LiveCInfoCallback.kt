/*
 * Handles one nearby-places reply for HouseRentDetailActivity. It logs the reply as JSON, adds its
 * places to the list passed in and redraws the activity's nearby view in slot 4. Only the success
 * path is overridden, so a reply whose pois is null changes nothing, and failures go to
 * JsonCallback's default handling.
 */
package com.zalmetix.saas.activity

import com.blankj.utilcode.util.GsonUtils
import com.zalmetix.saas.entity.MapTrafficeInfoResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.TLog
import okhttp3.Call
import okhttp3.Response

/**
 * Feeds one category of nearby places to the activity; the shared list keeps growing across
 * responses and only its first three entries are shown.
 */
class LiveCInfoCallback(
    private val pois: MutableList<MapTrafficeInfoResponse.PoisData>,
    private val activity: HouseRentDetailActivity,
    clazz: Class<MapTrafficeInfoResponse>
) : JsonCallback<Any>(clazz) {

    override fun onSuccess(data: Any?, call: Call?, response: Response?) {
        val poiResponse = data as MapTrafficeInfoResponse
        TLog.e("data4==" + GsonUtils.toJson(poiResponse))
        if (poiResponse.pois != null) {
            pois.addAll(poiResponse.pois)
            // Passes a view of at most three items, so fewer results show as is; 4 is the slot
            // this callback fills.
            activity.setAroundView(pois.subList(0, minOf(3, pois.size)), 4)
        }
    }
}
