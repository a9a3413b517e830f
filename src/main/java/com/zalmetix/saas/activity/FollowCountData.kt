/*
 * Suspending extension that hands loadFollowCountView's list back unchanged to coroutine callers.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.LookAtCountResponse

// 加载关注人数
internal suspend fun HouseEsfDetailActivity.followCountData(): List<LookAtCountResponse.DataData> {
    return loadFollowCountView()
}
