/*
 * On click, calls loadCheck("1") on the rent-detail activity and dismisses the dialog only after
 * that call returns.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener

class OwnerCheckLoadListener(private val activity: HouseRentDetailActivity, private val dialog: OwnerCheckDialog) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        activity.loadCheck("1")
        dialog.dismiss()
    }

}
