/*
 * A click listener that only dismisses the dialog passed in, without any other action.
 */
package com.zalmetix.saas.activity

import android.view.View

import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog

//取消Dialog
internal class OwnerDialogDismissListener(private val dialog: CommonDialog) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        dialog.dismiss()
    }

}
