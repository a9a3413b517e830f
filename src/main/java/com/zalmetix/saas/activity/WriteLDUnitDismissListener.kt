/*
 * Dismisses the given WriteLDUnitDialog when its view is clicked, through NoDoubleClickListener.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener

class WriteLDUnitDismissListener(private val dialog: WriteLDUnitDialog) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        dialog.dismiss()
    }
}
