/*
 * Adds the points of interest from a successful map-search response to the caller's shared list,
 * then shows up to three of them on the detail activity under category 1.
 */
package com.zalmetix.saas.activity

import com.blankj.utilcode.util.GsonUtils
import com.zalmetix.saas.entity.MapTrafficeInfoResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.TLog

import okhttp3.Call
import okhttp3.Response

class LoadMapTrafficBusInfoCallback(
    private val pois: MutableList<MapTrafficeInfoResponse.PoisData>,
    private val activity: HouseEsfDetailActivity,
    c: Class<MapTrafficeInfoResponse>
) : JsonCallback<MapTrafficeInfoResponse>(c) {
    override fun onSuccess(
        data1: MapTrafficeInfoResponse,
        call: Call?,
        response: Response?
    ) {
        TLog.e("data1==" + GsonUtils.toJson(data1))
        if (data1.pois != null) {
            pois.addAll(data1.pois)
            // minOf keeps the end index within bounds, so with 0 entries an empty slice is passed
            // and with 10 entries only the first 3 are passed.
            activity.setAroundView(pois.subList(0, minOf(3, pois.size)), 1)
        }
    }

}
