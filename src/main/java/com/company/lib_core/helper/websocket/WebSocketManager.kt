/*
 * Owns one OkHttp WebSocket to a push URL, opened as soon as create builds the manager. OkHttp's
 * thread parses each binary frame as a MsgProtocol.PushMessage and posts it to a main-looper
 * Handler. There, dispatch routes the message by type to the registered listener, decoding the
 * JSON of task, score and odds pushes with Gson. Each listener slot holds one callback, which its
 * setter replaces. The connected flag follows the socket's state so maybeNeededReconnect can
 * rebuild a dropped connection, and onDestroy (called directly or on ON_DESTROY) closes the socket
 * and blocks any later reconnect.
 */
package com.company.lib_core.helper.websocket

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.company.lib_core.bean.module_ball_football.onlinepush.match.MatchScoreChangeResultBean
import com.company.lib_core.bean.module_ball_football.onlinepush.odds.PushOddsResultBean
import com.company.lib_core.bean.module_ball_football.onlinepush.task.PushTaskBean
import com.company.lib_core.model.MatchStatusChangedEvent
import com.cyrorex.commonlib.forjava.bus.RxBus
import com.company.lib_core.utils.protocol.MsgProtocol
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

/**
 * The push socket: connects on creation, hands each pushed MsgProtocol.PushMessage to its listener
 * on the main thread, and closes when its lifecycle owner is destroyed.
 */
class WebSocketManager private constructor(private val url: String) : LifecycleEventObserver {

    interface OnSocketOpen {
        fun success()
    }

    /**
     * OkHttp pings every 30 seconds and fails the socket when no pong comes back. That failure
     * reaches onFailure and clears connected.
     */
    private val client = OkHttpClient.Builder().pingInterval(30, TimeUnit.SECONDS).build()
    /**
     * Socket callbacks arrive on an OkHttp thread; every listener call is posted through this
     * handler so it runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var webSocket: WebSocket? = null

    /**
     * Written on OkHttp's thread and read on the caller's thread. It stays false from connect()
     * until onOpen, so a maybeNeededReconnect call in that window cancels the pending socket and
     * dials again.
     */
    @Volatile
    private var connected = false
    /**
     * Set only by onDestroy and never cleared, so a destroyed manager never connects again.
     */
    private var destroyed = false

    private var onPushNotifyMsgListener: OnPushNotifyMsgListener? = null
    private var onPushSystemMsgListener: OnPushSystemMsgListener? = null
    private var onPushTaskListener: OnPushTaskEventListener? = null
    private var onPushGoalEventListener: OnPushGoalEventListener? = null
    private var onSocketOpen: OnSocketOpen? = null
    private var onPushFullEventListener: OnPushFullEventListener? = null
    /**
     * Chat frames go to a single function, set by WebSocketChatHelper, rather than to an
     * interface.
     */
    private var onChatMessageListener: ((MsgProtocol.PushMessage) -> Unit)? = null

