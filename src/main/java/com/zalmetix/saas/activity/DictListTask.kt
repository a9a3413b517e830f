/*
 * Requests the dictionary list for the given subtype, with 3 and false passed as fixed arguments,
 * and DictListCallback receives the result.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.AppContext
import com.zalmetix.saas.entity.SourceTreeResponse

class DictListTask(private val subType: String, private val activity: HouseEsfDetailActivity) {
    fun run() {
        AppContext.getApi().getDictList(
            3,
            false,
            subType,
            DictListCallback(activity, SourceTreeResponse::class.java)
        )
    }
}
