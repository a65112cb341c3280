/*
 * Renders every kind of chat message into one shared row layout. ChatMessageBinder.convert fills
 * the name and text, wires the taps, and hides the image and progress bar. Each subclass supplies
 * data, which picks the message's common fields, and content, which builds the text. The notice
 * binders return null from name, which hides the name view. The image and red-packet binders call
 * the base convert first and then change the row: one swaps the text for a picture, the other
 * replaces the row's tap.
 */
package cn.ixnolia.sscore.module_ball.comball.adapter.chat

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.TextView
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.helper.ChatGiftHelper
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.company.lib_core.bean.chat.ChatAdvertMessageBean
import com.company.lib_core.bean.chat.ChatCleanNoticeBean
import com.company.lib_core.bean.chat.ChatGiftMessageBean
import com.company.lib_core.bean.chat.ChatMessageData
import com.company.lib_core.bean.chat.ChatRedPacketMessageBean
import com.company.lib_core.bean.chat.ChatStatusNoticeBean
import com.company.lib_core.bean.chat.ChatSystemBean
import com.company.lib_core.bean.chat.ChatUserDefMessageBean
import com.company.lib_core.bean.chat.ChatUserEnterMessageBean
import com.company.lib_core.bean.chat.ChatUserImgMessageBean
import com.company.lib_core.bean.chat.ChatUserMessageBean
import com.company.lib_core.bean.chat.GiftSendMsgBean
import com.company.lib_core.bean.chat.RedPacketInfoBean
import com.cyrorex.commonlib.forjava.utils.GlideUtils
import com.google.gson.Gson

/** The sender of a chat message, as the member dialog needs them. */
class MemberStatus(val appNumber: String?, val userLevel: Int, val userType: Int, val serverMsgId: String?)

/**
 * A chat row: the sender's name, the text, and for images the picture. A tapped name goes to
 * onUser, a tap elsewhere to onTap.
 */
abstract class ChatMessageBinder<T : Any>(
    private val adminAppNumber: String? = null, private val textColor: String? = null,
    private val onTap: (() -> Unit)? = null, private val onUser: ((MemberStatus) -> Unit)? = null
) : QuickItemBinder<T>() {

    /**
     * All message kinds share this layout, and rows are recycled, so convert sets or resets every
     * view it touches on each bind.
     */
    override fun getLayoutId() = R.layout.item_chat_message

    /**
     * Supplies the sender fields that name reads and that the name tap packs into MemberStatus.
     */
    abstract fun data(item: T): ChatMessageData

    /** The row's name, null for none. */
    protected open fun name(context: Context, data: ChatMessageData): String? = data.userName +
        if (adminAppNumber != null && data.appNumber == adminAppNumber) context.getString(R.string.sscore_sdk_chat_admin) else ""

    abstract fun content(context: Context, item: T): CharSequence

    override fun convert(holder: BaseViewHolder, data: T) {
        val message = data(data)
        // With adminAppNumber set and the sender's appNumber equal to it, the admin label is
        // appended, so userName "A" becomes "A" followed by that label. Without adminAppNumber the
        // name is userName alone.
        val name = name(context, message)
        // The image and progress bar are hidden on every bind, so a recycled row never shows them
        // unless the image binder turns them back on after this call.
        holder.setGone(R.id.tv_name, name == null).setText(R.id.tv_name, name)
            .setText(R.id.tv_content, content(context, data))
            .setGone(R.id.iv_image, true).setGone(R.id.pb_loading, true)
        // Color.parseColor takes strings such as "#FF0000" and throws IllegalArgumentException on
        // one it cannot parse. With textColor null, the content colour is left as set before.
        textColor?.let { holder.getView<TextView>(R.id.tv_content).setTextColor(Color.parseColor(it)) }
        // The listener is set even when onUser is null, so the name is clickable but then does
        // nothing.
        holder.getView<View>(R.id.tv_name).setOnClickListener {
            onUser?.invoke(MemberStatus(message.appNumber, message.userLevel, message.userType, message.serverMsgId))
        }
        holder.itemView.setOnClickListener { onTap?.invoke() }
    }
}

/**
 * A system notice shows its text alone, with the name hidden and no tap callbacks.
 */
class FootballChatSystemMessageBinder : ChatMessageBinder<ChatSystemBean>() {
    override fun data(item: ChatSystemBean) = item.data
    override fun name(context: Context, data: ChatMessageData): String? = null
    override fun content(context: Context, item: ChatSystemBean) = item.data.text
}

/**
 * User text is coloured with chatTextColor, and both the row tap and the name tap are wired.
 */
class FootballChatUserMessageBinder(adminAppNumber: String?, chatTextColor: String, onTap: () -> Unit, onUser: (MemberStatus) -> Unit) :
    ChatMessageBinder<ChatUserMessageBean>(adminAppNumber, chatTextColor, onTap, onUser) {
    override fun data(item: ChatUserMessageBean) = item.data
    override fun content(context: Context, item: ChatUserMessageBean) = item.data.text
}

class FootballChatUserImgMessageBinder(
    adminAppNumber: String?, chatTextColor: String, onTap: () -> Unit, onUser: (MemberStatus) -> Unit,
    private val onImage: (ChatUserImgMessageBean) -> Unit
) : ChatMessageBinder<ChatUserImgMessageBean>(adminAppNumber, chatTextColor, onTap, onUser) {
    override fun data(item: ChatUserImgMessageBean) = item.data
    override fun content(context: Context, item: ChatUserImgMessageBean) = ""

    override fun convert(holder: BaseViewHolder, data: ChatUserImgMessageBean) {
        super.convert(holder, data)
        // The text is hidden and the image shown, and the spinner appears only while sendLoading
        // is true, so it goes away on the next bind after sending ends.
        holder.setGone(R.id.tv_content, true).setGone(R.id.iv_image, false).setGone(R.id.pb_loading, !data.data.sendLoading)
        holder.getView<View>(R.id.iv_image).setOnClickListener { onImage(data) }
        // For image messages the text field holds the picture's address, which is loaded into
        // iv_image.
        GlideUtils.loadImage(data.data.text, holder.getView(R.id.iv_image))
    }
}

