package com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails

import com.company.lib_core.bean.BaseResponseResult
import com.company.lib_core.bean.module_ball.balldetails.matchdetails.MatchDetailsBean

/** A match's details for this user; collect statuses 1: followed, 2: not. */
class MatchDetailsResponseBean : BaseResponseResult() {
    var data: Data? = null

    class Data {
        var matchId: String? = null
        var result: MatchDetailsBean? = null
        /** The extra tabs: 1 player statistics, 2 statistics, 3 league table, 4 products, 5 opinions, 6 intelligence. */
        var tabList: List<Int>? = null
        var collectStatus: Int? = null
        var homeCollectStatus: Int? = null
        var awayCollectStatus: Int? = null
        /** 0: guests may not watch the live stream. */
        var touristIsJoinLiveRoom: Int? = null
    }
}
