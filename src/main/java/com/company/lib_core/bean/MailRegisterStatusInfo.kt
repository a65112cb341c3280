package com.company.lib_core.bean

/** Whether registering by mail and by phone are open: 1 open, 2 closed. */
class MailRegisterStatusInfo(val mailStatus: Int, val phoneStatus: Int)

class MailRegisterStatusBean : BaseResponseResult() {
    var data: MailRegisterStatusInfo? = null
}
