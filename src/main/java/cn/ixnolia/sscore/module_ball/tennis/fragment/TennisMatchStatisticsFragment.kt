/*
 * Shows a tennis match's tab page through MatchTabPageFragment under the tab value "statistics";
 * getInstance sets the match id through withMatchId.
 */
package cn.ixnolia.sscore.module_ball.tennis.fragment

import cn.ixnolia.sscore.module_ball.comball.fragment.MatchTabPageFragment

/** The tennis match's statistics, from the server. */
class TennisMatchStatisticsFragment : MatchTabPageFragment() {

    override val tab = "statistics"

    companion object {
        fun getInstance(matchId: String?) = TennisMatchStatisticsFragment().withMatchId(matchId)
    }
}
