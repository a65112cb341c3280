package com.company.lib_core.helper

import android.content.Context
import android.content.res.Configuration
import com.cyrorex.commonlib.forjava.utils.util.SPUtils

/**
 * The night mode the user picked (day by default); AUTO follows the system.
 */
object NightModeHelper {

    private const val SP_NAME = "NightModeHelper"
    private const val KEY_MODE = "mode"

    fun getNightMode(): Int = SPUtils.getInstance(SP_NAME).getString(KEY_MODE, NightMode.DAY.mode.toString()).toInt()

    fun setNightMode(mode: NightMode) {
        SPUtils.getInstance(SP_NAME).put(KEY_MODE, mode.mode.toString())
    }

    fun isNightMode(context: Context): Boolean = when (getNightMode()) {
        NightMode.NIGHT.mode -> true
        NightMode.AUTO.mode -> context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        else -> false
    }
}
