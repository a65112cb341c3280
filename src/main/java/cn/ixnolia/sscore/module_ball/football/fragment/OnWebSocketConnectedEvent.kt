package cn.ixnolia.sscore.module_ball.football.fragment

/** The push socket for all matches is open. */
class OnWebSocketConnectedEvent
