/*
 * Click handler for the sale-house dialog that dials the maintaining user and closes the dialog,
 * with double taps filtered out by the base listener.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.dorvenor.sheep.common.utils.TDevice
import com.dorvenor.sheep.interf.NoDoubleClickListener

/**
 * Opens the dialer with the maintaining user's phone number, then closes the dialog.
 */
class BackgroundClickListener(private val activity: HouseEsfDetailActivity, private val userBean: HouseSellEsfDetailResponse.DataBean.MaintainUserBean?, private val dialog: HouseEsfMoreDialog) : NoDoubleClickListener() {
    
    override fun onNoDoubleClick(view: View?) {
        // A null user passes a null number straight to the dialer helper.
        TDevice.openDial(activity.mContext, userBean?.cellphone)
        // The dialog is closed whether or not a number was available.
        dialog.dismiss()
    }

}
