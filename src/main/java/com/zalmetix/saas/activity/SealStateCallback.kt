/*
 * Handles the reply to a seal or unseal request. A zero code shows the matching toast, reloads the
 * detail data with argument 2 and refreshes the dictionary list.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.base.BaseEntity
import com.dorvenor.sheep.common.utils.ToastUtil

import okhttp3.Call
import okhttp3.Response

class SealStateCallback(
    private val isSealOn: Boolean,
    private val activity: HouseEsfDetailActivity,
    clazz: Class<BaseEntity>
) : JsonCallback<Any>(clazz) {
    override fun onSuccess(o: Any, call: Call, response: Response) {
        val result = o as BaseEntity
        if (result.code == 0) {
            ToastUtil.showTextToast(if (isSealOn) "申请封盘成功" else "申请解封成功")
            activity.loadDetailData(2)
            // The subtype follows isSealOn: "32" after sealing, "31" after unsealing.
            activity.getDictList(if (isSealOn) "32" else "31")
        }
    }

    override fun onAfter(t: Any?, e: Exception?) {
        super.onAfter(t, e)
        activity.hideLoadingView()
    }
}
