/*
 * Suspending extension that returns loadFollowView's follow-list bean unchanged to coroutine
 * callers.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseFollowListResponse

// 加载跟进列表
internal suspend fun HouseEsfDetailActivity.followData(): HouseFollowListResponse.DataBean {
    return loadFollowView()
}
