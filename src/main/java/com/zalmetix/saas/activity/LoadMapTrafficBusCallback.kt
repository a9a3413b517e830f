/*
 * Feeds one nearby-places reply into slot 1 of HouseRentDetailActivity. The reply is logged as
 * JSON, its places are appended to the list given at construction, and the first three or fewer
 * entries of that list are shown. No onError is overridden, so failures are left to JsonCallback.
 */
package com.zalmetix.saas.activity

import com.blankj.utilcode.util.GsonUtils
import com.zalmetix.saas.entity.MapTrafficeInfoResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.TLog
import okhttp3.Call
import okhttp3.Response

/**
 * Slot 1 receiver; a null pois field leaves both the list and the view unchanged.
 */
class LoadMapTrafficBusCallback(
    private val pois: MutableList<MapTrafficeInfoResponse.PoisData>,
    private val activity: HouseRentDetailActivity,
    clazz: Class<MapTrafficeInfoResponse>
) : JsonCallback<Any>(clazz) {

    override fun onSuccess(data: Any?, call: Call?, response: Response?) {
        val poiResponse = data as MapTrafficeInfoResponse
        TLog.e("data1==" + GsonUtils.toJson(poiResponse))
        if (poiResponse.pois != null) {
            pois.addAll(poiResponse.pois)
            // minOf keeps the end index within range, so an empty list gives an empty view instead
            // of an exception.
            activity.setAroundView(pois.subList(0, minOf(3, pois.size)), 1)
        }
    }
}
