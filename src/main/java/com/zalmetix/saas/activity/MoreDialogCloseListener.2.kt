package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener

class MoreDialogCloseListener(private val dialog: MoreDialog):NoDoubleClickListener() {
    /**
     * Only closes the dialog; no other state is touched.
     */
    override fun onNoDoubleClick(v: View) {
        dialog.dismiss()
    }
}
