/*
 * Dismisses the WriteLDUnitDialog passed in whenever onNoDoubleClick fires for its attached view.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener

class WriteLDUnitDialogDismissListener(private val writeLDUnitDialog: WriteLDUnitDialog): NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        writeLDUnitDialog.dismiss()
    }

}
