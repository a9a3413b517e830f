package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseOwnerResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.ToastUtil

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import okhttp3.Call
import okhttp3.Response

internal class HouseOwnerCallback(
    private val continuation: Continuation<List<HouseOwnerResponse.DataBean>?>,
    c: Class<HouseOwnerResponse>
) :
    JsonCallback<Any>(c) {
    /**
     * The continuation resumes with the owners when there is at least one owner, and with null on an
     * empty result or an error.
     */
    override fun onSuccess(t: Any?, call: Call?, response: Response?) {
        t as HouseOwnerResponse
        if (t.data != null && t.data.size > 0) {
            continuation.resume(t.data)
        } else {
            ToastUtil.showTextToast("暂无业主信息...")
            continuation.resume(null)
        }
    }

    /**
     * The failure toast is shown after the base class has done its own error handling.
     */
    override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
        super.onError(call, response, e)
        ToastUtil.showTextToast("获取业主信息失败")
        continuation.resume(null)
    }

    override fun onAfter(t: Any?, e: java.lang.Exception?) {
        super.onAfter(t, e)
    }
}
