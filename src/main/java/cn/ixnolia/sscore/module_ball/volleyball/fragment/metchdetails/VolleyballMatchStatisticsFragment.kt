/*
 * Shows a volleyball match's tab page through MatchTabPageFragment under the tab value
 * "statistics"; getInstance sets the match id through withMatchId.
 */
package cn.ixnolia.sscore.module_ball.volleyball.fragment.metchdetails

import cn.ixnolia.sscore.module_ball.comball.fragment.MatchTabPageFragment

/** The volleyball match's statistics, from the server. */
class VolleyballMatchStatisticsFragment : MatchTabPageFragment() {

    override val tab = "statistics"

    companion object {
        fun getInstance(matchId: String?) = VolleyballMatchStatisticsFragment().withMatchId(matchId)
    }
}
