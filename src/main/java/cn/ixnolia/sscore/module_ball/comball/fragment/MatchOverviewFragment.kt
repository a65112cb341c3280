/*
 * Keeps a match's overview as text fields that setters and push handlers replace or extend, and
 * redraws all of them through the base page's showRows after each change. Rows come in a fixed
 * order: teams, period scores and running info when they are not empty, then odds rows, then
 * events with the newest first. The page names no server list, so nothing is loaded and it shows
 * only what it is handed.
 */
package cn.ixnolia.sscore.module_ball.comball.fragment

import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.Match
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.MatchDetailsResponseBean
import com.company.lib_core.bean.module_ball_football.onlinepush.match.MatchScoreChangeDetails
import com.company.lib_core.bean.module_ball_football.onlinepush.match.MatchScoreChangeResultBean
import com.company.lib_core.bean.module_ball_football.onlinepush.odds.PushOddsResultBean

/**
 * A match at a glance: the sides, the score by period, the odds, what is happening now and the
 * events, as the screen hands them over and as they are pushed.
 */
open class MatchOverviewFragment : MatchTabPageFragment() {

    private var teams = ""
    private var scores = ""
    private var odds: List<String> = emptyList()
    private var runningInfo = ""
    private val events = mutableListOf<String>()

    fun setMatchData(data: MatchDetailsResponseBean.Data?) {
        data?.result?.match?.let {
            teams = "${it.homeTeam?.name} - ${it.awayTeam?.name}"
            scores = periodScores(it.homeScores, it.awayScores)
        }
        show()
    }

    fun setTeamNameInfo(home: Match.Team, away: Match.Team) {
        teams = "${home.name} - ${away.name}"
        show()
    }

    fun setData(data: PushOddsResultBean) {
        odds = oddsRows(data)
        show()
    }

    fun onOddsChanged(data: PushOddsResultBean) = setData(data)

    /**
     * Only the first pushed score whose matchId equals this page's is applied; a push for other
     * matches changes nothing.
     */
    fun onScoreChanged(data: MatchScoreChangeResultBean) = data.scores?.firstOrNull { it.matchId == matchId }?.let { onScoreChanged(it) }

    fun onScoreChanged(data: MatchScoreChangeDetails) {
        scores = periodScores(data.homeScores, data.awayScores)
        show()
    }

    /** What is happening now; null asks for nothing new. */
    fun onOverviewRunningInfoChanged(data: String?) {
        if (data != null) runningInfo = data
        show()
    }

    fun onEventStreamChanged(data: String) {
        events.add(0, data)
        show()
    }

    /**
     * Pairs each home period with the away one at the same index and counts a missing away value
     * as 0: home [1, 2] and away [0] give "1-0 2-0"; a null home list gives an empty row.
     */
    private fun periodScores(home: List<Int>?, away: List<Int>?) =
        home.orEmpty().indices.joinToString(" ") { "${home!![it]}-${away?.getOrNull(it) ?: 0}" }

    private fun show() = showRows(listOf(teams, scores, runningInfo).filter { it.isNotEmpty() } + odds + events)
}
