/*
 * Receives a nearby-places reply for HouseRentDetailActivity, logs it, appends its places to the
 * caller's list and shows the first three or fewer in slot 3. A null pois changes nothing. There
 * is no error override, so a failed request leaves this slot as it was.
 */
package com.zalmetix.saas.activity

import com.blankj.utilcode.util.GsonUtils
import com.zalmetix.saas.entity.MapTrafficeInfoResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.TLog
import okhttp3.Call
import okhttp3.Response

/**
 * Same flow as the other map callbacks, but it fills slot 3 of the activity's nearby views.
 */
class MedicalZInfoCallback(
    private val pois: MutableList<MapTrafficeInfoResponse.PoisData>,
    private val activity: HouseRentDetailActivity,
    clazz: Class<MapTrafficeInfoResponse>
) : JsonCallback<Any>(clazz) {

    override fun onSuccess(data: Any?, call: Call?, response: Response?) {
        val poiResponse = data as MapTrafficeInfoResponse
        TLog.e("data3==" + GsonUtils.toJson(poiResponse))
        if (poiResponse.pois != null) {
            pois.addAll(poiResponse.pois)
            // subList is a live view over the first up to three items, not a copy; later additions
            // to pois could invalidate it.
            activity.setAroundView(pois.subList(0, minOf(3, pois.size)), 3)
        }
    }
}
