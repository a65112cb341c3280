package com.company.lib_core.utils

import android.content.Context
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.Match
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

    object Tennis {
        /**
         * The sets each side has won, of the first sets (all by default); the scores hold each set's games
         * and tie-break points in pairs.
         */
        fun calcHomeAwayScores(homeScores: List<Int>?, awayScores: List<Int>?, sets: Int = homeScores.orEmpty().size / 2): Array<String> {
            val won = (0 until sets).map { (homeScores?.getOrNull(2 * it) ?: 0).compareTo(awayScores?.getOrNull(2 * it) ?: 0) }
            return arrayOf(won.count { it > 0 }.toString(), won.count { it < 0 }.toString())
        }
    }

    object Volleyball {
        /** The set that is played: statusId 432 is the first, 434 the second, ... */
        fun countSets(statusId: Int): Int = (statusId - 430) / 2

        /** The points of the set that is played, home:away; the scores hold each set's points. */
        fun countScore(match: Match): CharSequence = (countSets(match.statusId) - 1).let {
            "${match.homeScores?.getOrNull(it) ?: 0}:${match.awayScores?.getOrNull(it) ?: 0}"
        }
    }
}
