/*
 * Receives the result of the push SDK's account unbind and writes the outcome to the debug log,
 * including the error code and message on failure.
 */
package com.zalmetix.saas.fragment

import com.alibaba.sdk.android.push.CommonCallback
import com.dorvenor.sheep.common.utils.TLog

/**
 * Logs the outcome of the push account unbind call.
 */
class UnbindAccountCallback : CommonCallback {
    override fun onSuccess(response: String) {
        TLog.d("解绑帐号成功!$response")
    }

    /**
     * Failure is only logged; nothing is retried.
     */
    override fun onFailed(errorCode: String, errorMsg: String) {
        TLog.d("解绑帐号 failed.errorCode: $errorCode, errorMsg:$errorMsg")
    }
}
