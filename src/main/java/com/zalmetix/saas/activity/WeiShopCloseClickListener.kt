/*
 * Dismisses the given WeiShopMoreDialog on click and holds no other state.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener

class WeiShopCloseClickListener(private val dialog: WeiShopMoreDialog) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        dialog.dismiss()
    }
}
