/*
 * Reads this app's own version code from the package manager.
 */
package com.company.lib_core

import android.content.Context

object PackagerUtils {

    fun getVersionCode(context: Context): Long =
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
}
