package com.company.lib_core.bean.module_ball_football.onlinepush.odds

import com.company.lib_core.bean.BaseResponseResult
import com.google.gson.Gson

/** A match's odds by company: home, handicap or total, away. */
class PushOddsResultBean(val matchId: String?, val odds: List<Odd>?) {

    class Odd(val company: String?, val home: String?, val handicap: String?, val away: String?)

    fun deepClone(): PushOddsResultBean = Gson().let { it.fromJson(it.toJson(this), PushOddsResultBean::class.java) }
}

class OddListResultBean : BaseResponseResult() {
    lateinit var result: PushOddsResultBean
}
