/*
 * Suspending inline extension returning the activity's look-at count list from
 * loadLookAtCountData.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.LookAtCountResponse

suspend inline fun HouseRentDetailActivity.lookAtCountData(): List<LookAtCountResponse.DataData> = loadLookAtCountData()
