package com.zalmetix.saas;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The host's part of a start: runs the backend stand-in, points the app at it (-Dsaas.server) and stands in for
 * the device's runtime (host(), which TestBackend.start() calls too), launches
 * LaunchActivity under Robolectric with the app's manifest, Application and resources, and prints the screen
 * it reaches. Run it with: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Set once in startBackend and stopped in stopBackend, so every test in the class talks to the
     * same server.
     */
    static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        // Integer.getInteger falls back to 0 when saas.port is unset or not an integer. The URL
        // given to the app is read back from the server afterwards, so it carries whatever port
        // the server ended up on.
        server = BackendServer.start(Integer.getInteger("saas.port", 0));
        host(server);
    }

    /** The host's part, for this start and the tests' (TestBackend.start): the app's server, and what the device's runtime gives. */
    static void host(BackendServer server) {
        // Set before Robolectric builds any activity, so the Application already sees this URL
        // when it is created.
        System.setProperty("saas.server", server.getBaseUrl());
        // GsonUtils (the details log a returned Intent with it) skips what Android's runtime lets Gson read and this JVM doesn't
        GsonUtils.setGsonDelegate(new GsonBuilder().serializeNulls().disableHtmlEscaping().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Fields are matched by their declared type, so subclasses of ClassLoader or
                // Reference are skipped too, as are Robolectric's __robo fields, whatever their
                // type.
                return ClassLoader.class.isAssignableFrom(f.getDeclaredClass()) || java.lang.ref.Reference.class.isAssignableFrom(f.getDeclaredClass())
                        || f.getName().startsWith("__robo");
            }

            @Override
            public boolean shouldSkipClass(Class<?> c) {
                // No class is skipped as a whole; only the field filter above applies.
                return false;
            }
        }).create());
    }

    @AfterClass
    public static void stopBackend() {
        // Runs once after all tests in the class, whether they passed or failed.
        server.stop();
    }

    @Test
    public void start() {
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Runs the work that the launch posted to the main looper within the next second (screen
        // switches, dialogs), so the printed screen is the one it settles on.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        System.out.println(describe(activity));
    }

    /** The screen as a user sees it: the activity, and the texts of the dialog on top or else of the window. */
    static String describe(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog counts only while it is showing; a dismissed latest dialog falls back to the
        // activity's own window.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        // The first line names the activity, with " (dialog)" when the texts come from a dialog.
        // Each text found follows on a line of its own, in tree order.
        return "Screen: " + activity.getClass().getSimpleName() + (dialog != null && dialog.isShowing() ? " (dialog)" : "")
                + "\n" + String.join("\n", texts);
    }

    static void collectTexts(View view, List<String> texts) {
        // An invisible or gone view is skipped together with its whole subtree. When this is
        // called on a row directly, the visibility of the row's parents is not checked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their text counts. Empty texts are left
        // out, so a blank label adds no empty line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited in index order, so the texts come out depth-first, parent before
        // children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
