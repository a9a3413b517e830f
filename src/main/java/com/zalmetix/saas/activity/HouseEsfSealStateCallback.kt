/*
 * Handles the reply to a seal or unseal request; isSealOn, fixed at construction, picks both the
 * toast text and the dictionary subtype fetched next.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.base.BaseEntity
import com.dorvenor.sheep.common.utils.ToastUtil

import okhttp3.Call
import okhttp3.Response

internal class HouseEsfSealStateCallback(
    private val isSealOn: Boolean,
    private val activity: HouseRentDetailActivity,
    c: Class<BaseEntity>
) : JsonCallback<Any>(c) {
    override fun onSuccess(t: Any?, call: Call?, response: Response?) {
        t as BaseEntity
        if (t.code == 0) {
            // isSealOn true shows the seal-applied message and false shows the unseal-applied one.
            ToastUtil.showTextToast(if (!isSealOn) "申请解封成功" else "申请封盘成功")
            activity.loadDetailData(2)
            // After a success the detail reloads with argument 2, then the dictionary list is
            // fetched again: subtype "32" after sealing and "31" after unsealing.
            activity.getDictList(if (isSealOn) "32" else "31")
        }
    }

    override fun onAfter(t: Any?, e: java.lang.Exception?) {
        super.onAfter(t, e)
        activity.hideLoadingView()
    }
}
