package com.company.lib_core.helper.bean

/** A pushed notice shown over the live video. */
class GooglePushMsgBean(val title: String?, val content: String?)
