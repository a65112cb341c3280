/*
 * Formats epoch milliseconds in the given zone. Locale.ROOT keeps the digits ASCII, e.g. 0 in UTC
 * gives 1970-01-01 00:00:00.
 */
package com.company.lib_core.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {

    fun getTime(millis: Long, timeZone: TimeZone): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).apply { this.timeZone = timeZone }.format(Date(millis))
}
