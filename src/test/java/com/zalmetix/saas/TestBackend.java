package com.zalmetix.saas;

import com.dorvenor.sheep.okgo.OkGo;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.Dispatcher;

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

    /**
     * Idles until no HTTP call has been running or queued for a few turns of the main looper (5 s at
     * most). Call from @After too, so that no callback reaches the main looper while Robolectric sets
     * up the next test.
     */
    public static void settle() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 5000;
        int quiet = 0;
        while (quiet <= 5 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            quiet = calls.runningCallsCount() + calls.queuedCallsCount() == 0 ? quiet + 1 : 0;
            pause();
        }
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from OkHttp's threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            pause();
        }
    }

    private static boolean pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return true;
    }
}
