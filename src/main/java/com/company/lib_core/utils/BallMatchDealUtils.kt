package com.company.lib_core.utils

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object BallMatchDealUtils {

    /** The match's start, in the app's time zone. */
    fun dealMatchTime(context: Context, timeMillis: Long): CharSequence =
        SimpleDateFormat("yyyy-MM-dd HH:mm", context.resources.configuration.locales[0])
            .apply { timeZone = TimeZoneUtils.getAppTimeZone() }.format(Date(timeMillis))

    object Basketball {
        /** Each side's total: the sum of its periods, overtime included. */
        fun dealBallHomeAwayShowScoreInScoreShow(homeScores: List<Int>?, awayScores: List<Int>?): IntArray =
            intArrayOf(homeScores.orEmpty().sum(), awayScores.orEmpty().sum())
    }
}
