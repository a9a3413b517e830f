/*
 * Dismisses the doorplate selection dialog it was given when its view is tapped.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener

class DoorplateSelectCloseListener(val dialog: DoorplateSelectDialog) : NoDoubleClickListener() {

    override fun onNoDoubleClick(v: View) {
        dialog.dismiss()
    }
}
