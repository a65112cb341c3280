/*
 * A match tab page keyed "leagueTable". getInstance builds it from the match id alone, set through
 * withMatchId, and leaves the other arguments out.
 */
package cn.ixnolia.sscore.module_ball.basketball.fragment.matchdetails

import cn.ixnolia.sscore.module_ball.comball.fragment.MatchTabPageFragment
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.Match

/** The competition's league table, from the server. */
class BasketballMatchRankingFragment : MatchTabPageFragment() {

    override val tab = "leagueTable"

    companion object {
        fun getInstance(
            matchId: String?, home: Match.Team?, away: Match.Team?, isEnable: Int?, screenHeight: Int, competitionId: String?
        ) = BasketballMatchRankingFragment().withMatchId(matchId)
    }
}
