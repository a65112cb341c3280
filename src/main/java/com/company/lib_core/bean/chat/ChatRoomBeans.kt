package com.company.lib_core.bean.chat

/** The live room's corner advert; jumpType 1 jumps: type 0/1 a web page (external: in the browser), 3 an anchor. */
class ChatAdvertBean(val image: String?, val content: String?, val jumpType: Int, val type: Int, val external: Boolean)

/** The room's fixed advert: its title and rich text; enable 1: the user may close it. */
class ChatAdvFixedBean(val enable: Int, val title: String?, val text: String?)

/** What the user may do to a member: 1 operateUserStatus: may operate; 2 in the others: is admin, muted, blocked. */
class MemberAuthBean(val operateUserStatus: Int, val adminStatus: Int, val prohibitionStatus: Int, val blackStatus: Int)

/** The anchor's notice. */
class AnchorNoticeBean(val value: String?, val name: String?, val urlText: String?)

/** The room's red packets: the pending one (id, type), the count of those for the user, and whether to open them. */
class RedPacketStateBean(
    val id: String?, val type: Int, val count: Int, val show: Boolean, val anim: Boolean, val notice: AnchorNoticeBean?
)

class GiftBean(val id: String, val name: String?, val price: Int)

class GiftListBean(val gifts: List<GiftBean>?, val balance: Int)
