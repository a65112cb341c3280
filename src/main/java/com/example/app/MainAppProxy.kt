/*
 * Supplies the main process's start-up step for the shared app base: it registers the activity
 * lifecycle callbacks held in lifecycleCallbacks with the application. Every callback body is
 * empty.
 */
package com.example.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.cyrorex.commonlib.BaseApp

/**
 * The app's BaseApp: the main process's initialisation.
 */
class MainAppProxy : BaseApp() {

    override fun onMainProcessInit() {
        // application is dereferenced with !!, so this throws if the base has not been given its
        // application yet.
        application!!.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    override val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
