/*
 * Part of the AgentWeb stand-in (com.just.agentweb): gives the WebView AgentWeb made and the frame that holds it.
 */
package com.just.agentweb;

import android.webkit.WebView;
import android.widget.FrameLayout;

public interface WebCreator {
    WebView getWebView();

    FrameLayout getWebParentLayout();
}
