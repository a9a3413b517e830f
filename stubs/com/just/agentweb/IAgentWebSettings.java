/*
 * Part of the AgentWeb stand-in (com.just.agentweb): gives the WebView's settings.
 */
package com.just.agentweb;

import android.webkit.WebSettings;

/**
 * No toSetting here, unlike AgentWeb.
 */
public interface IAgentWebSettings {
    WebSettings getWebSettings();
}
