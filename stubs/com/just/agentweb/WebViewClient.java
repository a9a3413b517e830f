/*
 * Stand-in for com.just.agentweb.WebViewClient of AgentWeb, which no registry here serves: the
 * page callbacks the app overrides (onPageStarted, onPageFinished, onReceivedError,
 * onReceivedSslError...), the same as android.webkit.WebViewClient's.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
