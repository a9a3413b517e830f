/*
 * Dismisses the given LevelUnitDialog when the view it is attached to is clicked.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener

class LevelUnitCloseClickListener (private val dialog: LevelUnitDialog):NoDoubleClickListener(){
    override fun onNoDoubleClick(v: View) {
        dialog.dismiss();
    }
}
