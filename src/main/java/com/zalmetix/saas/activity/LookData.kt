/*
 * Suspending extension that returns loadLookData's bean unchanged to coroutine callers.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.LookAtResponse

// 加载带看
internal suspend fun HouseEsfDetailActivity.lookData(): LookAtResponse.DataData {
    return loadLookData()
}
