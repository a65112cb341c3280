/*
 * Callback interfaces that WebSocketManager calls on the main thread when it dispatches a push of
 * the matching type.
 */
package com.company.lib_core.helper.websocket

import com.company.lib_core.bean.module_ball_football.onlinepush.task.PushTaskBean

interface OnPushNotifyMsgListener {
    fun onNotify(data: String) {}
}

interface OnPushSystemMsgListener {
    fun msgChanger()
}

interface OnPushTaskEventListener {
    fun onTaskChanged(data: PushTaskBean)
}

interface OnPushGoalEventListener {
    fun onGoal(data: String) {}
}
