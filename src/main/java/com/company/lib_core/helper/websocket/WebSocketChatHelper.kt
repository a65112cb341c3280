/*
 * Wraps a WebSocketManager for one chat. On construction it installs itself as the manager's
 * chat-frame function, parses each chat payload as the MsgProtocol message of its type and calls
 * the matching listener method. Outgoing join and message commands are built as protobuf bytes and
 * written through the manager's socket. With a null manager every call does nothing. When the
 * helper is observing a lifecycle, ON_DESTROY removes that function so the manager stops reaching
 * this listener.
 */
package com.company.lib_core.helper.websocket

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.company.lib_core.bean.module_ball_football.onlinepush.voice.VoiceCallMemberBean
import com.company.lib_core.bean.module_ball_football.onlinepush.voice.VoiceCallingBean
import com.company.lib_core.bean.module_ball_football.onlinepush.voice.VoiceOpenStatusBean
import com.company.lib_core.manager.DomainManage
import com.company.lib_core.manager.UserInfoManager
import com.company.lib_core.utils.protocol.MsgProtocol
import com.cyrorex.commonlib.forjava.utils.AppSpUtils

/**
 * A chat over a match's push socket: joins it, sends messages, and hands the chat's frames to its
 * listener on the main thread until it is destroyed.
 */
class WebSocketChatHelper private constructor(
    private val manager: WebSocketManager?, private val listener: ChatMessageEventListener
) : LifecycleEventObserver {

    /**
     * These methods run on the main thread, because the manager posts each frame through its
     * main-looper handler before handing it here.
     */
    interface ChatMessageEventListener {
        fun messageReceived(messageDataList: List<MsgProtocol.UserNewMessageResult.MessageData>?)
        fun userEnter(messageDataList: List<MsgProtocol.UserNewMessageResult.MessageData>?)
        fun noticeReceived(messageNotice: MsgProtocol.AnchorOperateUser)
        fun sendMsgStatusReceived(messageStatus: MsgProtocol.UserSendMessageResult)
        fun redPacketReceived(message: MsgProtocol.RedPacket)
        fun voiceCallingAdminChanger(info: VoiceOpenStatusBean)
        fun voiceCallingAnchorChanger(info: VoiceOpenStatusBean)
        fun voiceCallingChanger(info: VoiceCallMemberBean)
        fun voiceCallingChangerKickOut(info: VoiceCallMemberBean)
        fun voiceCallingChangerMute(info: VoiceCallMemberBean)
        fun voiceCallingChangerMuteClean(info: VoiceCallMemberBean)
        fun voiceCallingCloseAnchor()
        fun voiceCallingRes(info: VoiceCallingBean)
        fun voiceCallingResFail(info: VoiceCallingBean)
    }

    init {
        // Overwrites any chat function the manager already held, so on one manager only the most
        // recently created helper gets chat frames.
        manager?.setOnChatMessageListener { msg ->
            when (msg.type) {
                // History frames have the same UserNewMessageResult shape as live messages, but
                // they are reported through userEnter.
                MsgProtocol.PushMessage.Type.CHAT_HISTORY ->
                    listener.userEnter(MsgProtocol.UserNewMessageResult.parseFrom(msg.payload).messageDataList)
                MsgProtocol.PushMessage.Type.CHAT_MESSAGE ->
                    listener.messageReceived(MsgProtocol.UserNewMessageResult.parseFrom(msg.payload).messageDataList)
                // Reports the outcome of a message sent by sendMessage; the msgId given there is
                // the value sent with the command.
                MsgProtocol.PushMessage.Type.CHAT_SEND_RESULT ->
                    listener.sendMsgStatusReceived(MsgProtocol.UserSendMessageResult.parseFrom(msg.payload))
                MsgProtocol.PushMessage.Type.CHAT_NOTICE -> listener.noticeReceived(MsgProtocol.AnchorOperateUser.parseFrom(msg.payload))
                MsgProtocol.PushMessage.Type.CHAT_RED_PACKET -> listener.redPacketReceived(MsgProtocol.RedPacket.parseFrom(msg.payload))
                else -> {}
            }
        }
    }

    /** Joins the chat of the match or live room as the current user (or guest). */
    fun startSendUserJoin(id: String) {
        // The entry command carries the user id, the stored device id, the match or room id,
        // "android" and the current domain host. Without a login the user id is empty, and a
        // missing DomainManage instance or host gives an empty domain.
        send(
            MsgProtocol.UserEntryCmd.newBuilder().setAppUserId(UserInfoManager.getInstance().userId)
                .setDeviceId(AppSpUtils.getInstance().deviceId).setMatchId(id).setDeviceType("android")
                .setDomain(DomainManage.getInstance()?.currentDomainHost.orEmpty()).build().toByteArray()
        )
    }

    /**
     * Null arguments give a plain text message: imgType false and width, height and msgId 0.
     */
    fun sendMessage(content: String, imgType: Boolean?, width: Int?, height: Int?, msgId: Int?) {
        send(
            MsgProtocol.UserSendMessageCmd.newBuilder().setText(content).setImgType(imgType ?: false)
                .setWidth(width ?: 0).setHeight(height ?: 0).setMsgId(msgId ?: 0).build().toByteArray()
        )
    }

    private fun send(bytes: ByteArray) {
        // Nothing is sent without a manager; the bytes are wrapped and sent as one binary frame.
        manager?.let { it.sendMessage(it.makeByteBuffer(bytes)) }
    }

    /**
     * Only detaches the chat function; the socket belongs to the manager and stays open.
     */
    fun onDestroy() {
        manager?.setOnChatMessageListener(null)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) onDestroy()
    }

    companion object {
        @JvmStatic
        fun create(manager: WebSocketManager?, listener: ChatMessageEventListener) = WebSocketChatHelper(manager, listener)
    }
}
