/*
 * Handles the reply to a role-change request sent from the second-hand house detail screen. A code
 * of 0 shows a success toast and reloads the detail through loadDetailData(0). onAfter then hides
 * the loading view whatever the outcome.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.base.BaseEntity
import com.dorvenor.sheep.common.utils.ToastUtil
import okhttp3.Call
import okhttp3.Response

/**
 * Handles the role-change reply for the detail screen; a non-zero code shows no message and skips
 * the reload.
 */
class HouseEsfOperatorChangeCallback(
    private val activity: HouseEsfDetailActivity,
    c: Class<BaseEntity>
) : JsonCallback<Any>(c) {
    override fun onSuccess(t: Any, call: Call?, response: Response?) {
        val data = t as BaseEntity
        if (data.code == 0) {
            ToastUtil.showTextToast("变更角色成功")
            // Reloading right after the toast pulls fresh detail data once the change has
            // succeeded.
            activity.loadDetailData(0)
        }
    }

    /**
     * Runs after success or failure, so the loading view is hidden either way.
     */
    override fun onAfter(t: Any?, e: Exception?) {
        super.onAfter(t, e)
        activity.hideLoadingView()
    }
}
