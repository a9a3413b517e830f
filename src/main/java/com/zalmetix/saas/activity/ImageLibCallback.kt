/*
 * Network callback for the house image library request started from SelectImageWayDialog. A
 * non-empty result replaces the activity's cached image list and opens the library dialog; an
 * empty or null result shows a toast instead. The selection dialog is closed in both cases.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseImageLibResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.ToastUtil

import okhttp3.Call
import okhttp3.Response

class ImageLibCallback(
    private val activity: HouseSurveySubmitAndEditActivity,
    private val dialog: SelectImageWayDialog,
    c: Class<HouseImageLibResponse>
) : JsonCallback<Any>(c) {

    override fun onAfter(t: Any?, e: Exception?) {
        super.onAfter(t, e)
        // Hides the loading view that was shown before the request was sent.
        activity.hideLoadingView()
    }

    override fun onSuccess(t: Any?, call: Call, response: Response) {
        val resp = t as HouseImageLibResponse
        if (resp.data != null && resp.data.size > 0) {
            // Clearing first stops the cache from doubling up, and a filled cache lets
            // SelectImageWayDialog skip the request the next time.
            activity.mHouseImageLibBeans.clear()
            activity.mHouseImageLibBeans.addAll(resp.data)
            activity.showHouseImageLibDialog(activity.mHouseImageLibBeans)
        }else{
            ToastUtil.showTextToast("小区户型图库中暂无图片...")
        }
        dialog.dismiss()
    }
}
