package com.company.lib_core.bean.module_im_anchor

/**
 * An anchor; attentionStatus 1: followed by the user. The live room: its live id and room id, the
 * chat numbers of the anchor and the room's admin, whether the user is muted or blocked there.
 */
class AnchorBean(
    val id: String?,
    val nickName: String?,
    val liveTitle: String?,
    val liveStatus: Int?,
    val fansCount: Int?,
    var attentionStatus: Int?,
    val liveId: String? = null,
    val houseId: String? = null,
    val appNumber: String? = null,
    val adminAppNumber: String? = null,
    val speakingStatus: Boolean? = null,
    val blockStatus: Boolean? = null
)
