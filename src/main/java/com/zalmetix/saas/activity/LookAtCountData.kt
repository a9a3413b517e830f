/*
 * Suspending extension that returns loadLookAtCountData's list unchanged to coroutine callers.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.LookAtCountResponse

internal suspend fun HouseEsfDetailActivity.lookAtCountData(): List<LookAtCountResponse.DataData> {
    return loadLookAtCountData()
}
