package com.company.lib_core.utils

import com.cyrorex.commonlib.forjava.utils.util.SPUtils
import java.util.TimeZone

/**
 * The time zone the app shows times in: the one the user picked, or the device's.
 */
object TimeZoneUtils {

    private const val SP_NAME = "TimeZoneUtils"
    private const val KEY_ID = "id"

    fun getAppTimeZone(): TimeZone =
        SPUtils.getInstance(SP_NAME).getString(KEY_ID, "").let { if (it.isEmpty()) TimeZone.getDefault() else TimeZone.getTimeZone(it) }

    /** An empty id follows the device again. */
    fun setAppTimeZone(id: String) {
        SPUtils.getInstance(SP_NAME).put(KEY_ID, id)
    }
}
