/*
 * Cancel handler that only dismisses the DeleteOwnerHintDialog it was built with.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener

class DeleteOwnerCancelClickListener(private val dialog: DeleteOwnerHintDialog) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        dialog.dismiss()
    }
}
