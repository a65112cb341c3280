package com.company.lib_core.model

import com.company.lib_core.bean.module_ball_football.onlinepush.match.MatchScoreChangeDetails

/** Matches whose score or status was pushed. */
class MatchStatusChangedEvent(val data: List<MatchScoreChangeDetails>)
