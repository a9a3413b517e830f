/*
 * On click, passes the integer list to the activity's delete-owner loading and then dismisses the
 * hint dialog that owns this listener.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener

internal class DeleteOwnerConfirmListener(
    private val activity: HouseRentDetailActivity,
    private val list: MutableList<Int>,
    private val dialog: DeleteOwnerHintDialog
) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        // The activity call comes before dismiss, so the load starts while the dialog is still
        // showing.
        activity.loadDeleteOwnerData(list)
        dialog.dismiss()
    }
}
