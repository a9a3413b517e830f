/*
 * Suspends on the activity's loadingData and returns its Boolean result unchanged.
 */
package com.zalmetix.saas.activity

internal class LoadDataResultAction(private val activity: HouseEsfDetailActivity) {
    suspend fun run(): Boolean {
        return activity.loadingData()
    }
}
