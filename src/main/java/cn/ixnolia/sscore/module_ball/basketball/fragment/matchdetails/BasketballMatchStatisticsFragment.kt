package cn.ixnolia.sscore.module_ball.basketball.fragment.matchdetails

import cn.ixnolia.sscore.module_ball.comball.fragment.MatchTabPageFragment
import com.cyrorex.commonlib.forkotlin.iface.IOnlineDataUpdater
import com.google.gson.Gson

/** The match's team statistics, from the server and as pushed (a JSON list of rows). */
class BasketballMatchStatisticsFragment : MatchTabPageFragment(), IOnlineDataUpdater {

    override val tab = "statistics"

    override fun dataUpdated(data: String) = showPushedRows(Gson().fromJson(data, Array<String>::class.java).toList())

    companion object {
        fun getInstance(matchId: String?) = BasketballMatchStatisticsFragment().withMatchId(matchId)
    }
}
