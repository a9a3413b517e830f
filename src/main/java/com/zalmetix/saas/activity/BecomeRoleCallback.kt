/*
 * Handles the reply to a role change request: a zero code shows a success toast and reloads the
 * detail data with argument 0.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.base.BaseEntity
import com.dorvenor.sheep.common.utils.ToastUtil

import okhttp3.Call
import okhttp3.Response

class BecomeRoleCallback(private val activity: HouseEsfDetailActivity, clazz: Class<BaseEntity>) :
    JsonCallback<Any>(clazz) {
    override fun onSuccess(t: Any, call: Call, response: Response) {
        val reult = t as BaseEntity
        if (reult.code == 0) {
            ToastUtil.showTextToast("变更角色成功")
            activity.loadDetailData(0)
        }
    }

    override fun onAfter(t: Any?, e: Exception?) {
        super.onAfter(t, e)
        // Hiding the loading view here, apart from the code check, means a nonzero code still
        // hides it.
        activity.hideLoadingView()
    }
}
