/*
 * Click handler for the rental-house dialog that dials the maintaining user and then closes that
 * dialog.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.dorvenor.sheep.common.utils.TDevice
import com.dorvenor.sheep.interf.NoDoubleClickListener

class BgClickListener(private val activity: HouseRentDetailActivity,private val userBean:HouseSellEsfDetailResponse.DataBean.MaintainUserBean?,private val dialog: HouseRentMoreDialog):NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View?) {
        // Cellphone may be null when userBean is null; it is passed through unchanged.
        TDevice.openDial(activity,userBean?.cellphone)
        // The dialog closes after the dial request, even with no number.
        dialog.dismiss()
    }
}
