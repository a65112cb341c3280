package com.example.app

import android.app.Application
import com.cyrorex.commonlib.AppProxy
import com.cyrorex.commonlib.forjava.utils.util.AppUtils

/**
 * The application named in the manifest: it hands itself to the app's BaseApp.
 */
class MainApplication : Application() {

    private val proxy: AppProxy = MainAppProxy()

    override fun onCreate() {
        super.onCreate()
        AppUtils.init(this)
        proxy.onCreate(this)
    }

    override fun onTerminate() {
        proxy.onDetached()
        super.onTerminate()
    }
}
