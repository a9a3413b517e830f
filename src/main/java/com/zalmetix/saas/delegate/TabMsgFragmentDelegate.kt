/*
 * Gives AppDelegate the message tab layout as its root view.
 */
package com.zalmetix.saas.delegate

import com.zalmetix.saas.R
import com.dorvenor.sheep.mvp.view.AppDelegate

/**
 * 消息
 */
class TabMsgFragmentDelegate : AppDelegate() {
    override fun getRootLayoutId()=R.layout.fragment_tab_msg
}
