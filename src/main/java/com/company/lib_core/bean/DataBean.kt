package com.company.lib_core.bean

/** An answer whose data is a plain value or a bean. */
class DataBean<T> : BaseResponseResult() {
    var data: T? = null
}
