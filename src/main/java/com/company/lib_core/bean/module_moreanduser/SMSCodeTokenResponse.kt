package com.company.lib_core.bean.module_moreanduser

import com.company.lib_core.bean.BaseResponseResult

/** The token that allows one SMS code to be sent. */
class SMSCodeTokenResponse : BaseResponseResult() {
    var data: String? = null
}
