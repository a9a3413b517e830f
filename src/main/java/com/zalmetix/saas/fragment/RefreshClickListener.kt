/*
 * Refresh click handler that ignores double clicks, closes its dialog and reloads the fragment's
 * WebView.
 */
package com.zalmetix.saas.fragment

import android.view.View

import com.dorvenor.sheep.interf.NoDoubleClickListener

class RefreshClickListener(private val dialog: BottomDialog, private val fragment: WebViewFragment) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        dialog.dismiss()
        try {
            // If mAgentWeb is null, this throws and the exception is caught, so the click only
            // closes the dialog.
            fragment.mAgentWeb!!.webCreator.webView.reload()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
