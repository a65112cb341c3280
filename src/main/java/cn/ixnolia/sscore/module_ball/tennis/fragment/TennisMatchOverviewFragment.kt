/*
 * Makes the tennis overview page, taking all its behaviour from MatchOverviewFragment; create
 * builds a new instance and returns what withMatchId(matchId) gives back.
 */
package cn.ixnolia.sscore.module_ball.tennis.fragment

import cn.ixnolia.sscore.module_ball.comball.fragment.MatchOverviewFragment
import com.company.lib_core.bean.module_ball.balldetails.matchdetails.MatchDetailsBean

/** The tennis match at a glance. */
class TennisMatchOverviewFragment : MatchOverviewFragment() {

    companion object {
        fun create(matchId: String?, result: MatchDetailsBean?) = TennisMatchOverviewFragment().withMatchId(matchId)
    }
}
