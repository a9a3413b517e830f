/*
 * Dismisses the given LevelMoreDialog on click and holds no other state.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener

class LevelCloseClickListener(private val dialog: LevelMoreDialog):NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        dialog.dismiss()
    }

}
