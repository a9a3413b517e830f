/*
 * Handles the reply to a role change on HouseRentDetailActivity. On success it shows a toast and
 * reloads the details, and onAfter then hides the activity's loading view.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.base.BaseEntity
import com.dorvenor.sheep.common.utils.ToastUtil

import okhttp3.Call
import okhttp3.Response

/**
 * 变更角色请求回调
 */
class HouseOperatorChangeCallback(private val activity: HouseRentDetailActivity, c: Class<BaseEntity>) : JsonCallback<BaseEntity>(c) {
    override fun onSuccess(t: BaseEntity?, call: Call?, response: Response?) {
        t!!.let {
            // A code of 0 means the change went through; any other code gets no toast and no
            // reload.
            if (0 == it.code) {
                ToastUtil.showTextToast("变更角色成功")
                activity.loadDetailData(0)
            }
        }
    }

    override fun onAfter(t: BaseEntity?, e: Exception?) {
        super.onAfter(t, e)
        activity.hideLoadingView()
    }
}
