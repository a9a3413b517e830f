/*
 * Handles the reply to deleting a look record: a zero code makes the detail screen reload its look
 * list, and any other code shows a failure toast.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.ResultDataResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.ToastUtil

import okhttp3.Call
import okhttp3.Response

class DeleteLookCallback(private val activity: HouseEsfDetailActivity, clazz: Class<ResultDataResponse>) :
    JsonCallback<Any>(clazz) {
    override fun onSuccess(o: Any, call: Call, response: Response) {
        if ((o as ResultDataResponse).code == 0) {
            activity.loadLookAtViewData()
        } else {
            ToastUtil.showTextToast("删除失败")
        }
    }
}
