package cn.ixnolia.sscore.module_ball.comball.fragment

/** The experts' picks for sale on the match, from the server. */
class MatchProductListFragment : MatchTabPageFragment() {

    override val tab = "products"

    companion object {
        fun newInstance(matchId: String) = MatchProductListFragment().withMatchId(matchId)
    }
}
