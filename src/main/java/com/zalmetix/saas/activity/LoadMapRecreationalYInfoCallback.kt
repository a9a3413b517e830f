/*
 * Adds the points of interest from a successful map-search response to the caller's shared list,
 * then shows up to three of them on the detail activity under category 5.
 */
package com.zalmetix.saas.activity

import com.blankj.utilcode.util.GsonUtils
import com.zalmetix.saas.entity.MapTrafficeInfoResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.TLog

import okhttp3.Call
import okhttp3.Response

class LoadMapRecreationalYInfoCallback(
    private val pois: MutableList<MapTrafficeInfoResponse.PoisData>,
    private val activity: HouseEsfDetailActivity,
    c: Class<MapTrafficeInfoResponse>
) : JsonCallback<MapTrafficeInfoResponse>(c) {
    override fun onSuccess(
        data5: MapTrafficeInfoResponse,
        call: Call?,
        response: Response?
    ) {
        TLog.e("data5==" + GsonUtils.toJson(data5))
        if (data5.pois != null) {
            pois.addAll(data5.pois)
            // The slice comes from the whole accumulated list, so entries added before this
            // response appear first. A null pois leaves the view unchanged.
            activity.setAroundView(pois.subList(0, minOf(3, pois.size)), 5)
        }
    }
}
