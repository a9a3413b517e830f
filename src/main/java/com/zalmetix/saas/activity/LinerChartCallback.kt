/*
 * Handles the update-time response. Each entry whose type is 2 stores its time on the activity and
 * starts the line-chart and business-district loads. Null or empty data shows a failure toast
 * instead.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseEsfDetailUpdateTimeResponse
import com.zalmetix.saas.utils.DateUtil
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.ToastUtil
import okhttp3.Call
import okhttp3.Response

class LinerChartCallback(
    private val activity: HouseEsfDetailActivity,
    c: Class<HouseEsfDetailUpdateTimeResponse>
) : JsonCallback<Any>(c) {

    override fun onSuccess(body: Any?, call: Call?, response: Response?) {
        val bean = body as HouseEsfDetailUpdateTimeResponse
        if (bean.data != null && bean.data.size > 0) {
            for (data in bean.data) {
                if (data.type == 2) {
                    // This must come before the next two calls, which read mHouseTime back. If
                    // several entries have type 2, each one restarts both loads, and the last
                    // one's time is the one kept.
                    activity.mHouseTime = data.time
                    val before6MothFromNow =
                        DateUtil.getBefore6MothFromNow(activity.mHouseTime, 5)
                    activity.loadLinerData(before6MothFromNow, activity.mHouseTime, false)
                    activity.loadBusinessDistrictData()
                }
            }
        } else {
            ToastUtil.showTextToast("获取数据失败!")
        }
    }

}
