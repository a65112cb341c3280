package com.company.lib_core.bean.module_ball_football.onlinepush.match

import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.Match

/** A pushed score or status of one match. */
class MatchScoreChangeDetails(
    val sportId: Int,
    val matchId: String?,
    val matchStatus: Int,
    val statusId: Int,
    val homeScores: List<Int>?,
    val awayScores: List<Int>?,
    val times: Match.Times?,
    val serve: Int? = null,
    val tennisGamePoints: List<Int>? = null,
    val vbScores: Match.VbScores? = null
)

class MatchScoreChangeResultBean(val scores: List<MatchScoreChangeDetails>?)
