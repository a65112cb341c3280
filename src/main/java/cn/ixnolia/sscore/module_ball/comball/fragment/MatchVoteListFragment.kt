package cn.ixnolia.sscore.module_ball.comball.fragment

/** What the vote page is handed: the match and its sides' logos. */
data class MatchVoteExtraData(
    val sportId: Int, val matchId: String, val homeLogo: String, val awayLogo: String,
    val homeName: String? = null, val awayName: String? = null
)

/** The users' votes on the match, from the server. */
class MatchVoteListFragment : MatchTabPageFragment() {

    override val tab = "vote"

    companion object {
        fun newInstance(extra: MatchVoteExtraData) = MatchVoteListFragment().withMatchId(extra.matchId)
    }
}
