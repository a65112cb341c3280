package cn.ixnolia.sscore.module_ball.comball.fragment

import com.company.lib_core.bean.module_ball_football.onlinepush.odds.PushOddsResultBean

/** What is known before the match about its two sides, from the server. */
class MatchIntelligenceFragment : MatchTabPageFragment() {

    override val tab = "intelligence"

    /** Pushed odds change what is known: it is loaded again. */
    fun onOddsChanged(data: PushOddsResultBean) = reload()

    companion object {
        fun newInstance(
            sportId: Int, matchId: String, homeId: String, awayId: String, homeName: String, awayName: String,
            homeLogo: String, awayLogo: String
        ) = MatchIntelligenceFragment().withMatchId(matchId)
    }
}
