package com.company.lib_core.bean.signtask

import com.company.lib_core.bean.BaseResponseResult

/** The user's level, growth value, days signed in a row, and tasks. */
class TaskInfoBean(val userLevel: Int?, val userGrowthValue: Int?, val signDay: Int?, val taskList: List<TaskItemBean>?)

class TaskInfoResult : BaseResponseResult() {
    var data: TaskInfoBean? = null
}
