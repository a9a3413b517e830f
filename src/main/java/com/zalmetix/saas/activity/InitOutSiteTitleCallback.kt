/*
 * Receives the outside-title description for a second-hand house and opens an
 * ApplySheetDialogFragment on HouseEsfDetailActivity. The dialog gets the survey status, the house
 * id and the detail data. Its publish callback forwards the size value to publishHouseOutSiteInfo.
 * The new dialog is stored in the shared Ref.ObjectRef, so any holder of that ref sees it.
 */
package com.zalmetix.saas.activity

import com.blankj.utilcode.util.StringUtils
import com.zalmetix.saas.entity.HouseEsfDetailsOutTitleDesc
import com.zalmetix.saas.fragment.ApplySheetDialogFragment
import com.zalmetix.saas.utils.callback.JsonCallback
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Response

class InitOutSiteTitleCallback(
    private val inputDialog: Ref.ObjectRef<ApplySheetDialogFragment>,
    private val activity: HouseEsfDetailActivity,
    c: Class<HouseEsfDetailsOutTitleDesc>
) : JsonCallback<Any>(c) {
    override fun onSuccess(o: Any, call: Call, response: Response) {
        val outTitleResponse = o as HouseEsfDetailsOutTitleDesc
        // The boolean passed to newInstance is true only when the title is non-empty. Apart from
        // that, both branches take the same steps.
        if (!StringUtils.isEmpty(outTitleResponse.data.title) && outTitleResponse.data.title.length > 0) {
            inputDialog.element =
                ApplySheetDialogFragment.newInstance(outTitleResponse.data.surveyStatus, true,
                    activity.mHouseId,activity.mHouseDetailData)!!
            inputDialog.element!!.show(activity.supportFragmentManager, "Dialog")
            inputDialog.element!!.setOnPublishface { size -> activity.publishHouseOutSiteInfo(size) }
        } else {
            inputDialog.element =
                ApplySheetDialogFragment.newInstance(outTitleResponse.data.surveyStatus, false,
                    activity.mHouseId,activity.mHouseDetailData)!!
            inputDialog.element!!.show(activity.supportFragmentManager, "Dialog")
            inputDialog.element!!.setOnPublishface { size -> activity.publishHouseOutSiteInfo(size) }
        }
    }

}
