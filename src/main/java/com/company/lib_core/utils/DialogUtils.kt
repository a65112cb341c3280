/*
 * Shows an alert that the login has expired. Its confirm button has no listener, so a tap only
 * dismisses it.
 */
package com.company.lib_core.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.company.lib_core.R

object DialogUtils {

    fun showLoginExpiredDialog(context: Context) {
        AlertDialog.Builder(context)
            .setMessage(R.string.sscore_sdk_login_expired)
            .setPositiveButton(R.string.sscore_sdk_confirm, null)
            .show()
    }
}
