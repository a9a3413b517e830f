/*
 * Handles the reply to deleting a look record on the rental detail screen. Non-null data triggers
 * activity.loadLookAtViewData so the records are fetched again; otherwise a 删除失败 toast is shown.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.ResultDataResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.ToastUtil

import okhttp3.Call
import okhttp3.Response

/**
 * Casts the untyped result itself, so any body that is not a ResultDataResponse throws a
 * ClassCastException here.
 */
internal class HouseRentDetailDeleteLookCallback(val activity: HouseRentDetailActivity, c: Class<ResultDataResponse>) :
    JsonCallback<Any>(c) {
    override fun onSuccess(t: Any?, call: Call?, response: Response?) {
        // The bare cast smart-casts t, so the lines below read t.data without casting again.
        t as ResultDataResponse
        // A null data field counts as a failed delete; only a non-null one reloads the look
        // records.
        if (t.data != null) {
            activity.loadLookAtViewData()
        } else {
            ToastUtil.showTextToast("删除失败")
        }
    }
}
