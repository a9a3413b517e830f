/*
 * Logs each nearby-places reply as JSON before using it. Only the success path is handled here,
 * and errors go through JsonCallback's own onError. The places list comes from the caller, so any
 * entries it already holds stay ahead of the new ones and fill the three visible positions first.
 */
package com.zalmetix.saas.activity

import com.blankj.utilcode.util.GsonUtils
import com.zalmetix.saas.entity.MapTrafficeInfoResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.TLog
import okhttp3.Call
import okhttp3.Response

/**
 * Appends each non-null response to the shared list and then refreshes slot 5 with its first three
 * entries.
 */
class MapRecreationalYInfoCallback(
    private val pois: MutableList<MapTrafficeInfoResponse.PoisData>,
    private val activity: HouseRentDetailActivity,
    clazz: Class<MapTrafficeInfoResponse>
) : JsonCallback<Any>(clazz) {

    override fun onSuccess(data: Any?, call: Call?, response: Response?) {
        val poiResponse = data as MapTrafficeInfoResponse
        TLog.e("data5==" + GsonUtils.toJson(poiResponse))
        if (poiResponse.pois != null) {
            pois.addAll(poiResponse.pois)
            // With two entries in pois this shows both; with five it shows only the first three.
            activity.setAroundView(pois.subList(0, minOf(3, pois.size)), 5)
        }
    }
}
