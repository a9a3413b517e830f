/*
 * Suspending inline extension returning the activity's look-at data from loadLookData.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.LookAtResponse

suspend inline fun HouseRentDetailActivity.lookData(): LookAtResponse.DataData = loadLookData()
