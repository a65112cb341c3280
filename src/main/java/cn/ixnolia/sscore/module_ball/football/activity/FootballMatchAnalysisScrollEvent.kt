package cn.ixnolia.sscore.module_ball.football.activity

/** The match's analysis page scrolled: its screen collapses the header. */
class FootballMatchAnalysisScrollEvent(val matchId: String?)
