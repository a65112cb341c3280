package com.company.lib_core.helper

import android.content.Context
import android.util.Log

/**
 * Usage statistics; with no statistics service here, the events go to the log (tag "UMHelper").
 */
object UMHelper {

    fun init(context: Context) {
        Log.i("UMHelper", "init ${context.packageName}")
    }

    /** A user registered, by the given method. */
    fun eventRegister(context: Context, method: String) {
        Log.i("UMHelper", "register $method")
    }
}
