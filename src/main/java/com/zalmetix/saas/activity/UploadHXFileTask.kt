/*
 * Suspends on the activity's single-file upload and returns its resulting string.
 */
package com.zalmetix.saas.activity

class UploadHXFileTask(
    private val activity: HouseSurveySubmitAndEditActivity,
    private val file: String
) {
    suspend operator fun invoke(): String = activity.uploadingFile(file)
}
