/*
 * Generic close handler that dismisses whatever CommonDialog it is given.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog

/**
 * Only closes the more dialog.
 */
class CloseClickListener(private val dialog: CommonDialog) : NoDoubleClickListener() {

    override fun onNoDoubleClick(v: View) {
        // Only dismisses, so it fits the close button of any CommonDialog.
        dialog.dismiss()
    }

}
