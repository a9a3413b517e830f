/*
 * Part of the AgentWeb stand-in (com.just.agentweb): passes the host's lifecycle to the WebView.
 */
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
