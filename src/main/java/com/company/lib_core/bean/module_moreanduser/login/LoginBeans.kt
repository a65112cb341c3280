package com.company.lib_core.bean.module_moreanduser.login

import com.company.lib_core.bean.BaseResponseResult
import com.company.lib_core.bean.UserInfoBean

/** A registration's answer: the user, logged in where a token is given. */
class RegisterBean : BaseResponseResult() {
    var data: UserInfoBean? = null
}

/** A login's answer. */
class PhoneLoginBean : BaseResponseResult() {
    var data: UserInfoBean? = null
}

/** Whether the user name is taken. */
class UserNameRepetBean : BaseResponseResult() {
    var data: Boolean? = null
}

/** An SMS code was sent; data says when another may be asked for. */
class GetPhoneCodeBean : BaseResponseResult() {
    var data: Data? = null

    class Data(val phone: String?, val resendSeconds: Int?)
}
