/*
 * Starts the dictionary-list request for subType from a coroutine, switching to the IO dispatcher
 * for the call.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.AppContext
import com.zalmetix.saas.entity.SourceTreeResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HouseRentDetailActivity.fetchDictList(subType: String, ) {
    withContext(Dispatchers.IO) {
        // The data is not returned here; GetDictListCallback receives the reply and stores it on
        // the activity.
        AppContext.getApi().getDictList(3, false, subType, GetDictListCallback(this@fetchDictList, SourceTreeResponse::class.java))
       }
}
