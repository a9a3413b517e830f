/*
 * Suspending inline extension returning the activity's follow list data from loadFollowView.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseFollowListResponse

suspend inline fun HouseRentDetailActivity.followData(): HouseFollowListResponse.DataBean = loadFollowView()
