/*
 * Runs app-wide setup only in the main process and holds the Application per instance and in a
 * shared static slot, beside global mutable settings. onCreate keeps the Application, looks up the
 * current process name and, when it equals the package name, publishes the Application statically
 * before calling onMainProcessInit. onDetached expects onCreate to have run: it unregisters the
 * subclass's lifecycle callbacks and drops the instance reference.
 */
package com.cyrorex.commonlib

import android.app.ActivityManager
import android.app.Application
import android.content.Context

import com.cyrorex.commonlib.forjava.utils.util.AppUtils

abstract class BaseApp : AppProxy {

    protected var application: Application? = null

    override fun onCreate(application: Application) {
        this.application = application
        val processName = getCurrentProcessName(application)
        // Only the main process performs the app-wide initialisation
        if (AppUtils.getAppPackageName() == processName) {
            setApplication(application)
            onMainProcessInit()
        }
    }

    protected abstract fun onMainProcessInit()

    override fun onDetached() {
        // Throws if application is null, as before onCreate or on a second onDetached.
        application!!.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        application = null
    }

    protected abstract val lifecycleCallbacks: Application.ActivityLifecycleCallbacks

    companion object {
        const val TAG = "BaseApplication"
        @JvmStatic
        private lateinit var sInstance: Application
        @JvmStatic
        var tImToken: String = ""
        @JvmStatic
        var tAppNumber: String = ""
        @JvmStatic
        var startMain: Boolean = false
        @JvmStatic
        var switchAnchor: Boolean = false
        @JvmStatic
        var switchOdds: Boolean = false
        @JvmStatic
        var switchChat: Boolean = false
        @JvmStatic
        var switchNews: Boolean = false
        @JvmStatic
        var raceTypes: ArrayList<Int> = ArrayList()
        @JvmStatic
        var defaultCover: String = ""
        @JvmStatic
        var brandLogo: String = ""
        @JvmStatic
        var brandLogoWeb: String = ""

        @Synchronized
        fun setApplication(application: Application) {
            sInstance = application
        }

        /**
         * Throws UninitializedPropertyAccessException if read before setApplication, which only
         * runs in the main process.
         */
        @JvmStatic
        val instance: Application
            get() = sInstance

        /**
         * Matches this process's pid against the running-process list; null when that list is null
         * or no entry matches with a name.
         */
        fun getCurrentProcessName(context: Context): String? {
            val manager = context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processInfos = manager.runningAppProcesses ?: return null
            for (processInfo in processInfos) {
                if (processInfo.pid == android.os.Process.myPid() && processInfo.processName != null) {
                    return processInfo.processName
                }
            }
            return null
        }
    }
}
