/*
 * Suspending extension that returns loadFollowPirceView's price list unchanged to coroutine
 * callers.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.FollowPriceResponse

internal suspend fun HouseEsfDetailActivity.followPriceData(): List<FollowPriceResponse.DataData> {
    return loadFollowPirceView()
}
