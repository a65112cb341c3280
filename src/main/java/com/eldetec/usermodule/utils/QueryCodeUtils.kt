package com.eldetec.usermodule.utils

import android.content.Context
import com.eldetec.usermodule.R

object QueryCodeUtils {

    /** The text for a login or register error code; the server's message for codes without one. */
    fun getLoginErrorText(context: Context, code: String?, msg: String?): String = when (code) {
        "4001" -> context.getString(R.string.sscore_sdk_login_error_mail_bound)
        "5001" -> context.getString(R.string.sscore_sdk_login_error_phone_needed)
        "6001", "6002" -> context.getString(R.string.sscore_sdk_login_error_google)
        "7895" -> context.getString(R.string.sscore_sdk_login_error_disabled)
        else -> msg?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.sscore_sdk_network_error)
    }
}
