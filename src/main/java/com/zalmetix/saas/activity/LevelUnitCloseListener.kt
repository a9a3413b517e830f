/*
 * Closes the given LevelUnitDialog on a click, through NoDoubleClickListener's onNoDoubleClick
 * hook.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener

class LevelUnitCloseListener constructor(
    private val levelUnitDialog: LevelUnitDialog
) : NoDoubleClickListener() {


    override fun onNoDoubleClick(v: View?) {
        levelUnitDialog.dismiss()
    }


}
