package com.company.lib_core.helper.bean

/** A pushed notice shown over the live video; showVideoAdType 1 shows the adverts, 2 opens the one shown, 3 hides them. */
class GooglePushMsgBean(val title: String?, val content: String?, val showVideoAdType: Int? = null)
