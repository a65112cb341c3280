package com.company.lib_core

/** The IM login went through. */
class IMLoginEvent

/** A login-expired dialog should wait until the screen that posted this is left. */
class ShowLoginExpiredDialogDelayEvent

class UserLoginEvent

class UserLogoutEvent

/** Show main tab index; buy: show its purchase page. */
class TaskEvent(val index: Int, val buy: Boolean)

/** The live room's red packets changed. */
class ChatRedPackInfoChanger
