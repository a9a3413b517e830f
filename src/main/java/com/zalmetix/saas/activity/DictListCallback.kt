/*
 * Stores the dictionary list from the response in the activity's fastList. An absent or empty list
 * leaves the earlier value in place rather than clearing it.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.SourceTreeResponse
import com.zalmetix.saas.utils.callback.JsonCallback

import okhttp3.Call
import okhttp3.Response

class DictListCallback(private val activity: HouseEsfDetailActivity, clazz: Class<SourceTreeResponse>) :
    JsonCallback<Any>(clazz) {
    override fun onSuccess(o: Any, call: Call, response: Response) {
        val resonse = o as SourceTreeResponse
        if (resonse.data != null && resonse.data.size > 0) {
            activity.fastList = resonse.data
        }
    }
}
