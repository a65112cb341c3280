package com.cyrorex.commonlib

import android.app.Application

/**
 * What the Application named in the manifest hands its life cycle to.
 */
interface AppProxy {
    fun onCreate(application: Application)

    fun onDetached()
}
