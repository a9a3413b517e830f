/*
 * Appends each response's pois to a list owned by the caller, logs the parsed body as JSON, and
 * hands the head of the accumulated list to setAroundView. A null pois field changes nothing.
 */
package com.zalmetix.saas.activity

import com.blankj.utilcode.util.GsonUtils
import com.zalmetix.saas.entity.MapTrafficeInfoResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.TLog
import okhttp3.Call
import okhttp3.Response

class MapEducationXInfoCallback(
    private val pois: MutableList<MapTrafficeInfoResponse.PoisData>,
    private val activity: HouseEsfDetailActivity,
    c: Class<MapTrafficeInfoResponse>
) : JsonCallback<Any>(c) {

    override fun onSuccess(body: Any?, call: Call?, response: Response?) {
        val bean = body as MapTrafficeInfoResponse
        TLog.e("data2==" + GsonUtils.toJson(bean))
        if (bean.pois != null) {
            pois.addAll(bean.pois)
            // 教育，最多显示前三个
            activity.setAroundView(pois.subList(0, minOf(3, pois.size)), 2)
        }
    }
}
