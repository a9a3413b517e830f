/*
 * Opens the outside-site publish dialog when the title and description response arrives. The
 * dialog's second argument is true when the response has a non-empty title and false otherwise. In
 * both cases its publish callback is routed to activity.publishHouseOutSiteInfo.
 */
package com.zalmetix.saas.activity

import com.blankj.utilcode.util.StringUtils
import com.zalmetix.saas.entity.HouseEsfDetailsOutTitleDesc
import com.zalmetix.saas.fragment.ApplySheetDialogFragment
import com.zalmetix.saas.utils.callback.JsonCallback

import okhttp3.Call
import okhttp3.Response

/**
 * 外网标题请求回调
 */
class OutSiteTitleDescCallback(private val activity: HouseRentDetailActivity, c: Class<HouseEsfDetailsOutTitleDesc>) : JsonCallback<HouseEsfDetailsOutTitleDesc>(c) {

    /**
     * Reassigned on every response, so it holds only the most recently shown dialog.
     */
    private lateinit var inputDialog: ApplySheetDialogFragment

    override fun onSuccess(o: HouseEsfDetailsOutTitleDesc?, call: Call?, response: Response?) {
        o!!.let {
            if (!StringUtils.isEmpty(it.data.title)) {
                if (it.data.title.length > 0) {
                    // surveyStatus, the house id and the activity's detail data are passed as they
                    // stand.
                    inputDialog = ApplySheetDialogFragment.newInstance(o.data.surveyStatus, true, activity.mHouseId, activity.mHouseDetailData)
                    inputDialog.show(activity.supportFragmentManager, "Dialog")
                    inputDialog.setOnPublishface { isYes -> activity.publishHouseOutSiteInfo(isYes) }
                    // Returning here keeps the false-flag dialog below from also being shown.
                    return
                }
            }

            // Reached when the title is empty, so the dialog is built with the flag false.
            inputDialog = ApplySheetDialogFragment.newInstance(o.data.surveyStatus, false, activity.mHouseId, activity.mHouseDetailData)
            inputDialog.show(activity.supportFragmentManager, "Dialog")
            inputDialog.setOnPublishface { isYes -> activity.publishHouseOutSiteInfo(isYes) }
        }

    }
}
