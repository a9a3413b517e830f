/*
 * Click listener on the window field of the detail dialog. It hands the clicked view, which must
 * be a TextView or the cast throws, and the survey bean to the activity's window dialog.
 */
package com.zalmetix.saas.activity

import android.view.View
import android.widget.TextView

import com.zalmetix.saas.entity.HouseSurveyLableBean
import com.dorvenor.sheep.interf.NoDoubleClickListener

class WindowClick(
    private val activity: HouseSurveySubmitAndEditActivity,
    private val spaceBean: HouseSurveyLableBean.SurveyBean
) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        activity.showWindowDialog(v as TextView,spaceBean)
    }
}
