/*
 * Runs DictListTask on the IO dispatcher, so load must be called from a coroutine.
 */
package com.zalmetix.saas.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DictListLoader(private val subType: String, private val activity: HouseEsfDetailActivity) {
    suspend fun load() = withContext(Dispatchers.IO){
        DictListTask(subType, activity).run()
    }
}
