package com.company.lib_core.bean.module_ball_football.onlinepush.task

/**
 * A task reward pushed over the socket; coins are in cents.
 */
class PushTaskBean(
    val taskType: Int?,
    val coins: Double?,
    val points: Int?,
    val checkInTimes: Int?
)
