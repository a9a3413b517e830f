/*
 * Part of the AgentWeb stand-in (com.just.agentweb): loads addresses into the WebView.
 */
package com.just.agentweb;

/**
 * No stopLoading or postUrl here, unlike AgentWeb.
 */
public interface IUrlLoader {
    void loadUrl(String url);

    void reload();

}
