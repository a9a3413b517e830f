/*
 * Suspending inline extension returning the activity's follow-count list from loadFollowCountView.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.LookAtCountResponse

suspend inline fun HouseRentDetailActivity.followCountData(): List<LookAtCountResponse.DataData> = loadFollowCountView()
