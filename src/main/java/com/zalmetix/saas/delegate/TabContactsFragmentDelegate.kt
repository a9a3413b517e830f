/*
 * Gives AppDelegate the contacts tab layout as its root view; it is open for subclasses.
 */
package com.zalmetix.saas.delegate

import com.zalmetix.saas.R
import com.dorvenor.sheep.mvp.view.AppDelegate

/**
 * 通讯录
 */
open class TabContactsFragmentDelegate : AppDelegate() {
    override fun getRootLayoutId()= R.layout.fragment_tab_contacts
}
