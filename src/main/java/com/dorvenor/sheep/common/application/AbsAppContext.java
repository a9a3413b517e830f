package com.dorvenor.sheep.common.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

/**
 * Base Application: keeps the application context and its resources for static access and the
 * stack of live activities, then lets the app set itself up in initAppContext and initSocial.
 */
public abstract class AbsAppContext extends Application {

    protected static Context _context;
    protected static Resources _resource;
    private static final AppActivityManager activityManager = new AppActivityManager();

    @Override
    public void onCreate() {
        super.onCreate();
        _context = getApplicationContext();
        _resource = _context.getResources();
        initAppContext();
        initSocial();
    }

    public static synchronized Context context() {
        return _context;
    }

    public static Resources resources() {
        return _resource;
    }

    public static AppActivityManager getActivityManager() {
        return activityManager;
    }

    /**
     * The app's own setup (HTTP, storage, push...), run from onCreate.
     */
    protected abstract void initAppContext();

    /**
     * Setup of social SDKs (share, login), run after initAppContext.
     */
    protected abstract void initSocial();
}
