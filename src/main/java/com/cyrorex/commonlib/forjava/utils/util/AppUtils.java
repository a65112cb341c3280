package com.cyrorex.commonlib.forjava.utils.util;

import android.app.Application;

/**
 * The application and its package; the Application hands itself in before anything else runs.
 */
public final class AppUtils {

    private static Application sApp;

    private AppUtils() {
    }

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }

    public static String getAppPackageName() {
        return sApp.getPackageName();
    }
}
