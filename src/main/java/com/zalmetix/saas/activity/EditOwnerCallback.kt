/*
 * Handles the server reply to an owner edit for HouseEsfDetailActivity, treating code 0 as
 * success. On success it reloads the owner list off the main thread, gives it to callAdapter and
 * shows a success toast; any other code only shows a failure toast.
 */
package com.zalmetix.saas.activity

import androidx.lifecycle.lifecycleScope

import com.zalmetix.saas.entity.HouseOwnerResponse
import com.zalmetix.saas.entity.ResultDataResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.ToastUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Call
import okhttp3.Response

class EditOwnerCallback(
    private val activity: HouseEsfDetailActivity,
    clazz: Class<ResultDataResponse>
) :
    JsonCallback<Any>(clazz) {
    override fun onSuccess(
        t: Any?,
        call: Call?,
        response: Response?
    ) {
        val resultDataResponse = t as ResultDataResponse
        if (resultDataResponse.code == 0) {
            //刷新页面
            activity.lifecycleScope.launch {
                // The blocking fetch runs on IO, and the adapter update comes after it, in the
                // activity's lifecycle scope.
                val list: List<HouseOwnerResponse.DataBean>? = withContext(Dispatchers.IO) {
                    activity.getHouseOwnerData()
                }
                activity.callAdapter!!.setNewData(list)
                ToastUtil.showTextToast("修改成功!")
            }
        } else {
            ToastUtil.showTextToast("修改失败!")
        }
    }
}
