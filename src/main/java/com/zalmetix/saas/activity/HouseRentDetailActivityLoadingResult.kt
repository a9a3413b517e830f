/*
 * Exposes loadingData's Boolean result as a public suspend extension.
 */
package com.zalmetix.saas.activity

suspend fun HouseRentDetailActivity.loadingResult(): Boolean {
    return loadingData()
}
