package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener

/**
 * Closes the dialog once per tap; taps repeated too quickly are filtered out by
 * NoDoubleClickListener.
 */
class FastDialogDismissListener(private val dialog: FastDialog):NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View?) {
        dialog.dismiss()
    }
}
