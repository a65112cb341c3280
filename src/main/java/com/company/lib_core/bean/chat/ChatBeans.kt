/*
 * Wraps a chat message in one row class per kind, and all of them share ChatMessageData as their
 * payload. Each wrapper's create turns a protocol MessageData into ChatMessageData through of,
 * which copies the fields in order and derives isGif. The image wrapper has a second create, for a
 * message still being sent, which can carry a file name and a local path. The notice wrappers keep
 * the msgType they are given beside the data.
 */
package com.company.lib_core.bean.chat

import com.company.lib_core.utils.protocol.MsgProtocol.UserNewMessageResult.MessageData

/** A chat message as a row shows it. */
class ChatMessageData(
    val uid: String?,
    val msgId: Int?,
    val appNumber: String,
    val msgType: Int,
    val text: String,
    val userName: String,
    val userType: Int,
    val userLevel: Int,
    val userIcon: String?,
    val width: Int,
    val height: Int,
    val serverMsgId: String,
    val id: String?,
    val isGif: Boolean? = false,
    var sendLoading: Boolean = false,
    val fileName: String? = null,
    val realPath: String? = null
) {
    companion object {
        /**
         * of leaves sendLoading false and fileName and realPath null. isGif is a case-insensitive
         * suffix test on text: "a/B.GIF" gives true, "a.gifx" gives false.
         */
        fun of(md: MessageData) = ChatMessageData(
            md.uid, md.msgId, md.appNumber, md.msgType, md.text, md.userName, md.userType, md.userLevel, md.userIcon,
            md.width, md.height, md.serverMsgId, md.id, md.text.endsWith(".gif", true)
        )
    }
}

/**
 * Unlike the other wrappers it has no create, so it is built directly from a ChatMessageData.
 */
class ChatSystemBean(val data: ChatMessageData)

class ChatUserMessageBean(val data: ChatMessageData) {
    companion object {
        fun create(md: MessageData) = ChatUserMessageBean(ChatMessageData.of(md))
    }
}

/** Someone entered; visible: whether the list shows it. */
class ChatUserEnterMessageBean(val data: ChatMessageData, val visible: Boolean = true) {
    /**
     * create always keeps the default visible = true; a hidden entry must use the constructor.
     */
    companion object {
        fun create(md: MessageData) = ChatUserEnterMessageBean(ChatMessageData.of(md))
    }
}

/** msgType 4-7: a member muted, unmuted, removed or blocked. */
class ChatStatusNoticeBean(val data: ChatMessageData, val msgType: Int) {
    /**
     * msgType comes from the caller, not from md, so it can differ from data.msgType.
     */
    companion object {
        fun create(md: MessageData, msgType: Int) = ChatStatusNoticeBean(ChatMessageData.of(md), msgType)
    }
}

class ChatRedPacketMessageBean(val data: ChatMessageData) {
    companion object {
        fun create(md: MessageData) = ChatRedPacketMessageBean(ChatMessageData.of(md))
    }
}

class ChatGiftMessageBean(val data: ChatMessageData) {
    companion object {
        fun create(md: MessageData) = ChatGiftMessageBean(ChatMessageData.of(md))
    }
}

/** msgType 12-15: the room muted or unmuted. */
class ChatCleanNoticeBean(val data: ChatMessageData, val msgType: Int) {
    companion object {
        fun create(md: MessageData, msgType: Int) = ChatCleanNoticeBean(ChatMessageData.of(md), msgType)
    }
}

class ChatAdvertMessageBean(val data: ChatMessageData) {
    companion object {
        fun create(md: MessageData) = ChatAdvertMessageBean(ChatMessageData.of(md))
    }
}

class ChatUserDefMessageBean(val data: ChatMessageData) {
    companion object {
        fun create(md: MessageData) = ChatUserDefMessageBean(ChatMessageData.of(md))
    }
}

/** An image: its address, or, while it is sent, the local file. */
class ChatUserImgMessageBean(val data: ChatMessageData) {
    companion object {
        fun create(md: MessageData) = ChatUserImgMessageBean(ChatMessageData.of(md))

        /**
         * Builds a message with no MessageData. id is fixed to null and msgId must be given, while
         * fileName and realPath point at the local file.
         */
        fun create(
            uid: String?, msgId: Int, appNumber: String, msgType: Int, text: String, userName: String, userType: Int,
            userLevel: Int, userIcon: String?, width: Int, height: Int, serverMsgId: String, isGif: Boolean,
            sendLoading: Boolean, fileName: String?, realPath: String?
        ) = ChatUserImgMessageBean(
            ChatMessageData(
                uid, msgId, appNumber, msgType, text, userName, userType, userLevel, userIcon, width, height, serverMsgId,
                null, isGif, sendLoading, fileName, realPath
            )
        )
    }
}

/** A gift's JSON in a gift message. */
class GiftSendMsgBean(val zhuboNickName: String?, val giftId: String?, val count: String?)

/** A red packet's JSON in a red-packet message; type 2: rain. */
class RedPacketInfoBean(val id: String?, val type: Int)
