/*
 * A click listener that runs the activity's owner check with type "2". It then dismisses the
 * dialog it was given.
 */
package com.zalmetix.saas.activity

import android.view.View

import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog

//以类型"2"校验业主信息
internal class OwnerCheckTwoListener(private val activity: HouseEsfDetailActivity, private val dialog: CommonDialog) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        // The check starts before the dialog closes.
        activity.loadCheck("2")
        dialog.dismiss()
    }

}
