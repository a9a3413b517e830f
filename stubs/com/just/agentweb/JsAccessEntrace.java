/*
 * Part of the AgentWeb stand-in (com.just.agentweb): calls a JavaScript function of the page.
 */
package com.just.agentweb;

/**
 * No callJs here, unlike AgentWeb.
 */
public interface JsAccessEntrace {
    /** Calls window.method(params...), each parameter passed as a JavaScript string. */
    void quickCallJs(String method, String... params);
}