    private val listener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            connected = true
            // success is only signalled by a socket that actually opens; a listener set after this
            // runnable has run is not told.
            handler.post { onSocketOpen?.success() }
        }

        // Only binary frames are handled here; text frames fall through to WebSocketListener's
        // empty default.
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            // A frame that does not parse as a PushMessage is logged and dropped, and no listener
            // sees it.
            val msg = try {
                MsgProtocol.PushMessage.parseFrom(bytes.toByteArray())
            } catch (e: Exception) {
                Log.w(TAG, "unreadable push", e)
                return
            }
            handler.post { dispatch(msg) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            connected = false
            // Answers the server's close with the same code to complete the close handshake;
            // onClosed follows.
            webSocket.close(code, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            connected = false
        }

        // A failure only clears the flag. Nothing reconnects until maybeNeededReconnect or init is
        // called.
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            connected = false
            Log.w(TAG, "push socket failed: $t")
        }
    }

    private fun connect() {
        // Replaces the reference without closing the old socket; maybeNeededReconnect cancels the
        // old one first.
        webSocket = client.newWebSocket(Request.Builder().url(url).build(), listener)
    }

    /**
     * Runs on the main thread, and a type whose listener is unset is dropped. The exception is
     * SCORE, which still posts its RxBus event.
     */
    private fun dispatch(msg: MsgProtocol.PushMessage) {
        when (msg.type) {
            MsgProtocol.PushMessage.Type.TASK ->
                onPushTaskListener?.onTaskChanged(Gson().fromJson(msg.data, PushTaskBean::class.java))
            MsgProtocol.PushMessage.Type.SYSTEM_MSG -> onPushSystemMsgListener?.msgChanger()
            MsgProtocol.PushMessage.Type.NOTIFY -> onPushNotifyMsgListener?.onNotify(msg.data)
            MsgProtocol.PushMessage.Type.GOAL -> onPushGoalEventListener?.onGoal(msg.data)
            // A score push whose scores are null posts a MatchStatusChangedEvent with an empty
            // list, not null.
            MsgProtocol.PushMessage.Type.SCORE -> Gson().fromJson(msg.data, MatchScoreChangeResultBean::class.java).let {
                onPushFullEventListener?.onScoreChanged(it)
                RxBus.getDefault().post(MatchStatusChangedEvent(it.scores.orEmpty()))
            }
            MsgProtocol.PushMessage.Type.ODDS ->
                onPushFullEventListener?.onOddsChanged(Gson().fromJson(msg.data, PushOddsResultBean::class.java))
            MsgProtocol.PushMessage.Type.OVERVIEW -> onPushFullEventListener?.onOverviewRunningInfoChanged(msg.data)
            MsgProtocol.PushMessage.Type.STATISTICS -> onPushFullEventListener?.onStatisticsChanged(msg.data)
            MsgProtocol.PushMessage.Type.LINEUP -> onPushFullEventListener?.onLineUpChanged(msg.data)
            MsgProtocol.PushMessage.Type.EVENT_STREAM -> onPushFullEventListener?.onEventStreamChanged(msg.data)
            // All five chat types go to the chat function unparsed; WebSocketChatHelper parses
            // each payload itself.
            MsgProtocol.PushMessage.Type.CHAT_HISTORY, MsgProtocol.PushMessage.Type.CHAT_MESSAGE,
            MsgProtocol.PushMessage.Type.CHAT_SEND_RESULT, MsgProtocol.PushMessage.Type.CHAT_NOTICE,
            MsgProtocol.PushMessage.Type.CHAT_RED_PACKET -> onChatMessageListener?.invoke(msg)
            else -> Log.w(TAG, "unknown push ${msg.type}")
        }
    }

    fun setOnPushNotifyMsgListener(listener: OnPushNotifyMsgListener) {
        onPushNotifyMsgListener = listener
    }

    fun setOnPushSystemMsgListener(listener: OnPushSystemMsgListener) {
        onPushSystemMsgListener = listener
    }

    fun setOnPushTaskListener(listener: OnPushTaskEventListener) {
        onPushTaskListener = listener
    }

    fun setOnPushGoalEventListener(listener: OnPushGoalEventListener) {
        onPushGoalEventListener = listener
    }

    fun setOnPushEventListener(listener: OnPushFullEventListener) {
        onPushFullEventListener = listener
    }

    /** Who takes the chat's frames; null for none. */
    fun setOnChatMessageListener(listener: ((MsgProtocol.PushMessage) -> Unit)?) {
        onChatMessageListener = listener
    }

    /** Makes sure the socket is up, as after a login change. */
    fun init() = maybeNeededReconnect()

    fun setOnSocketOpen(listener: OnSocketOpen) {
        onSocketOpen = listener
    }

    /**
     * ByteBuffer.wrap is backed by the given array.
     */
    fun makeByteBuffer(bytes: ByteArray): ByteBuffer = ByteBuffer.wrap(bytes)

    fun sendMessage(buffer: ByteBuffer) {
        // Sent as a binary frame; while no socket exists, nothing is sent.
        webSocket?.send(buffer.toByteString())
    }

    /** Connects again when the socket has dropped. */
    fun maybeNeededReconnect() {
        // Example: after onFailure, connected is false, so a call here cancels the dead socket and
        // dials again. While connected, or once destroyed, it does nothing.
        if (!connected && !destroyed) {
            webSocket?.cancel()
            connect()
        }
    }

    fun onDestroy() {
        destroyed = true
        // 1000 is the normal-closure code; onClosing and onClosed then clear connected.
        webSocket?.close(1000, null)
        // Drops frames that were posted but not yet dispatched.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            onDestroy()
        }
    }

    companion object {
        private const val TAG = "WebSocketManager"

        /**
         * Connects before returning, so listeners should be set right after create; a push
         * dispatched before its slot is filled is dropped.
         */
        @JvmStatic
        fun create(url: String): WebSocketManager = WebSocketManager(url).apply { connect() }

        /** The push socket of one match. */
        @JvmStatic
        fun create(url: String, matchId: String?): WebSocketManager = create(url)
    }
}
