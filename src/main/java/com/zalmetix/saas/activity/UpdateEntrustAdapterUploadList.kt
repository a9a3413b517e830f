/*
 * Passes the entrust file paths to the activity's uploadImageFile and returns its result as is.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.UpImage

internal suspend fun HouseEsfDetailActivity.uploadEntrustFiles(files: List<String>): List<UpImage> {
    return uploadImageFile(files)
}
