/*
 * Casts the business-district reply and hands its list to fillBusinessDistrictView on the
 * activity.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.BusinessDistrictResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import okhttp3.Call
import okhttp3.Response

class LoadBusinessDistrictCallback(
    private val activity: HouseEsfDetailActivity,
    c: Class<BusinessDistrictResponse>?
) : JsonCallback<Any>(c){
    override fun onSuccess(t: Any, call: Call?, response: Response?) {
        val districtResponse: BusinessDistrictResponse = t as BusinessDistrictResponse
        // When data is null, the view is not filled at all; an empty list is still passed on.
        if(districtResponse.data!=null){
            var data:List<BusinessDistrictResponse.DataData> = districtResponse.data
            activity.fillBusinessDistrictView(data)
        }
    }
}
