/*
 * Adds the points of interest from a successful map-search response to a list shared with the
 * caller, then shows up to three of them on the detail activity under category 4.
 */
package com.zalmetix.saas.activity

import com.blankj.utilcode.util.GsonUtils
import com.zalmetix.saas.entity.MapTrafficeInfoResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.TLog

import okhttp3.Call
import okhttp3.Response

class LoadMapLiveCInfoCallback(
    private val pois: MutableList<MapTrafficeInfoResponse.PoisData>,
    private val activity: HouseEsfDetailActivity,
    c: Class<MapTrafficeInfoResponse>
) : JsonCallback<MapTrafficeInfoResponse>(c) {
    override fun onSuccess(
        data4: MapTrafficeInfoResponse,
        call: Call?,
        response: Response?
    ) {
        TLog.e("data4==" + GsonUtils.toJson(data4))
        if (data4.pois != null) {
            pois.addAll(data4.pois)
            // This takes the head of the shared list, not of this response alone. With 5
            // accumulated entries it shows entries 0 to 2, and with 2 entries it shows both.
            activity.setAroundView(pois.subList(0, minOf(3, pois.size)), 4)
        }
    }
}
