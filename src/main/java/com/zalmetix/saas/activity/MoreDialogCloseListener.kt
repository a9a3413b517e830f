/*
 * A shared click handler that only dismisses whichever CommonDialog it was built with.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog

class MoreDialogCloseListener(private val dialog: CommonDialog):NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        dialog.dismiss()
    }
}
