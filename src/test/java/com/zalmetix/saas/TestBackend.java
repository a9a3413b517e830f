package com.zalmetix.saas;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Starts the backend stand-in once and points the app at it, as the README's start does. */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    /** Call from @BeforeClass: the Application reads the setting when Robolectric creates it. */
    public static synchronized void start() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty("saas.server", server.getBaseUrl());
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from OkHttp's threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
