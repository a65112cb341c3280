package cn.ixnolia.sscore.module_ball.comball.fragment

/** What the analysis page is handed: the match, its competition and sides (doubles: the second players' logos); matchTime in seconds. */
data class MatchAnalysisDataExtra(
    val sportId: Int, val competitionId: String, val matchId: String, val homeId: String, val homeName: String,
    val awayId: String, val awayName: String, val competitionLogo: String, val homeLogo: String, val awayLogo: String,
    val matchTime: Long, val homeOtherLogo: String? = "", val awayOtherLogo: String? = ""
)

/** The match's analysis (past meetings, form), from the server. */
class MatchAnalysisFragment : MatchTabPageFragment() {

    override val tab = "analysis"

    companion object {
        fun newInstance(extra: MatchAnalysisDataExtra) = MatchAnalysisFragment().withMatchId(extra.matchId)
    }
}
