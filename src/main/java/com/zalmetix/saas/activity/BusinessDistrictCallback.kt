/*
 * Hands the business-district data from the response to
 * HouseRentDetailActivity.fillBusinessDistrictView.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.BusinessDistrictResponse
import com.zalmetix.saas.utils.callback.JsonCallback

import okhttp3.Call
import okhttp3.Response

/**
 * 商圈列表请求回调
 */
class BusinessDistrictCallback(
    private val activity: HouseRentDetailActivity,
    c: Class<BusinessDistrictResponse>,
) : JsonCallback<BusinessDistrictResponse>(c) {
    override fun onSuccess(t: BusinessDistrictResponse?, call: Call?, response: Response?) {
        // A null body throws at the assertion, while null data is ignored, so the view is not
        // filled.
        t!!.let {
            if (it.data != null) {
                activity.fillBusinessDistrictView(it.data)
            }
        }
    }
}
