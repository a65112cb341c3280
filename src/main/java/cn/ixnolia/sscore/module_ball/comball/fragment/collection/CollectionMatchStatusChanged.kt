package cn.ixnolia.sscore.module_ball.comball.fragment.collection

/** The match was followed (status 1) or unfollowed (2). */
class CollectionMatchStatusChanged(val matchId: String?, val status: Int)
