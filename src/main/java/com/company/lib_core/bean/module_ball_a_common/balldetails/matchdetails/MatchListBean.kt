package com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails

import com.company.lib_core.bean.BaseResponseResult

class MatchListBean : BaseResponseResult() {
    var data: List<Match>? = null
}
