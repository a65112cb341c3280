/*
 * Builds the basketball overview page on the shared overview fragment; create sets only the match
 * id, through withMatchId.
 */
package cn.ixnolia.sscore.module_ball.basketball.fragment.matchdetails

import cn.ixnolia.sscore.module_ball.comball.fragment.MatchOverviewFragment
import com.company.lib_core.bean.module_ball.balldetails.matchdetails.MatchDetailsBean

/** The basketball match at a glance. */
class BasketballMatchOverviewFragment : MatchOverviewFragment() {

    companion object {
        fun create(matchId: String?, result: MatchDetailsBean?) = BasketballMatchOverviewFragment().withMatchId(matchId)
    }
}
