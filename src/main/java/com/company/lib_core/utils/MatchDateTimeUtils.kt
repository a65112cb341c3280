package com.company.lib_core.utils

import java.util.TimeZone
import java.util.concurrent.TimeUnit

object MatchDateTimeUtils {

    /** Whether the match (its start in seconds) starts within the next 24 hours. */
    fun isIn24Hours(matchTime: Long): Boolean = diffNow(matchTime, TimeZoneUtils.getAppTimeZone()) in 0..TimeUnit.DAYS.toMillis(1)

    /** Milliseconds from now until the match starts; the time zone doesn't change a span. */
    @Suppress("UNUSED_PARAMETER")
    fun diffNow(matchTime: Long, timeZone: TimeZone): Long = matchTime * 1000 - System.currentTimeMillis()
}
