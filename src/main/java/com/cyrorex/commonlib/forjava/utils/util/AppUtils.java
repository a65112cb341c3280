/*
 * Holds the Application in a static field and tracks open activities through lifecycle callbacks
 * registered in init. init must run before any getter, since they all read sApp. Activities are
 * added when created and removed when destroyed, so exitApp can finish each one still listed and
 * then kill the process.
 */
package com.cyrorex.commonlib.forjava.utils.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * The application, its package and its open activities; the Application hands itself in before
 * anything else runs.
 */
public final class AppUtils {

    private static Application sApp;
    private static final List<Activity> activities = new ArrayList<>();

    private AppUtils() {
    }

    public static void init(Application app) {
        sApp = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Activities created before init registers these callbacks are never recorded.
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static String getAppVersionName() {
        try {
            return sApp.getPackageManager().getPackageInfo(sApp.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // An empty string is returned when the package manager cannot find the package.
            return "";
        }
    }

    /** Closes every activity and ends the process. */
    public static void exitApp() {
        // Loops over a copy, so removals triggered by finishing activities do not disturb the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The process is killed without waiting for the finished activities to be destroyed.
        Process.killProcess(Process.myPid());
    }

    public static Application getApp() {
        return sApp;
    }

    public static String getAppPackageName() {
        return sApp.getPackageName();
    }
}
