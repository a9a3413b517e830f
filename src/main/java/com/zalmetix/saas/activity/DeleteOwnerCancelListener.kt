/*
 * Dismisses the delete-owner hint dialog passed in, and does nothing else when clicked.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener

internal class DeleteOwnerCancelListener(private val dialog: DeleteOwnerHintDialog) :
    NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        dialog.dismiss()
    }
}
