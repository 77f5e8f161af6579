package com.base.core.base;

import android.app.Application;
import android.content.Context;

import com.base.core.tools.ActManager;

/**
 * Base application: keeps itself as the app-wide context and tracks the activity stack for
 * ActManager.
 */
public class SuperApplication extends Application {

    private static SuperApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        registerActivityLifecycleCallbacks(ActManager.getAppManager());
    }

    /**
     * Null until the application's onCreate has run.
     */
    public static Context getAppContenxt() {
        return sInstance;
    }
}
