/*
 * Dismisses the OwnerCheckDialog it was built with when the click callback fires, and does nothing
 * else.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener

class OwnerCheckCancelListener(private val dialog: OwnerCheckDialog) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        dialog.dismiss()
    }
}
