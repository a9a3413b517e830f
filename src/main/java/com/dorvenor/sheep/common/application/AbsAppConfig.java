package com.dorvenor.sheep.common.application;

/**
 * Base of the app's configuration constants (AppConfig).
 */
public abstract class AbsAppConfig {
}
