package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener

/**
 * Only closes the more dialog.
 */
class MoreDialogCloseListener(private val dialog: MoreDialog) : NoDoubleClickListener() {

    override fun onNoDoubleClick(v: View) {
        dialog.dismiss()
    }

}
