package cn.ixnolia.sscore.module_ball.comball.activity

/** The app's language was changed. */
class LanguageChangedEvent
