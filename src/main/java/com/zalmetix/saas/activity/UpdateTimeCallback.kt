/*
 * Handles the update-time response for HouseRentDetailActivity. The time from each type-2 entry is
 * stored on the activity, and then the line-data and business-district loads start. A null or
 * empty list shows only a failure toast.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseEsfDetailUpdateTimeResponse
import com.zalmetix.saas.utils.DateUtil
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.ToastUtil
import okhttp3.Call
import okhttp3.Response

class UpdateTimeCallback(
    private val activity: HouseRentDetailActivity,
    c: Class<HouseEsfDetailUpdateTimeResponse>
) : JsonCallback<Any?>(c) {

    override fun onSuccess(t: Any?, call: Call, response: Response) {
        val data = t as HouseEsfDetailUpdateTimeResponse
        if (data.data != null && data.data.size > 0) {
            // Each type-2 entry in the list repeats the store and both loads.
            data.data.forEach {
                if (it.type == 2) {// 2: 房源录入时间
                    activity.mHouseTime = it.time
                    // mHouseTime is assigned first because it is both the window's start input and
                    // its end.
                    val month6Date = DateUtil.getBefore6MothFromNow(activity.mHouseTime, 5)
                    activity.loadLinerData(month6Date, activity.mHouseTime, false)
                    activity.loadBusinessDistrictData()
                }
            }
        } else {
            ToastUtil.showTextToast("获取数据失败!")
        }
    }
}
