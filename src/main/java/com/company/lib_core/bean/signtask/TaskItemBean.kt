package com.company.lib_core.bean.signtask

/** A task and its reward; finished: done today. */
class TaskItemBean(val taskType: Int?, val title: String?, val coins: Int?, val points: Int?, val finished: Boolean?)
