package cn.ixnolia.sscore.module_ball.basketball.fragment.matchdetails

import cn.ixnolia.sscore.module_ball.comball.fragment.MatchTabPageFragment
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.Match
import com.cyrorex.commonlib.forkotlin.iface.IOnlineDataUpdater
import com.google.gson.Gson

/** The players' statistics of both sides, from the server and as pushed (a JSON list of rows). */
class BasketballPlayerStatisticsFragment : MatchTabPageFragment(), IOnlineDataUpdater {

    override val tab = "playerStatistics"

    override fun dataUpdated(data: String) = showPushedRows(Gson().fromJson(data, Array<String>::class.java).toList())

    companion object {
        fun getInstance(matchId: String?, home: Match.Team?, away: Match.Team?) = BasketballPlayerStatisticsFragment().withMatchId(matchId)
    }
}
