/*
 * Reads the channel and version from HumeSDK and logs both at debug level, printing "Unknown" for
 * whichever is null.
 */
package com.company.lib_core.helper

import android.content.Context
import android.util.Log

import com.bytedance.hume.readapk.HumeSDK

object HumeHelper {
    fun init(context: Context) {
        val channel = HumeSDK.getChannel(context)
        val version = HumeSDK.getVersion()
        Log.d(
            "HumeSDK",
            "Channel: ${channel ?: "Unknown"} Version: ${version ?: "Unknown"}"
        )
    }
}
