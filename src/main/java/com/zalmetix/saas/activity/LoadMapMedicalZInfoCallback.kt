/*
 * Adds the points of interest from a successful map-search response to the caller's shared list,
 * then shows up to three of them on the detail activity under category 3.
 */
package com.zalmetix.saas.activity

import com.blankj.utilcode.util.GsonUtils
import com.zalmetix.saas.entity.MapTrafficeInfoResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.TLog

import okhttp3.Call
import okhttp3.Response

class LoadMapMedicalZInfoCallback(
    private val pois: MutableList<MapTrafficeInfoResponse.PoisData>,
    private val activity: HouseEsfDetailActivity,
    c: Class<MapTrafficeInfoResponse>
) : JsonCallback<MapTrafficeInfoResponse>(c) {
    override fun onSuccess(
        data3: MapTrafficeInfoResponse,
        call: Call?,
        response: Response?
    ) {
        TLog.e("data3==" + GsonUtils.toJson(data3))
        if (data3.pois != null) {
            pois.addAll(data3.pois)
            // minOf caps the slice, so with 7 entries the activity gets the first 3, and with 1
            // entry only that one. A null pois skips the update entirely.
            activity.setAroundView(pois.subList(0, minOf(3, pois.size)), 3)

        }
    }

}
