/*
 * Wraps a list of file paths so that invoking the task suspends on the activity's image upload.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.UpImage

class AdapterUploadTask(
    private val activity: HouseSurveySubmitAndEditActivity,
    private val files: List<String>
) {
    suspend operator fun invoke(): List<UpImage> = activity.uploadImageFile(files)
}
