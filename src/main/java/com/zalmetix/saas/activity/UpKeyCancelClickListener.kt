/*
 * Dismisses the given UpKeyMoreDialog on click and holds no other state.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener

class UpKeyCancelClickListener(val dialog: UpKeyMoreDialog) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View?) {
        dialog.dismiss()
    }
}
