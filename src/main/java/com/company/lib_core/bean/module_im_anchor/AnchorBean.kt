package com.company.lib_core.bean.module_im_anchor

/** An anchor; attentionStatus 1: followed by the user. */
class AnchorBean(
    val id: String?,
    val nickName: String?,
    val liveTitle: String?,
    val liveStatus: Int?,
    val fansCount: Int?,
    var attentionStatus: Int?
)
