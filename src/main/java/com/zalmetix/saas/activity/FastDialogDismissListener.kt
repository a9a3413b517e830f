/*
 * Dismisses the CommonDialog passed in at construction whenever the inherited onNoDoubleClick
 * callback fires.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog

class FastDialogDismissListener(private val dialog: CommonDialog):NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View?) {
        // The clicked view is ignored, so every view sharing this listener closes the same dialog.
        dialog.dismiss()
    }
}
