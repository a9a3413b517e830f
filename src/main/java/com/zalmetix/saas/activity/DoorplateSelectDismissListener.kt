/*
 * Closes the given doorplate selection dialog when its view is clicked, and does nothing else.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener

class DoorplateSelectDismissListener(private val dialog:SelectDoorplateMoreDialog)
    :NoDoubleClickListener(){
    override fun onNoDoubleClick(v: View) {
        dialog.dismiss()
    }

}
