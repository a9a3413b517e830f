/*
 * Gives AppDelegate the web view fragment layout as its root view.
 */
package com.zalmetix.saas.delegate

import com.zalmetix.saas.R
import com.dorvenor.sheep.mvp.view.AppDelegate

class WebViewFragmentDelegate : AppDelegate() {
    override fun getRootLayoutId()=R.layout.fragment_web_view
}
