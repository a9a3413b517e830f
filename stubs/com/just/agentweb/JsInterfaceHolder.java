/*
 * Part of the AgentWeb stand-in (com.just.agentweb): puts Java objects into the page as
 * JavaScript interfaces.
 */
package com.just.agentweb;

/**
 * No addJavaObjects here, unlike AgentWeb.
 */
public interface JsInterfaceHolder {
    JsInterfaceHolder addJavaObject(String name, Object o);
}
