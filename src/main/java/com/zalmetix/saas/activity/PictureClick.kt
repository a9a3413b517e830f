/*
 * Closes the survey detail dialog and asks the activity to open the survey bean's image file path,
 * passing 1 as oneImage's second argument.
 */
package com.zalmetix.saas.activity

import android.view.View

import com.zalmetix.saas.entity.HouseSurveyLableBean
import com.dorvenor.sheep.interf.NoDoubleClickListener

class PictureClick(
    private val dialog: SurveryDetailDialog,
    private val activity: HouseSurveySubmitAndEditActivity,
    private val spaceBean : HouseSurveyLableBean.SurveyBean) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        dialog.dismiss()
        val filePath = spaceBean.filePath
        activity.oneImage(filePath, 1)
    }
}
