package cn.ixnolia.sscore.module_ball.comball.vm

import android.app.Application

/** The tennis and volleyball screens' match details: loaded as the basketball screen's are. */
class FootballCommonMatchDetailsViewModel(application: Application) : BasketballCommonMatchDetailsViewModel(application)
