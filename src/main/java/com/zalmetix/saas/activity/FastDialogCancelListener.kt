/*
 * Click listener, debounced through NoDoubleClickListener, that only dismisses the dialog it was
 * given.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog

class FastDialogCancelListener(private val dialog: CommonDialog) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        dialog.dismiss()
    }
}
