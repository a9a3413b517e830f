/*
 * Handles the dictionary-list reply by casting the parsed object to SourceTreeResponse and copying
 * its data onto the activity.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.SourceTreeResponse
import com.zalmetix.saas.utils.callback.JsonCallback

import okhttp3.Call
import okhttp3.Response

internal class GetDictListCallback(val activity: HouseRentDetailActivity, c: Class<SourceTreeResponse>) :
    JsonCallback<Any>(c) {
    override fun onSuccess(t: Any?, call: Call?, response: Response?) {
        t as SourceTreeResponse

        // Null or empty data is skipped, so fastList keeps whatever list it already held.
        if (t.data != null && t.data.size > 0) {
            activity.fastList = t.data
        }
    }
}
