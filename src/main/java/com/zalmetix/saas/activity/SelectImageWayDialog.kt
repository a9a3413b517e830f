/*
 * Offers three choices: cancel, the house image library, or the activity's picture selector. The
 * library choice reuses the activity's cached list when it has entries. Otherwise it shows a
 * loading view and requests images for mHouseId, and ImageLibCallback fills the cache, opens the
 * library dialog and dismisses this dialog.
 */
package com.zalmetix.saas.activity

import android.content.Context

import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseImageLibResponse
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class SelectImageWayDialog(
    private val activity: HouseSurveySubmitAndEditActivity,
    context: Context?
) : CommonDialog(context, R.layout.dialog_select_image_way) {
    override fun convert(holder: DialogViewHolder) {
        holder.setOnClick(R.id.tv_cancel) {
            dismiss()
        }.setOnClick(R.id.tv_type1) {
            if(activity.mHouseImageLibBeans.size > 0){
                dismiss()
                activity.showHouseImageLibDialog(activity.mHouseImageLibBeans)
            }else{
                activity.showLoadingView()
                AppContext.getApi()
                    .getHouseLibImages(activity.mHouseId,
                        ImageLibCallback(
                            activity,
                            this,
                            HouseImageLibResponse::class.java
                        )
                    )
            }
        }.setOnClick(R.id.tv_type2) {
            activity.pictureSelector()
            dismiss()
        }
    }

}
