package com.company.lib_core.bean

/**
 * The server's answer: code "200" is success, any other code an error with its message.
 */
open class BaseResponseResult {
    var code: String? = null
    var msg: String? = null

    fun isSuccess() = code == SUCCESS

    companion object {
        const val SUCCESS = "200"
    }
}
