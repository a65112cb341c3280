package cn.ixnolia.sscore.module_ball.comball.fragment

/** The opinions written on the match (type 1), from the server. */
class BallNewsFragment : MatchTabPageFragment() {

    override val tab = "opinions"

    companion object {
        fun getInstance(type: Int, matchId: String) = BallNewsFragment().withMatchId(matchId)
    }
}
