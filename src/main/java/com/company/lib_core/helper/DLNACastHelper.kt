package com.company.lib_core.helper

import android.content.Context
import com.android.cast.dlna.dmc.DLNACastManager

/** The cast service, bound while a screen that casts is started. */
object DLNACastHelper {

    fun bindCastService(context: Context) = DLNACastManager.bindCastService(context)

    fun unbindCastService(context: Context) = DLNACastManager.unbindCastService(context)
}
