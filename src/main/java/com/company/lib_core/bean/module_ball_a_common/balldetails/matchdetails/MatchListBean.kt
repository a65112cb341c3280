package com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails

import com.company.lib_core.bean.BaseResponseResult

class MatchListBean : BaseResponseResult() {
    var data: List<Match>? = null
}

class MatchTabBean : BaseResponseResult() {
    var data: List<String>? = null
}

/** A team or player; collectStatus 1: followed by the user. */
class TeamDetailsBean : BaseResponseResult() {
    var data: Data? = null

    class Data(val id: String?, val name: String?, val logo: String?, var collectStatus: Int?)
}
