/*
 * Handles the reply to a role-change request by showing a toast and reloading the detail when the
 * returned code is 0.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.base.BaseEntity
import com.dorvenor.sheep.common.utils.ToastUtil

import okhttp3.Call
import okhttp3.Response

internal class HouseBecomeRoleCallback(
    private val activity: HouseRentDetailActivity,
    c: Class<BaseEntity>
) :
    JsonCallback<Any>(c) {
    override fun onSuccess(t: Any?, call: Call?, response: Response?) {
        t as BaseEntity
        // Any other code shows nothing and triggers no reload; only onAfter still runs.
        if (t.code == 0) {
            ToastUtil.showTextToast("变更角色成功")
            activity.loadDetailData(0)
        }
    }

    /**
     * Clearing the loading view here, after the base handling, means a nonzero code also removes
     * it.
     */
    override fun onAfter(t: Any?, e: java.lang.Exception?) {
        super.onAfter(t, e)
        activity.hideLoadingView()
    }
}
