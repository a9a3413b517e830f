/*
 * Suspending inline extension returning the activity's follow-price entries from
 * loadFollowPirceView.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.FollowPriceResponse

suspend inline fun HouseRentDetailActivity.followPriceData(): List<FollowPriceResponse.DataData> = loadFollowPirceView()
