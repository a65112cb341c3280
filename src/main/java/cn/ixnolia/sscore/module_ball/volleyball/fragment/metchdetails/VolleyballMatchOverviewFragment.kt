/*
 * Makes the volleyball overview page, taking all its behaviour from MatchOverviewFragment; create
 * builds a new instance and returns what withMatchId(matchId) gives back.
 */
package cn.ixnolia.sscore.module_ball.volleyball.fragment.metchdetails

import cn.ixnolia.sscore.module_ball.comball.fragment.MatchOverviewFragment
import com.company.lib_core.bean.module_ball.balldetails.matchdetails.MatchDetailsBean

/** The volleyball match at a glance. */
class VolleyballMatchOverviewFragment : MatchOverviewFragment() {

    companion object {
        fun create(matchId: String?, result: MatchDetailsBean) = VolleyballMatchOverviewFragment().withMatchId(matchId)
    }
}
