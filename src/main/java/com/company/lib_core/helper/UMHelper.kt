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

    /** The live room's corner advert was tapped. */
    fun eventLiveRoomAdvertBottomRight(context: Context, image: String?, type: Int, content: String?, houseId: String?) {
        Log.i("UMHelper", "live room advert $houseId $type $content")
    }
}
