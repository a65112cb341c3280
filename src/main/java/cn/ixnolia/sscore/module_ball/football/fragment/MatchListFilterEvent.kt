package cn.ixnolia.sscore.module_ball.football.fragment

/** The match list filter of this sport was set to filterType (1 all, 2 top level, 3 main, 4 intelligence). */
class MatchListFilterEvent(val sportId: Int, val filterType: Int)
