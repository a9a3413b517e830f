/*
 * Handles the server reply to an owner deletion for HouseEsfDetailActivity. On success it reloads
 * the owner list off the main thread, hands it to the activity's callAdapter and shows a success
 * toast; otherwise it only shows a failure toast.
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

class DeleteOwnerCallback(
    private val activity: HouseEsfDetailActivity,
    clazz: Class<ResultDataResponse>
) : JsonCallback<Any>(
    clazz
) {
    override fun onSuccess(
        t: Any?,
        call: Call?,
        response: Response?
    ) {
        val resultDataResponse: ResultDataResponse =
            t as ResultDataResponse

        if (resultDataResponse.isSuccess()) {
            //刷新页面
            activity.lifecycleScope.launch {
                // The fetch runs on Dispatchers.IO, and the adapter update then runs back in the
                // activity's lifecycleScope, which is cancelled with the activity.
                val list: List<HouseOwnerResponse.DataBean>? = withContext(Dispatchers.IO) {
                    activity.getHouseOwnerData()
                }
                // callAdapter must already be set by this point.
                activity.callAdapter!!.setNewData(list)
                ToastUtil.showTextToast("删除成功!")

            }
        } else {
            ToastUtil.showTextToast("删除失败!")
        }
    }

}