/**
 * Like a user text message, but with no colour passed, so the content keeps the layout's own
 * colour.
 */
class FootballChatUserDefMessageBinder(adminAppNumber: String?, onTap: () -> Unit, onUser: (MemberStatus) -> Unit) :
    ChatMessageBinder<ChatUserDefMessageBean>(adminAppNumber, null, onTap, onUser) {
    override fun data(item: ChatUserDefMessageBean) = item.data
    override fun content(context: Context, item: ChatUserDefMessageBean) = item.data.text
}

/** "X entered"; a guest (userType 4) carries the tourist label. */
class FootballChatUserEnterMessageBinder(private val houseId: String?) : ChatMessageBinder<ChatUserEnterMessageBean>() {
    override fun data(item: ChatUserEnterMessageBean) = item.data
    override fun name(context: Context, data: ChatMessageData): String? = null
    /**
     * Example: userType 4 with userName "B" fills the entered string with the tourist label
     * followed by "B". Any other userType fills it with "B" alone.
     */
    override fun content(context: Context, item: ChatUserEnterMessageBean) = context.getString(
        R.string.sscore_sdk_chat_entered,
        (if (item.data.userType == 4) context.getString(R.string.sscore_sdk_chat_tourist_lab) else "") + item.data.userName
    )
}

/** msgType 4-7: the member named was muted, unmuted, removed or blocked. */
class FootballChatStatusNoticeBinder : ChatMessageBinder<ChatStatusNoticeBean>() {
    override fun data(item: ChatStatusNoticeBean) = item.data
    override fun name(context: Context, data: ChatMessageData): String? = null
    /**
     * msgType is offset by 4 into the notices array, so msgType 6 reads index 2. A msgType whose
     * offset falls outside the array throws while binding. The entry is used as a format string
     * taking the user name.
     */
    override fun content(context: Context, item: ChatStatusNoticeBean) =
        context.resources.getStringArray(R.array.sscore_sdk_chat_status_notices)[item.msgType - 4].format(item.data.userName)
}

class FootballChatRedPacketBinder(private val anchorAppNumber: String?, private val onOpen: (String?) -> Unit) :
    ChatMessageBinder<ChatRedPacketMessageBean>() {
    override fun data(item: ChatRedPacketMessageBean) = item.data
    override fun content(context: Context, item: ChatRedPacketMessageBean) = context.getString(R.string.sscore_sdk_chat_red_packet)

    override fun convert(holder: BaseViewHolder, data: ChatRedPacketMessageBean) {
        super.convert(holder, data)
        // This replaces the base row listener, so a tap opens the packet and onTap is not called.
        holder.itemView.setOnClickListener {
            // data.id holds the packet as JSON. If it fails to parse or parses to null, onOpen
            // gets null instead of the bind throwing.
            onOpen(runCatching { Gson().fromJson(data.data.id, RedPacketInfoBean::class.java)?.id }.getOrNull())
        }
    }
}

/**
 * Only textColor is passed, so gift rows have no tap callbacks and the name tap does nothing.
 */
class FootballChatGiftMessageBinder(chatTextColor: String) : ChatMessageBinder<ChatGiftMessageBean>(textColor = chatTextColor) {
    override fun data(item: ChatGiftMessageBean) = item.data
    override fun content(context: Context, item: ChatGiftMessageBean): CharSequence {
        // If the id is not valid JSON, gift is null, and the string gets the name ChatGiftHelper
        // returns for an empty id and an empty count.
        val gift = runCatching { Gson().fromJson(item.data.id, GiftSendMsgBean::class.java) }.getOrNull()
        return context.getString(R.string.sscore_sdk_chat_gift_sent, ChatGiftHelper.getGiftName(context, gift?.giftId.orEmpty()), gift?.count.orEmpty())
    }
}

/** msgType 12/13: the room was muted, 14/15: unmuted. */
class FootballChatCleanNoticeBinder : ChatMessageBinder<ChatCleanNoticeBean>() {
    override fun data(item: ChatCleanNoticeBean) = item.data
    override fun name(context: Context, data: ChatMessageData): String? = null
    /**
     * The split is a single comparison: any msgType up to 13 reads as muted and any above it as
     * unmuted.
     */
    override fun content(context: Context, item: ChatCleanNoticeBean) =
        context.getString(if (item.msgType <= 13) R.string.sscore_sdk_chat_room_muted else R.string.sscore_sdk_chat_room_unmuted)
}

/** An advert in rich text. */
class FootballChatAdvertMessageBinder : ChatMessageBinder<ChatAdvertMessageBean>() {
    override fun data(item: ChatAdvertMessageBean) = item.data
    override fun name(context: Context, data: ChatMessageData): String? = null
    /**
     * Html.FROM_HTML_MODE_COMPACT with this two-argument fromHtml is available from API 24 on.
     */
    override fun content(context: Context, item: ChatAdvertMessageBean): CharSequence = Html.fromHtml(item.data.text, Html.FROM_HTML_MODE_COMPACT)

    /** The rich text as a page a WebView shows. */
    fun getRichText(context: Context, text: String) =
        "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>$text</body></html>"
}
