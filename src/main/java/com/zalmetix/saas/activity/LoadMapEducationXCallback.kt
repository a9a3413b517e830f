/*
 * Handles a nearby-places reply for slot 2 of HouseRentDetailActivity. It logs the reply and, when
 * pois is present, adds the places to the caller's list and redraws the slot with at most three of
 * them. This class has no error handling of its own, so a failed request leaves both the list and
 * the view as they were.
 */
package com.zalmetix.saas.activity

import com.blankj.utilcode.util.GsonUtils
import com.zalmetix.saas.entity.MapTrafficeInfoResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.TLog
import okhttp3.Call
import okhttp3.Response

/**
 * 周边教育信息回调
 */
class LoadMapEducationXCallback(
    private val pois: MutableList<MapTrafficeInfoResponse.PoisData>,
    private val activity: HouseRentDetailActivity,
    c: Class<MapTrafficeInfoResponse>
) : JsonCallback<Any?>(c) {

    override fun onSuccess(t: Any?, call: Call, response: Response) {
        var data = t as MapTrafficeInfoResponse
        TLog.e("data2==" + GsonUtils.toJson(data))
        if (data.pois != null) {
            // Appends to the shared list, so repeated responses pile up in pois.
            pois.addAll(data.pois)
            // Shows at most the first three entries, e.g. five pois gives indices 0 to 2; 2 is the
            // view type argument.
            activity.setAroundView(pois.subList(0, minOf(3, pois.size)), 2)
        }
    }
}
