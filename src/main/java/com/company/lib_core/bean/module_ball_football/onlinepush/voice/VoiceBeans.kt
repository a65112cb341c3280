package com.company.lib_core.bean.module_ball_football.onlinepush.voice

/** A voice call's opening by the room's admin or anchor. */
class VoiceOpenStatusBean(val open: Boolean)

/** A member of a voice call. */
class VoiceCallMemberBean(val appNumber: String?)

/** The answer to a voice call. */
class VoiceCallingBean(val status: Int)
