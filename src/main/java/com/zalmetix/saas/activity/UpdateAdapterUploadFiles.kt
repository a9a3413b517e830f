/*
 * Suspends until the detail activity's image upload finishes, then returns its upload results.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.UpImage

suspend fun uploadUpdateAdapterFiles(activity:HouseRentDetailActivity, files: MutableList<String>): List<UpImage> {
    return activity.uploadImageFile(files)
}
