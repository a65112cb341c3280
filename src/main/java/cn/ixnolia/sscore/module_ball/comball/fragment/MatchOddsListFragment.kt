package cn.ixnolia.sscore.module_ball.comball.fragment

import com.company.lib_core.bean.module_ball_football.onlinepush.match.MatchScoreChangeResultBean
import com.company.lib_core.bean.module_ball_football.onlinepush.odds.PushOddsResultBean

/** The match's odds by company, from the server and as pushed. */
class MatchOddsListFragment : MatchTabPageFragment() {

    override val tab = "odds"

    fun onOddsChanged(data: PushOddsResultBean) = showPushedRows(oddsRows(data))

    /** A new score may move the odds: they are loaded again. */
    fun onScoreChanged(data: MatchScoreChangeResultBean?) = reload()

    companion object {
        fun newInstance(sportId: Int, matchId: String, matchStatus: Int, homeName: String, awayName: String, topOffset: Int) =
            MatchOddsListFragment().withMatchId(matchId)
    }
}
