/*
 * Closes the given InvalidMoreDialog when its view is clicked and does nothing else.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener

class InvalidCloseListener(private val dialog: InvalidMoreDialog) : NoDoubleClickListener() {

    public override fun onNoDoubleClick(v: View) {
        dialog.dismiss()
    }
}
