package cn.ixnolia.sscore.module_ball.comball.helper

import java.util.concurrent.TimeUnit

object MatchTimeHelper {

    /** Whole days until the match (its start in seconds) starts. */
    fun calcPendingDays(matchTime: Long): Long = TimeUnit.MILLISECONDS.toDays(matchTime * 1000 - System.currentTimeMillis())
}
