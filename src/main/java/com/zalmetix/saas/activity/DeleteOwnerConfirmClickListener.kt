/*
 * Confirm handler for DeleteOwnerHintMoreDialog. It passes its integer list to loadDeleteOwnerData
 * on the activity, then dismisses the dialog.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener

class DeleteOwnerConfirmClickListener(private val activity: HouseEsfDetailActivity,
                                      private val list: MutableList<Int>,
                                      private val dialog: DeleteOwnerHintMoreDialog) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        activity.loadDeleteOwnerData(list)
        dialog.dismiss()
    }
}
