/*
 * Runs a live-room chat panel as a fragment: it reads room and anchor settings from its arguments,
 * registers one item binder per message bean class on a BaseBinderAdapter, and shows the list in a
 * RecyclerView with an input bar, emoji and quick-phrase panel, gift, advert and red-packet views.
 * Messages arrive through a WebSocketChatHelper built in setData from the host's WebSocketManager.
 * Its listener routes batches to onUserEntered, onMessage, onMsgNotice and a send-status handler,
 * which turn numeric msgType and code values into beans, list edits, mute state and toasts.
 * Outgoing text goes through sendInputMessage, a token check in the view model and then sendMsg.
 * Images are first listed locally, then uploaded, then sent with their URL and msgId. Four mute
 * inputs feed isNotSendMsg, and setSendMsgSpeakingStatus must run again after any of them changes
 * so the input bar matches.
 */
package cn.ixnolia.sscore.module_ball.comball.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.activity.BallChatRedPacketDetailActivity
import cn.ixnolia.sscore.module_ball.comball.adapter.chat.FootballChatAdvertMessageBinder
import cn.ixnolia.sscore.module_ball.comball.adapter.chat.FootballChatCleanNoticeBinder
import cn.ixnolia.sscore.module_ball.comball.adapter.chat.FootballChatGiftMessageBinder
import cn.ixnolia.sscore.module_ball.comball.adapter.chat.FootballChatRedPacketBinder
import cn.ixnolia.sscore.module_ball.comball.adapter.chat.FootballChatStatusNoticeBinder
import cn.ixnolia.sscore.module_ball.comball.adapter.chat.FootballChatSystemMessageBinder
import cn.ixnolia.sscore.module_ball.comball.adapter.chat.FootballChatUserDefMessageBinder
import cn.ixnolia.sscore.module_ball.comball.adapter.chat.FootballChatUserEnterMessageBinder
import cn.ixnolia.sscore.module_ball.comball.adapter.chat.FootballChatUserImgMessageBinder
import cn.ixnolia.sscore.module_ball.comball.adapter.chat.FootballChatUserMessageBinder
import cn.ixnolia.sscore.module_ball.comball.adapter.chat.MemberStatus
import cn.ixnolia.sscore.module_ball.comball.dialog.BallChatMemberOperateDialog
import cn.ixnolia.sscore.module_ball.comball.dialog.BallChatNoticeDialogFragment
import cn.ixnolia.sscore.module_ball.comball.dialog.BallChatRedPacketDialog
import cn.ixnolia.sscore.module_ball.comball.dialog.BallChatRedPacketRainDialog
import cn.ixnolia.sscore.module_ball.comball.dialog.BallChatSendRetryDialogFragment
import cn.ixnolia.sscore.module_ball.comball.helper.ChatGiftHelper
import cn.ixnolia.sscore.module_ball.comball.utils.BallCommonChatMore
import cn.ixnolia.sscore.module_ball.comball.vm.FragmentFootballViewModel
import cn.ixnolia.sscore.module_ball.databinding.FragmentFootballChatBinding

import com.chad.library.adapter.base.BaseBinderAdapter
import com.company.lib_core.ChatRedPackInfoChanger
import com.company.lib_core.IMLoginEvent
import com.company.lib_core.activity.PhotoSelectActivity
import com.company.lib_core.activity.bigphoto.BigPhotoActivity
import com.company.lib_core.activity.bigphoto.MessagePhotoBean
import com.company.lib_core.activity.chat.IMCommonChangerEven
import com.company.lib_core.activity.chat.IMCommonTermsDialogFragment
import com.company.lib_core.arouter.RouterNavigator
import com.company.lib_core.bean.chat.ChatAdvertMessageBean
import com.company.lib_core.bean.chat.ChatCleanNoticeBean
import com.company.lib_core.bean.chat.ChatGiftMessageBean
import com.company.lib_core.bean.chat.ChatRedPacketMessageBean
import com.company.lib_core.bean.chat.ChatStatusNoticeBean
import com.company.lib_core.bean.chat.ChatSystemBean
import com.company.lib_core.bean.chat.ChatUserDefMessageBean
import com.company.lib_core.bean.chat.ChatUserEnterMessageBean
import com.company.lib_core.bean.chat.ChatUserImgMessageBean
import com.company.lib_core.bean.chat.ChatUserMessageBean
import com.company.lib_core.bean.chat.GiftSendMsgBean
import com.company.lib_core.bean.chat.RedPacketInfoBean
import com.company.lib_core.bean.module_ball_football.onlinepush.voice.VoiceCallMemberBean
import com.company.lib_core.bean.module_ball_football.onlinepush.voice.VoiceCallingBean
import com.company.lib_core.bean.module_ball_football.onlinepush.voice.VoiceOpenStatusBean
import com.company.lib_core.helper.NightModeHelper
import com.company.lib_core.helper.UMHelper
import com.company.lib_core.helper.oss.OssFileUploadHelper
import com.company.lib_core.helper.websocket.WebSocketChatHelper
import com.company.lib_core.helper.websocket.WebSocketManager
import com.company.lib_core.manager.UserInfoManager
import com.company.lib_core.utils.DateUtils
import com.company.lib_core.utils.EmojiIcons
import com.company.lib_core.utils.TimeZoneUtils
import com.company.lib_core.utils.photohelp.PhotoMode
import com.company.lib_core.utils.protocol.MsgProtocol
import com.company.lib_core.view.ChatBottomView
import com.company.lib_core.view.ChatEmojiListView
import com.company.lib_core.view.InputEditText
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.MediaExtraInfo
import com.luck.picture.lib.utils.MediaUtils
import com.cyrorex.commonlib.forjava.base.mvvm.BaseMvvmFragment
import com.cyrorex.commonlib.forjava.bus.RxBus
import com.cyrorex.commonlib.forjava.utils.AppSpUtils
import com.cyrorex.commonlib.forjava.utils.GlideUtils
import com.cyrorex.commonlib.forjava.utils.util.KeyboardUtils
import com.cyrorex.commonlib.forkotlin.iface.IFragmentBigDataSetter
import com.cyrorex.commonlib.toast.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The host hands in its socket manager through setData, as the IFragmentBigDataSetter type
 * argument shows. RxBus subscriptions live in disposable and are cleared when the view is
 * destroyed.
 */
class BallCommonChatFragment :
    BaseMvvmFragment<FragmentFootballChatBinding, FragmentFootballViewModel>(),
    IFragmentBigDataSetter<WebSocketManager>{

    /**
     * Host callbacks. Of these, only callBack, keyboard and onLineAnchor are invoked in this
     * class, and each call is skipped while no listener is set.
     */
    private var initListener: OnInitListener? = null

    //直播间id
    private var houseId: String? = null

    /**
     * App number compared with the current user's in userClickJump to decide chatManager. It is
     * also handed to the text, image and user-defined message binders.
     */
    private var adminAppNumber: String? = null

    //主播账号
    private var anchorAppNumber: String? = null

    //页面可见状态
    private var fragmentStatusHide: Boolean = false

    /**
     * Set by setVideoScreen; while it is true, redPacketDialogShow opens no dialog at all.
     */
    private var videoScreenStatus: Boolean = false

    //全局禁言
    private var notSpeakingStatusToAll: Boolean = false

    //房间内全局禁言
    private var notSpeakingStatusToRoomAll: Boolean = false
    /**
     * Comes from queryChatMuleStatus's result, or from send codes 10, 11 and 12, which map to 2, 3
     * and 4 (code 4 maps to 0). Values 2 to 4 choose the numbered mute text and make the mute
     * button open registration.
     */
    private var notSpeakingType: Int = 0
    /**
     * Starts from the speakingStatus argument. onMessage sets it to true for msgType 12 or 13 and
     * to false for 14 or 15.
     */
    private var notSpeakingStatus: Boolean = false

    //用户操作弹窗显示
    private var moreDialogShow: Boolean = false
    /**
     * Comes from the blockStatus argument or from a notice with actionType 2; once it is true, no
     * red-packet dialog opens.
     */
    private var isBlockStatus: Boolean = false
    /**
     * Read only by isTouristAndNotLive. It is taken from the liveStatus argument in viewInit and
     * not assigned anywhere else in this class.
     */
    private var isLiveStreaming: Boolean = false

    //是否展开表情面板
    private var isUseEmojiPanel = false
    /**
     * Binders are kept in fields so viewInit can register them. The advert binder is also used to
     * turn the fixed advert's text into HTML through getRichText.
     */
    private var footballChatSystemMessageBinder: FootballChatSystemMessageBinder? = null
    private var footballChatUserMessageBinder: FootballChatUserMessageBinder? = null
    private var footballChatUserEnterMessageBinder: FootballChatUserEnterMessageBinder? = null
    private var footballChatUserImgMessageBinder: FootballChatUserImgMessageBinder? = null
    private lateinit var footballChatUserDefMessageBinder: FootballChatUserDefMessageBinder
    private var footballChatUserRedPacketMessageBinder: FootballChatRedPacketBinder? = null
    private var footballChatAdvertMessageBinder: FootballChatAdvertMessageBinder? = null
    /**
     * Id of the red packet behind clRedPacketContent. Tapping that view runs the day-limit check
     * for it and then reopens its dialog as type 1.
     */
    private var redPacketId: String? = null
    private var userVoiceCallingStatus = 0
    /**
     * Holds the last notice dialog, so that a new notice can dismiss it before showing another.
     */
    private var noticeDialogFragment: BallChatNoticeDialogFragment? = null

    //聊天颜色
    private lateinit var chatTextColor: String

    /**
     * 禁止发送消息
     */
    private fun isNotSendMsg(): Boolean {
        // True when the not-live tourist rule or any of the three mute flags applies, unless
        // isSuperAdmin holds. For example, a muted user whose app number equals anchorAppNumber
        // can still send.
        return (isTouristAndNotLive() || notSpeakingStatusToAll || notSpeakingStatus || notSpeakingStatusToRoomAll) && !isSuperAdmin()
    }

    /**
     * 是否是管理员拥有者
     */
    private fun isSuperAdmin(): Boolean {
        // True if the user has a non-empty app number equal to anchorAppNumber. It is also true
        // for app user type "6" in any room.
        val userAppNumber = UserInfoManager.instance.getAppNumber()
        return (userAppNumber.isNullOrEmpty().not() && (anchorAppNumber == UserInfoManager.instance.getAppNumber())) || UserInfoManager.instance.getAppUserType() == "6"
    }

    /**
     * 游客聊天非直播时间
     */
    private fun isTouristAndNotLive(): Boolean {
        // Applies only when houseId is set: a user who is not logged in may not send while
        // isLiveStreaming is false. Outside a room it is always false.
        return (houseId.isNullOrBlank().not() && !UserInfoManager.instance.isUserLogin() && !isLiveStreaming)
    }

    /**
     * Replaced in viewInit. Its items are the bean objects themselves, each drawn by the binder
     * registered for its class. adapter.data is the visible list, and onMessage edits it directly.
     */
    private var adapter = BaseBinderAdapter()
    /**
     * Makes onResume set up ImmersionBar and call initListener.callBack only on the first resume.
     */
    private var setupKeyboard: Boolean = false
    /**
     * Set by the text watcher. It is true while the input holds at most 500 characters, and
     * sendInputMessage refuses to send while it is false.
     */
    private var isSend: Boolean = false
    /**
     * Guards the send icon against double taps. It is cleared when a send starts, and set again by
     * any send-status reply, by an expired-login result, or by a refused send.
     */
    private var sendStatus: Boolean = true
    /**
     * Next quick-phrase page to request. Page 1 replaces the phrase list and later pages append to
     * it.
     */
    private var page: Int = 1
    private var redPacketDialog: BallChatRedPacketDialog? = null
    private var redPacketRainDialog: BallChatRedPacketRainDialog? = null
    /**
     * True while the rain dialog is open; ordinary red-packet dialogs are skipped during that
     * time.
     */
    private var redPacketRainShow: Boolean = false
    /**
     * Set before a quick phrase or an uploaded image is sent. A success reply then leaves the
     * typed input alone and clears the matching image's loading state instead.
     */
    private var sendCommonStatus: Boolean = false

    //表情信息
    private val emojiListView: ChatEmojiListView by lazy {
        val emojiListView = ChatEmojiListView(mContext)
        emojiListView.hideSendBtn()
        emojiListView.setupClickEvents(
            { insertEmojiContent(it) },
            {
                mBinding.acetInput.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            },
            {}
        )
        emojiListView
    }

    /**
     * Quick-phrase, picture and camera panel. It goes into llEmojiPanel when changeEmojiPanel
     * shows the panel without the emoji flag.
     */
    private val bottomView: ChatBottomView by lazy {
        ChatBottomView(mContext)
    }

    /**
     * Argument keys shared by newInstance and viewInit; each key string must match on both sides.
     */
    companion object {

        //直播id
        private const val EXTRA_ID = "id"

        //直播间id
        private const val EXTRA_HOUSE_ID = "houseID"

        //是否禁言
        private const val EXTRA_SPEAKING_STATUS = "speakingStatus"

        private const val EXTRA_ANCHOR_ADMIN_ID = "anchorAdminID"

        //主播账号
        private const val EXTRA_ANCHOR_USER_ID = "anchorUserID"
        private const val EXTRA_ANCHOR_LIVE_STATUS = "liveStatus"
        private const val EXTRA_ANCHOR_BLOCK_STATUS = "blockStatus"
        /**
         * The short form sets only the id. viewInit then reads null strings and false flags, so
         * houseId is blank and every room-only branch stays off.
         */
        fun newInstance(id: String) = BallCommonChatFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_ID, id)
            }
        }

        /**
         * A null speakingStatus is stored as false. id is sent with the join request in setData,
         * and it is used for the room mute query when houseId is blank.
         */
        fun newInstance(
            id: String,
            houseId: String?,
            speakingStatus: Boolean?,
            adminAppNumber: String?,
            anchorAppNumber: String?,
            liveStreaming: Boolean,
            isBlockStatus: Boolean
        ) = BallCommonChatFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_ID, id)
                putString(EXTRA_HOUSE_ID, houseId)
                putBoolean(EXTRA_SPEAKING_STATUS, speakingStatus ?: false)
                putString(EXTRA_ANCHOR_ADMIN_ID, adminAppNumber)
                putString(EXTRA_ANCHOR_USER_ID, anchorAppNumber)
                putBoolean(EXTRA_ANCHOR_LIVE_STATUS, liveStreaming)
                putBoolean(EXTRA_ANCHOR_BLOCK_STATUS, isBlockStatus)
            }
        }
    }

    override fun initVariableId() = 0

    override fun isShowStatusView() = false

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = R.layout.fragment_football_chat

    override fun getViewModelClass() = FragmentFootballViewModel::class.java

    /**
     * viewInit and dataInit wait for getGlobalConfig's callback because the binders need
     * chatTextColor. That field is lateinit and would throw if it were read before the callback
     * sets it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getGlobalConfig(mContext) {
            chatTextColor = it
            viewInit()
            dataInit()
        }
    }

    /**
     * Reads the arguments into fields, builds the adapter and binders, and wires every view
     * listener. The adapter and binder fields it fills are used by all the message handlers below.
     */
    private fun viewInit() {
        houseId = arguments?.getString(EXTRA_HOUSE_ID)
        adminAppNumber = arguments?.getString(EXTRA_ANCHOR_ADMIN_ID)
        anchorAppNumber = arguments?.getString(EXTRA_ANCHOR_USER_ID)
        notSpeakingStatus = arguments?.getBoolean(EXTRA_SPEAKING_STATUS) ?: false
        isLiveStreaming = arguments?.getBoolean(EXTRA_ANCHOR_LIVE_STATUS) ?: false
        isBlockStatus = arguments?.getBoolean(EXTRA_ANCHOR_BLOCK_STATUS) ?: false
        // A new view gets a new adapter, so that its binders are registered once.
        adapter = BaseBinderAdapter()
        footballChatSystemMessageBinder =
            FootballChatSystemMessageBinder()
        footballChatUserMessageBinder =
            FootballChatUserMessageBinder(adminAppNumber, chatTextColor, {
                changeEmojiPanel(false)
            }, {
                userClickJump(it)
            })
        footballChatUserImgMessageBinder = FootballChatUserImgMessageBinder(
            adminAppNumber, chatTextColor,
            {
                changeEmojiPanel(false)
            }, {
                userClickJump(it)
            }, {
                // Collects every image message in list order and finds the tapped one's position
                // among them. For example, with items [text, image A, text, image B], tapping B
                // gives photos [A, B] and index 1. If no item equals the tapped one, index 0 is
                // used.
                val list = ArrayList<MessagePhotoBean>()
                var index = -1
                var thisIndex = 0
                adapter.data.forEach { any ->
                    if (any is ChatUserImgMessageBean) {
                        list.add(MessagePhotoBean(1, any.data.text))
                        index++
                        if (any == it) {
                            thisIndex = index
                        }
                    }
                }
                BigPhotoActivity.startAction(mContext as Activity, list, thisIndex)
            })
        footballChatUserDefMessageBinder =
            FootballChatUserDefMessageBinder(adminAppNumber, {
                changeEmojiPanel(false)
            }, {
                userClickJump(it)
            })
        footballChatUserEnterMessageBinder =
            FootballChatUserEnterMessageBinder(houseId)
        // Tapping a red-packet message first runs the view model's day-limit check for that id.
        // Its callback then opens the dialog as type 1.
        footballChatUserRedPacketMessageBinder = FootballChatRedPacketBinder(anchorAppNumber, {
            viewModel.checkDayLimit(it) { _ ->
                redPacketDialogShow(it, 1)
            }
        })
        footballChatAdvertMessageBinder =
            FootballChatAdvertMessageBinder()
        // The adapter picks a binder by the item's class. Every bean that onMessage, onUserEntered
        // and the send paths add belongs to one of these ten registered classes.
        adapter.addItemBinder(
            ChatSystemBean::class.java,
            footballChatSystemMessageBinder!!
        )
        adapter.addItemBinder(
            ChatUserEnterMessageBean::class.java,
            footballChatUserEnterMessageBinder!!
        )
        adapter.addItemBinder(
            ChatUserMessageBean::class.java,
            footballChatUserMessageBinder!!
        )
        adapter.addItemBinder(
            ChatUserImgMessageBean::class.java,
            footballChatUserImgMessageBinder!!
        )
        adapter.addItemBinder(
            ChatUserDefMessageBean::class.java,
            footballChatUserDefMessageBinder
        )
        adapter.addItemBinder(
            ChatStatusNoticeBean::class.java,
            FootballChatStatusNoticeBinder()
        )
        adapter.addItemBinder(
            ChatRedPacketMessageBean::class.java,
            footballChatUserRedPacketMessageBinder!!
        )
        adapter.addItemBinder(
            ChatGiftMessageBean::class.java,
            FootballChatGiftMessageBinder(chatTextColor)
        )
        adapter.addItemBinder(
            ChatCleanNoticeBean::class.java,
            FootballChatCleanNoticeBinder()
        )
        adapter.addItemBinder(
            ChatAdvertMessageBean::class.java,
            footballChatAdvertMessageBinder!!
        )
        // The gift button is hidden when there is no anchor or the user is the anchor. Tapping it
        // does nothing while sending is blocked, and it sends a logged-out user to login.
        mBinding.ivGiftSendIcon.visibility =
            if (anchorAppNumber.isNullOrBlank() || anchorAppNumber == UserInfoManager.instance.getAppNumber()) View.GONE else View.VISIBLE
        mBinding.ivGiftSendIcon.setOnClickListener {
            if (isNotSendMsg()) {
                return@setOnClickListener
            }
            if (UserInfoManager.instance.isUserLogin()) {
                getGiftData()
            } else {
                RouterNavigator.MoreAndUser.naviToLoginActivity(context)
            }
        }
        mBinding.giftView.closeClick {
            mBinding.giftView.visibility = View.GONE
        }
        // The plus button opens the quick-phrase panel. It shows only when an anchor is set and
        // the user is that anchor or has app user type "6". Its visibility also decides whether
        // quick phrases are loaded.
        mBinding.ivAddIcon.visibility =
            if (anchorAppNumber.isNullOrBlank().not() && (anchorAppNumber == UserInfoManager.instance.getAppNumber() || UserInfoManager.instance.getAppUserType() == "6")) View.VISIBLE else View.GONE
        mBinding.ivAddIcon.setOnClickListener {
            changeEmojiPanel(true)
        }
        bottomView.binding.clCommonTerms.visibility = View.VISIBLE
        bottomView.binding.clCard.visibility = View.GONE
        // Picture and camera both start PhotoSelectActivity from the host activity.
        // onActivityResult handles results that carry PhotoSelectActivity.REQUEST_CODE.
        bottomView.binding.clPicture.setOnClickListener {
            PhotoSelectActivity.start(mContext as Activity, PhotoMode.SELECTOR_PHOTO_SINGLE)
        }
        bottomView.binding.clCamera.setOnClickListener {
            PhotoSelectActivity.start(mContext as Activity, PhotoMode.SELECTOR_CAMERA_PHOTO)
        }
        // A tapped quick phrase is sent at once with sendCommonStatus set, so its success reply
        // does not clear what the user has typed.
        bottomView.setICommonMsgClickListener(object : ChatBottomView.ICommonMsgClickListener {
            override fun click(message: String) {
                sendCommonStatus = true
                sendMsg(message)
            }

            override fun loadMore() {
                loadCommonMore()
            }

            override fun unableAdd() {
                IMCommonTermsDialogFragment.newInstance()
                    .show(childFragmentManager, "IMCommonTermsDialogFragment")
            }
        })
        // A one-column GridLayoutManager is a LinearLayoutManager, so the casts in the scroll
        // listener and in onMessage hold.
        mBinding.rvData.layoutManager =
            GridLayoutManager(requireContext(), 1)
        mBinding.rvData.adapter = adapter
        mBinding.acetInput.setOnClickListener {
            changeEmojiPanel(false)
        }
        mBinding.acetInput.setOnFocusChangeListener { _, isFocus ->
            if (isFocus) {
                changeEmojiPanel(false)
            }
        }
        // Recomputes isSend and the send icon after each edit. With 501 characters, for example,
        // the icon stays highlighted but isSend is false, so sending is refused.
        mBinding.acetInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val textContent: String = editable?.toString() ?: ""
                isSend = textContent.length <= 500
                if (textContent.isNotEmpty()) {
                    mBinding.ivSendIcon.setImageResource(R.mipmap.ic_im_chat_send_icon_h)
                } else {
                    mBinding.ivSendIcon.setImageResource(R.mipmap.ic_im_chat_send_icon_n)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        //监听输入框
        mBinding.acetInput.setMotionEventActionDownListener(object :
            InputEditText.IMotionEventActionDownListener {
            // Pasted text goes through insertEmojiContent, so emoji codes are parsed and the
            // 500-character cap applies.
            override fun pasteListener(content: String) {
                insertEmojiContent(content)
            }

            override fun downListener() {

            }
        })
        // Loads the first quick-phrase page only for users who can see the plus button.
        if (mBinding.ivAddIcon.visibility == View.VISIBLE) {
            loadCommonMore()
        }
        //表情面板切换
        mBinding.acivEmojiPanel.setOnClickListener {
            if (isNotSendMsg()) {
                return@setOnClickListener
            }
            // A tap while the emoji list is open brings back the keyboard and closes the panel.
            // Any other tap swaps the keyboard for the emoji list.
            if (isUseEmojiPanel) {
                KeyboardUtils.showSoftInput(mBinding.acetInput)
                changeEmojiPanel(false)
            } else {
                changeEmojiPanel(true, true)
            }
        }
        mBinding.clBottomOperate.setOnClickListener {
            changeEmojiPanel(false)
        }
        // Lets the input wrap onto up to three lines instead of scrolling sideways.
        mBinding.acetInput.setHorizontallyScrolling(false)
        mBinding.acetInput.maxLines = 3
        mBinding.ivSendIcon.setOnClickListener {
            if (!sendStatus) {
                return@setOnClickListener
            }
            sendInputMessage()
        }
        adapter.setOnItemClickListener { _, _, _ ->
            changeEmojiPanel(false)
        }
        // In a room the welcome bar keeps its space but stays invisible until an enter message
        // arrives. Outside a room it is removed from the layout.
        mBinding.llWelcomeParent.visibility = if (houseId.isNullOrBlank()) View.GONE else View.INVISIBLE
        // The settings button needs a room, and either the user is the anchor or the user has app
        // user type "6".
        mBinding.ivChatSetting.visibility = if (houseId.isNullOrBlank()
                .not() && (anchorAppNumber.isNullOrBlank()
                .not() && anchorAppNumber == UserInfoManager.instance.getAppNumber() || UserInfoManager.instance.getAppUserType() == "6")
        ) View.VISIBLE else View.GONE
        //聊天设置事件监听
        mBinding.ivChatSetting.setOnClickListener(View.OnClickListener {
            BallChatMemberOperateDialog.friendsMore(mContext) { _ ->
            }
        })
        //点击跳转红包明细
        mBinding.flRedPacketContent.setOnClickListener {
            // Opens the room's red-packet detail page with KEY_TYPE true; the launcher does
            // nothing with the result.
            requestRedPacketInfoLauncher.launch(
                Intent(mContext, BallChatRedPacketDetailActivity::class.java)
                    .putExtra("KEY_ID_FOR_CATEGORY", houseId)
                    .putExtra("KEY_TYPE", true)
            )
        }
        //红包关闭
        mBinding.ivInfoClose.setOnClickListener {
            mBinding.clRedPacketContent.visibility = View.GONE
        }
        //红包点击
        mBinding.clRedPacketContent.setOnClickListener {
            // Inside the callback, redPacketId is read again rather than taken from id. A change
            // that arrives before the reply therefore opens the newer id.
            redPacketId?.let { id ->
                viewModel.checkDayLimit(id) { _ ->
                    redPacketDialogShow(redPacketId, 1)
                }
            }
        }
        //广告位关闭
        mBinding.ivAdvertClose.setOnClickListener {
            mBinding.flAdvertContent.visibility = View.GONE
        }
        //固定广告位
        if (houseId.isNullOrBlank().not()) {
            // A null result hides the fixed advert. Otherwise the close button shows only when
            // enable is 1, and the text is loaded as HTML on a transparent background.
            // showSpaceView runs in both cases and again when the advert is closed.
            viewModel.getChatAdvStatus(houseId) {
                if (it == null) {
                    mBinding.clAdvFixedContent.visibility = View.GONE
                } else {
                    mBinding.clAdvFixedContent.visibility = View.VISIBLE
                    mBinding.ivAdvFixedClose.visibility =
                        if (it.enable == 1) View.VISIBLE else View.GONE
                    mBinding.tvAdvFixedTitle.text = it.title ?: ""
                    mBinding.webView.setBackgroundColor(0)
                    mBinding.webView.loadDataWithBaseURL(
                        null,
                        footballChatAdvertMessageBinder!!.getRichText(
                            mContext,
                            it.text ?: ""
                        ), "text/html", "utf-8", null
                    )
                    mBinding.ivAdvFixedClose.setOnClickListener {
                        mBinding.clAdvFixedContent.visibility = View.GONE
                        showSpaceView()
                    }
                }
                showSpaceView()
            }
        }
    }

    /**
     * The spacer shows only when the fixed advert is gone and the settings button is visible.
     */
    private fun showSpaceView() {
        mBinding.spaceView.visibility =
            if (mBinding.clAdvFixedContent.visibility == View.GONE && mBinding.ivChatSetting.visibility == View.VISIBLE) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * 用户信息点击处理
     */
    private fun userClickJump(userInfo: MemberStatus) {
        // While moreDialogShow is true, taps are ignored. An RxBus operate or close event handled
        // in initObservable resets it.
        if (moreDialogShow) {
            return
        }
        if (UserInfoManager.instance.isUserLogin()) {
            // The operate sheet opens in these cases: the user is the anchor; the user matches
            // adminAppNumber; the user has type "6"; or the server reports operateUserStatus 1 and
            // adminStatus 2 for a target who is not the anchor. A logged-out user is sent to login
            // instead.
            viewModel.getMemberAuth(houseId, userInfo.appNumber, {
                val themeAdministrator = it.operateUserStatus == 1
                val user = anchorAppNumber == UserInfoManager.instance.getAppNumber()
                val allStaffStatus = anchorAppNumber != userInfo.appNumber
                val administrationStatus = it.adminStatus == 2
                val bannedStatus = it.prohibitionStatus == 2
                val blocklistStatus = it.blackStatus == 2
                val chatManager =
                    UserInfoManager.instance.getAppNumber() == adminAppNumber
                val club = UserInfoManager.instance.getAppUserType() == "6"
                if (user || (themeAdministrator && allStaffStatus && administrationStatus) || chatManager || club) {
                    RouterNavigator.Anchor.naviToBallChatMoreDialogFragment(
                        context,
                        userInfo.appNumber,
                        userInfo.userLevel,
                        userInfo.userType,
                        user,
                        bannedStatus,
                        administrationStatus,
                        blocklistStatus,
                        anchorAppNumber,
                        chatManager,
                        club,
                        houseId,//房间ID
                        userInfo.serverMsgId,
                        this::class.simpleName
                    )
                        .show(childFragmentManager, "BallChatMoreDialogFragment")
                    moreDialogShow = true
                }
            })
        } else {
            RouterNavigator.MoreAndUser.naviToLoginActivity(context)
        }
    }

    /**
     * 插入表情内容
     */
    private fun insertEmojiContent(content: String) {
        // Inserts at the cursor and moves the cursor past the inserted text. If the result would
        // pass 500 characters, nothing is inserted; 498 existing characters plus a 3-character
        // span, for example, is skipped.
        val editable: Editable? = mBinding.acetInput.text
        val cursorPosition: Int = mBinding.acetInput.selectionStart
        val spannableString = EmojiIcons.parse(mContext, content)
        if (editable.toString().length + spannableString.length <= 500) {
            editable!!.insert(cursorPosition, spannableString)
            mBinding.acetInput.setSelection(cursorPosition + spannableString.length)
        }
    }

    /**
     * 准备发送文字
     */
    private fun sendInputMessage() {
        // Logged-in users go through requestTokenInfo, and its isLoginExpired result either sends
        // (false) or clears the input (true). Tourists send directly. Empty or over-long text only
        // re-enables the button.
        sendStatus = false
        if (isSend && (mBinding.acetInput.text?.toString()?.isEmpty() != true)) {
            if (UserInfoManager.instance.isUserLogin()) {
                viewModel.requestTokenInfo()
            } else {
                sendMsg()
            }
        } else {
            sendStatus = true
        }
    }

    private fun dataInit() {
        // Calls the host's bigDataRequestListener if one is set, then loads mute state, the
        // bottom-right advert and red-packet state.
        bigDataRequestListener?.requestData()
        queryChatMuleStatus()
        if (houseId.isNullOrBlank().not()) {
            viewModel.queryChatAdvert(houseId) {
                // The advert is shown only when the query's callback fires. Tapping it navigates
                // through jumpStart and also reports the tap through UMHelper with the room id.
                mBinding.flAdvertContent.visibility = View.VISIBLE
                GlideUtils.loadImage(it.image, mBinding.ivAdvertImg)
                mBinding.ivAdvertImg.setOnClickListener { _ ->
                    jumpStart(
                        it.content,
                        it.jumpType,
                        it.type,
                        it.external
                    )
                    UMHelper.eventLiveRoomAdvertBottomRight(
                        mContext,
                        it.image,
                        it.type,
                        it.content,
                        houseId
                    )
                }
            }
        }
        requestRedPackData()
    }

    /**
     * The callback gives id, type, count, show and anim. anim stores a pending flag in AppSpUtils.
     * With an id and show false, that flag opens the dialog for the id and is cleared. With count
     * above 0 and show true, it opens a type 0 dialog for the room. With an empty id and count 0,
     * the flag is cleared and both red-packet views are hidden.
     */
    private fun requestRedPackData(animShow: Boolean? = false) {
        if (houseId.isNullOrBlank().not()) {
            viewModel.getRedPacketInfo(houseId, animShow ?: false, { id, type, count, show, anim ->
                if (anim) {
                    AppSpUtils.getInstance().redPacketAnim = true
                }
                if (id.isNullOrBlank().not()) {
                    redPacketId = id
                    mBinding.clRedPacketContent.visibility = View.VISIBLE
                    if (AppSpUtils.getInstance().redPacketAnim && !show) {
                        redPacketDialogShow(id, type)
                        AppSpUtils.getInstance().redPacketAnim = false
                    }
                } else {
                    mBinding.clRedPacketContent.visibility = View.GONE
                }
                mBinding.flRedPacketContent.visibility = if (count > 0) View.VISIBLE else View.GONE
                mBinding.redDotView.text = count.toString()
                if (count > 0) {
                    if (AppSpUtils.getInstance().redPacketAnim && show) {
                        redPacketDialogShow(houseId, 0)
                        AppSpUtils.getInstance().redPacketAnim = false
                    }
                } else if (id.isNullOrBlank()) {
                    AppSpUtils.getInstance().redPacketAnim = false
                }
            }, {
                // The anchor notice stays hidden only when value, name and urlText are all empty.
                mBinding.anchorNoticeView.visibility =
                    if (it.value.isNullOrEmpty() && it.name.isNullOrEmpty() && it.urlText.isNullOrEmpty()) View.GONE else View.VISIBLE
                mBinding.anchorNoticeView.setData(it)
            })
        }
    }

    /**
     * Users who pass isSuperAdmin skip both queries and only refresh the input bar. Others get the
     * global mute code, where any non-zero value mutes and is kept as notSpeakingType. They also
     * get the room-wide flag, asked for by houseId or, when that is blank, by the id argument.
     */
    private fun queryChatMuleStatus() {
        if (isSuperAdmin().not()) {
            viewModel.queryChatMuleStatus {
                notSpeakingStatusToAll = (it != 0)
                notSpeakingType = it
                setSendMsgSpeakingStatus()
            }
            val id = if (houseId.isNullOrBlank()) arguments?.getString(EXTRA_ID) else houseId
            viewModel.queryChatMuleRoomStatus(id, {
                notSpeakingStatusToRoomAll = it
                setSendMsgSpeakingStatus()
            })
        } else {
            setSendMsgSpeakingStatus()
        }
    }

    private fun loadCommonMore() {
        // page moves forward only when a result arrives. A quick-phrase change event resets it to
        // 1, so the next load replaces the list.
        viewModel.queryCommonTerms(page) {
            if (page == 1) {
                bottomView.setCommonMsgList(it)
            } else {
                bottomView.addDataList(it)
            }
            page += 1
        }
    }

    /**
     * 页面跳转
     */
    private fun jumpStart(content: String?, jumpType: Int, type: Int, external: Boolean) {
        // Only jumpType 1 navigates. For types 0 and 1, content is a URL: it opens in an outside
        // app through ACTION_VIEW when external is set, else in the in-app web view. Type 3 passes
        // content to the anchor page. A failed start is only printed, and blank content or any
        // other type does nothing.
        if (content.isNullOrBlank()) {
            return
        }
        if (jumpType == 1) {
            when (type) {
                0, 1 -> {
                    if (external) {
                        try {
                            val intent = Intent()
                            intent.action = Intent.ACTION_VIEW
                            intent.data = Uri.parse(content)
                            mContext.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        RouterNavigator.Anchor.naviToWebViewDetailsActivity(context, content)
                    }
                }
                3 -> {
                    RouterNavigator.Anchor.naviToAnchorDetailsActivity(context, content)
                }
            }
        }
    }

    /**
     * 发送消息
     */
    private fun sendMsg(
        sendContent: String? = null,
        imgType: Boolean? = false,
        width: Int? = 0,
        height: Int? = 0,
        msgId: Int? = 0
    ) {
        // Without sendContent, the input's current text is sent. Image sends pass the uploaded
        // URL, the image flag, the size and the local msgId, so the reply can be matched to the
        // local message.
        webSocketChatHelper.sendMessage(
            sendContent ?: mBinding.acetInput.text.toString(),
            imgType,
            width,
            height,
            msgId
        )
    }

    /**
     * 清空输入框内容
     */
    private fun clearInputContent() {
        // Runs after a successful text send: it empties the input, resets the icon, closes the
        // panel and hides the keyboard.
        mBinding.acetInput.clearComposingText()
        mBinding.acetInput.text = null
        mBinding.ivSendIcon.setImageResource(R.mipmap.ic_im_chat_send_icon_n)
        if (isUseEmojiPanel) {
            changeEmojiPanel(false)
        }
        KeyboardUtils.hideSoftInput(requireActivity())
    }

    /**
     * 切换表情面板显示
     */
    private fun changeEmojiPanel(isShow: Boolean, emojiPanel: Boolean? = false) {
        // Hiding only resets the flag, the panel and the icon. Showing hides the keyboard, clears
        // llEmojiPanel, then adds the emoji list (emojiPanel true, icon becomes a keyboard) or the
        // quick-phrase view. Both views share that one container.
        if (!isShow) {
            isUseEmojiPanel = false
            mBinding.llEmojiPanel.visibility = View.GONE
            mBinding.acivEmojiPanel.setImageResource(R.mipmap.ic_im_chat_biaoqing)
        } else {
            KeyboardUtils.hideSoftInput(mBinding.acetInput)
            isUseEmojiPanel = true
            mBinding.acivEmojiPanel.setImageResource(if (emojiPanel == true) R.mipmap.ic_im_chat_jianpan else R.mipmap.ic_im_chat_biaoqing)
            mBinding.llEmojiPanel.visibility = View.VISIBLE
            mBinding.llEmojiPanel.removeAllViews()
            mBinding.llEmojiPanel.addView(if (emojiPanel == true) emojiListView else bottomView)
        }
    }

    private fun getGiftData() {
        // The gift view appears before its list arrives. The view's send callback hides it again,
        // and the second callback fills in the balance.
        mBinding.giftView.visibility = View.VISIBLE
        viewModel.getGiftList({
            mBinding.giftView.setDataList(houseId ?: "", it) { _ ->
                mBinding.giftView.visibility = View.GONE
            }
        }) {
            mBinding.giftView.setBalance(it)
        }
    }

    /**
     * Plays the closing animation and makes the banner invisible when it ends. giftShowAnim posts
     * this runnable 2000 ms after a banner appears.
     */
    private val closeAnimRunnable = Runnable {
        val loadAnimation: Animation =
            AnimationUtils.loadAnimation(mContext, R.anim.chat_gift_close_anim)
        mBinding.clGiftShowContent.startAnimation(loadAnimation)
        loadAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                mBinding.clGiftShowContent.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    /**
     * 红包明细页面跳转
     */
    private val requestRedPacketInfoLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

        }

    /**
     * fragmentStatusHide becomes true here and false in onPause, so red-packet dialogs only open
     * between the two.
     */
    override fun onResume() {
        super.onResume()
        fragmentStatusHide = true
        mBinding.acetInput.hint = getString(R.string.sscore_sdk_share_you_viewpoint) + "~"
        if (setupKeyboard.not()) {
            // Dark status-bar text is used only inside a room in day mode. The keyboard listener
            // forwards each open or close to the host.
            val statusBarFontAndStatusIcon =
                houseId.isNullOrBlank().not() && !NightModeHelper.isNightMode(mContext)
            setupKeyboard = true
            ImmersionBar.with(this)
                .statusBarDarkFont(statusBarFontAndStatusIcon)
                .autoDarkModeEnable(true)
                .navigationBarColor(R.color.color_ffffff_to_0C0C0C)
                .keyboardEnable(true)
                .setOnKeyboardListener { isPopup, _ ->
                    initListener?.keyboard(isPopup)
                    if (!isPopup) {
                        // 隐藏键盘后刷新聊天列表
                        mBinding.root.postDelayed({
                            adapter.notifyDataSetChanged()
                        }, 200)
                    }
                }
                .init()
            initListener?.callBack()
        }

        // 刷新页面
        mBinding.rvData.scrollToPosition(adapter.data.size - 1)
        // Red-packet state is reloaded on every resume, so a pending animation flag stored while
        // paused can still open a dialog.
        requestRedPackData()
    }

    override fun onPause() {
        super.onPause()
        fragmentStatusHide = false
    }

    override fun initData() {

    }

    override fun onRestart() {

    }

    override fun initObservable() {
        super.initObservable()
        disposable.add(
            RxBus.getDefault()
                .toObservable(IMLoginEvent::class.java)
                .subscribe {
                    // On a login change, the old helper is destroyed and setData rebuilds it with
                    // the saved manager, which sends the join again. The mute state is then
                    // reloaded for the new user.
                    if (::webSocketChatHelper.isInitialized) {
                        webSocketChatHelper.onDestroy()
                    }
                    setData(webSocketManager)
                    queryChatMuleStatus()
                }
        )
        // Hides the new-message bar once the last item scrolls into view.
        mBinding.rvData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = mBinding.rvData.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition =
                    layoutManager.findLastVisibleItemPosition()
                if (lastVisibleItemPosition == adapter.data.size - 1) {
                    mBinding.llNewMessage.visibility = View.GONE
                }
            }
        })
        mBinding.llNewMessage.setOnClickListener {
            mBinding.rvData.scrollToPosition(adapter.data.size - 1)
            mBinding.llNewMessage.visibility = View.GONE
        }

        viewModel.isLoginExpired().observe(viewLifecycleOwner) {
            // Second half of sendInputMessage. false sends the typed text. true re-enables the
            // button, clears the input, shows a login hint and closes the panel. A null value does
            // nothing.
            if (it == false) {
                sendMsg()
            } else if (it == true) {
                sendStatus = true
                mBinding.acetInput.text?.clear()
                mBinding.acetInput.hint = getString(R.string.sscore_sdk_login_to_send_message)
                mBinding.ivSendIcon.setImageResource(R.mipmap.ic_im_chat_send_icon_n)
                if (isUseEmojiPanel) {
                    changeEmojiPanel(false)
                }
            }
        }
        disposable.add(
            RxBus.getDefault()
                .toObservable(BallCommonChatMore.BallChatOperateStatus::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Every BallChatOperateStatus event resets moreDialogShow, but only one tagged
                    // with this class's name runs userOption.
                    if (it.tag == this::class.simpleName) {
                        BallCommonChatMore.userOption(
                            childFragmentManager,
                            it
                        ) { _, _ ->
                        }
                    }
                    moreDialogShow = false
                }
        )
        disposable.add(
            RxBus.getDefault()
                .toObservable(BallCommonChatMore.BallChatOperateClose::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    moreDialogShow = false
                }
        )
        disposable.add(
            RxBus.getDefault()
                .toObservable(IMCommonChangerEven::class.java)
                .subscribe {
                    // A quick-phrase change reloads from page 1, and only for users who can see
                    // the plus button.
                    if (mBinding.ivAddIcon.visibility == View.VISIBLE) {
                        page = 1
                        loadCommonMore()
                    }
                }
        )
        disposable.add(
            RxBus.getDefault()
                .toObservable(ChatRedPackInfoChanger::class.java)
                .subscribe {
                    // Any red-packet change reloads the state with animShow true.
                    requestRedPackData(true)
                }
        )
    }

    private fun onMsgNotice(messageNotice: MsgProtocol.AnchorOperateUser) {
        // Only operateType 1 with an actionType other than 3 shows a notice. actionType 2 also
        // sets isBlockStatus. For actionType 1, clicking the dialog finishes the host activity. If
        // dismissing the old dialog throws, only the reference is dropped.
        if (messageNotice.operateType == 1) {
            if (messageNotice.actionType != 3) {
                if (messageNotice.actionType == 2) {
                    isBlockStatus = true
                }
                try {
                    noticeDialogFragment?.dismiss()
                } catch (e: Exception) {
                    noticeDialogFragment = null
                }
                noticeDialogFragment =
                    BallChatNoticeDialogFragment.newInstance(messageNotice.actionType)
                noticeDialogFragment?.show(
                    childFragmentManager,
                    "BallChatNoticeDialogFragment"
                )
                noticeDialogFragment?.setClickListener(object : BallChatNoticeDialogFragment.IClickListener {
                    override fun onClick() {
                        if (messageNotice.actionType == 1) {
                            activity?.finish()
                        }
                    }
                })
            }
        }
    }

    private fun onUserEntered(
        messageDataList: List<MsgProtocol.UserNewMessageResult.MessageData>?,
    ) {
        // Replaces the whole list with the batch, while onMessage appends. msgTypes 2, 3, 10 and
        // 11 are dropped; 4 to 7 become status notices; 12 to 15 become clean notices; unknown
        // types become user-defined messages. A null batch changes nothing.
        val dataList = ArrayList<Any>()
        messageDataList?.let {
            for (messageData in it) {
                when (messageData.msgType) {
                    1 -> {
                        dataList.add(ChatUserMessageBean.create(messageData))
                    }
                    2, 3, 10, 11 -> {
                        //无操作
                    }
                    4, 5, 6, 7, -> {
                        dataList.add(
                            ChatStatusNoticeBean.create(
                                messageData,
                                messageData.msgType
                            )
                        )
                    }
                    8 -> {
                        dataList.add(ChatRedPacketMessageBean.create(messageData))
                    }
                    9 -> {
                        dataList.add(ChatGiftMessageBean.create(messageData))
                    }
                    12, 13, 14, 15, -> {
                        dataList.add(
                            ChatCleanNoticeBean.create(
                                messageData,
                                messageData.msgType
                            )
                        )
                    }
                    16 -> {
                        dataList.add(ChatAdvertMessageBean.create(messageData))
                    }
                    17 -> {
                        dataList.add(ChatUserImgMessageBean.create(messageData))
                    }
                    else -> {
                        dataList.add(ChatUserDefMessageBean.create(messageData))
                    }
                }
            }
            allMessageList.clear()
            allMessageList.addAll(dataList)
            // allMessageList keeps every bean, but the adapter gets the filtered list, so enter
            // messages without the visible flag are not shown.
            adapter.setNewInstance(filterVisibleMessageList(dataList))
            mBinding.rvData.scrollToPosition(adapter.data.size - 1)
        }
    }

    private fun onMessage(
        messageDataList: List<MsgProtocol.UserNewMessageResult.MessageData>?,
    ) {
        val dataList = ArrayList<Any>()
        // Ends up reflecting only the last msgType 1 entry in the batch. It is true when that
        // message came from the current user, which forces a scroll to the end.
        var isMeSendMsg = false
        messageDataList?.let {
            for (messageData in it) {
                when (messageData.msgType) {
                    1 -> {
                        val create = ChatUserMessageBean.create(messageData)
                        dataList.add(create)
                        allMessageList.add(create)
                        isMeSendMsg = !TextUtils.isEmpty(messageData.appNumber)
                                && messageData.appNumber == UserInfoManager.instance.getAppNumber()
                    }
                    2 -> {
                        val enterData = ChatUserEnterMessageBean.create(messageData)
                        // In a room, enter messages only update the welcome bar; they are neither
                        // listed nor stored. Outside a room they are added like other messages.
                        if (houseId.isNullOrBlank().not()) {
                            val name =
                                if (enterData.data.userType == 4) mContext.getString(R.string.sscore_sdk_chat_tourist_lab) + enterData.data.userName else enterData.data.userName
                            mBinding.tvEnteredShowContent.text = name
                            if (houseId.isNullOrBlank().not()) {
                                mBinding.llWelcomeParent.visibility = View.VISIBLE
                            }
                            continue
                        }
                        dataList.add(enterData)
                        allMessageList.add(enterData)
                    }
                    3 -> {
                    }
                    4, 5, 6, 7 -> {
                        val create =
                            ChatStatusNoticeBean.create(messageData, messageData.msgType)
                        dataList.add(create)
                        allMessageList.add(create)
                        // A status notice also removes from the visible list every text message
                        // with the same non-empty app number, while allMessageList keeps them.
                        val iterator = adapter.data.iterator()
                        while (iterator.hasNext()) {
                            val any = iterator.next()
                            if (any is ChatUserMessageBean) {
                                if (create.data.appNumber.isNotEmpty() && any.data.appNumber == create.data.appNumber) {
                                    iterator.remove()
                                }
                            }
                        }
                        adapter.notifyDataSetChanged()
                    }
                    8 -> {
                        val create = ChatRedPacketMessageBean.create(messageData)
                        dataList.add(create)
                        allMessageList.add(create)
                        Log.d(TAG, "received: 红包来了 -> ")
                        // The packet info is parsed as JSON from the message's id field. A parse
                        // error skips the dialog, but the message is still listed.
                        val redPacketInfoBean = try {
                            Gson().fromJson(
                                create.data.id ?: "",
                                RedPacketInfoBean::class.java
                            )
                        } catch (e: Exception) {
                            null
                        }
                        redPacketInfoBean?.let {
                            redPacketDialogShow(it.id, it.type)
                        }
                    }
                    9 -> {
                        val create = ChatGiftMessageBean.create(messageData)
                        dataList.add(create)
                        allMessageList.add(create)
                        Log.d(TAG, "received: 刷礼物 -> ")
                        // Gift details are parsed as JSON from the message id. The banner appears
                        // only when parsing succeeds, with missing fields shown as empty text.
                        val giftSendMsgBean = try {
                            Gson().fromJson(
                                messageData.id,
                                GiftSendMsgBean::class.java
                            )
                        } catch (e: Exception) {
                            null
                        }
                        giftSendMsgBean?.let {
                            giftShowAnim(
                                messageData.userIcon,
                                messageData.userName,
                                it.zhuboNickName ?: "",
                                it.giftId ?: "",
                                it.count ?: ""
                            )
                        }
                    }
                    10, 11, 12, 13, 14, 15 -> {
                        Log.d(TAG, "received: 主播清屏啦 -> ")
                        // Types 10 and 11 wipe both lists. Types 12 and 13 set notSpeakingStatus
                        // and 14 and 15 clear it; those four also refresh the input bar and add a
                        // clean notice.
                        if (messageData.msgType == 10 || messageData.msgType == 11) {
                            allMessageList.clear()
                            adapter.data.clear()
                            adapter.notifyDataSetChanged()
                        } else {
                            if (messageData.msgType == 12 || messageData.msgType == 13) {
                                notSpeakingStatus = true
                            } else {
                                notSpeakingStatus = false
                            }
                            setSendMsgSpeakingStatus()
                            val create = ChatCleanNoticeBean.create(
                                messageData,
                                messageData.msgType
                            )
                            dataList.add(create)
                            allMessageList.add(create)
                        }
                    }
                    16 -> {
                        val create = ChatAdvertMessageBean.create(messageData)
                        dataList.add(create)
                        allMessageList.add(create)
                    }

                    17 -> {
                        // The user's own image messages are skipped, since addLocalMsgAndUploadOss
                        // already listed them before upload.
                        if (messageData.appNumber != UserInfoManager.instance.getAppNumber()) {
                            val create = ChatUserImgMessageBean.create(messageData)
                            dataList.add(create)
                            allMessageList.add(create)
                        }
                    }
                    18 -> {
                        // text carries a server message id. The first visible text or image
                        // message with that id is removed.
                        val id = messageData.text
                        val index = adapter.data.indexOfFirst { data ->
                            (data is ChatUserMessageBean && data.data.serverMsgId == id ||
                                    data is ChatUserImgMessageBean && data.data.serverMsgId == id)
                        }
                        if (index != -1) {
                            adapter.data.removeAt(index)
                            adapter.notifyItemRemoved(index)
                        }
                    }
                    19 -> {
                        (messageData.text)?.let {
                            if (it.isNullOrBlank()) {
                                return@let
                            }
                            val iterator = adapter.data.iterator()
                            while (iterator.hasNext()) {
                                val next = iterator.next()
                                if (next is ChatUserMessageBean) {
                                    if (next.data.uid == it) {
                                        iterator.remove()
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }
                    20 -> {
                        initListener?.onLineAnchor()
                    }
                    else -> {
                        val create = ChatUserDefMessageBean.create(messageData)
                        dataList.add(create)
                        allMessageList.add(create)
                    }
                }
            }
            // If the user sent the message or is at the bottom (last visible index equals the last
            // item), the batch is appended and the list scrolls. Otherwise it is appended in
            // place, and the new-message bar shows if the batch is not empty. With 30 items and
            // item 25 last visible, for example, the bar appears.
            if (isMeSendMsg) {
                adapter.addData(dataList)
                mBinding.rvData.scrollToPosition(adapter.data.size - 1)
            } else {
                val layoutManager = mBinding.rvData.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition =
                    layoutManager.findLastVisibleItemPosition()
                if (lastVisibleItemPosition == adapter.data.size - 1) {
                    adapter.addData(dataList)
                    mBinding.rvData.scrollToPosition(adapter.data.size - 1)
                } else {
                    if (dataList.size != 0) {
                        mBinding.llNewMessage.visibility = View.VISIBLE
                    }
                    adapter.addData(dataList)
                }
            }
        }
    }

    /**
     * 发言状态
     */
    private fun setSendMsgSpeakingStatus() {
        // Blocked users see tvNotSpeakingBtn in place of the input and the send icon.
        mBinding.acetInput.visibility = if (isNotSendMsg()) View.GONE else View.VISIBLE
        mBinding.ivSendIcon.visibility = if (isNotSendMsg()) View.GONE else View.VISIBLE
        mBinding.tvNotSpeakingBtn.visibility = if (isNotSendMsg()) View.VISIBLE else View.GONE
        mBinding.llInputContent.setBackgroundResource(
            if (isNotSendMsg()) {
                R.drawable.style_chat_not_speaking_bg
            } else {
                R.drawable.style_chat_operate_details_item_bg
            }
        )
        var jumpStatus = false
        // Text is chosen in this order. First the not-live tourist text. Then, for a user or
        // global mute, a text numbered " #" plus 98 plus the type (2 gives #100, 4 gives #102) or
        // a plain text. Otherwise a text by login state, which also sets jumpStatus.
        mBinding.tvNotSpeakingBtn.text = if (isTouristAndNotLive()) {
            mContext.getString(R.string.sscore_sdk_anchor_chat_not_live_status_no_speaking)
        } else {
            if (notSpeakingStatus || notSpeakingStatusToAll) {
                if (notSpeakingType == 2 || notSpeakingType == 3 || notSpeakingType == 4) {
                    mContext.getString(R.string.sscore_sdk_chat_admin_no_speaking_type_title) + " #" + (98 + notSpeakingType)
                } else {
                    mContext.getString(R.string.sscore_sdk_anchor_chat_admin_no_speaking_title)
                }
            } else {
                jumpStatus = true
                mContext.getString(
                    if (UserInfoManager.instance.isUserLogin()) R.string.sscore_sdk_im_group_member_info_mute_status
                    else R.string.sscore_sdk_login_to_send_message_tips
                )
            }
        }
        // A global mute of type 2 to 4 opens registration. Otherwise, a logged-out user with no
        // mute flag goes to login. When a flag is set or the user is logged in, login opens only
        // for a not-live tourist or for a logged-out user shown the jumpStatus text.
        mBinding.tvNotSpeakingBtn.setOnClickListener {
            if (notSpeakingStatusToAll && (notSpeakingType == 2 || notSpeakingType == 3 || notSpeakingType == 4)) {
                RouterNavigator.MoreAndUser.naviToRegisterActivity(context)
            } else {
                if (notSpeakingStatus || notSpeakingStatusToAll || notSpeakingStatusToRoomAll || UserInfoManager.instance.isUserLogin()) {
                    if (isTouristAndNotLive() || (!UserInfoManager.instance.isUserLogin() && jumpStatus)) {
                        RouterNavigator.MoreAndUser.naviToLoginActivity(context)
                    }
                } else {
                    RouterNavigator.MoreAndUser.naviToLoginActivity(context)
                }
            }
        }
        // Closes the emoji or phrase panel as soon as sending is blocked.
        if (isNotSendMsg()) {
            changeEmojiPanel(false)
        }
    }

    /**
     *展示礼物动画
     */
    private fun giftShowAnim(
        userIcon: String,
        userName: String,
        anchorName: String,
        giftId: String,
        count: String,
    ) {
        // A banner already on screen is hidden and its pending close is cancelled, so a new gift
        // restarts the 2000 ms timer.
        if (mBinding.clGiftShowContent.visibility == View.VISIBLE) {
            mBinding.clGiftShowContent.visibility = View.INVISIBLE
            mBinding.clGiftShowContent.removeCallbacks(closeAnimRunnable)
        }
        GlideUtils.loadImage(
            userIcon,
            mBinding.ivGiftSendHead,
            R.mipmap.ic_sdk_list_default_player,
            R.mipmap.ic_sdk_list_default_player
        )
        mBinding.tvGiftSendNick.text = userName
        mBinding.tvGiftAnchorNick.text =
            mContext.getString(R.string.sscore_sdk_chat_anchor_room_gift_send_title) + anchorName
        // The gift name and image are looked up by giftId, and the count is shown after an "X",
        // for example "X3".
        mBinding.tvGiftName.text = ChatGiftHelper.getGiftName(mContext, giftId)
        mBinding.ivGfitIcon.setImageResource(ChatGiftHelper.getGiftImg(giftId))
        mBinding.tvGiftCount.text = "X" + count
        mBinding.clGiftShowContent.visibility = View.VISIBLE
        mBinding.clGiftShowContent.startAnimation(
            AnimationUtils.loadAnimation(
                mContext,
                R.anim.chat_gift_translate
            )
        )
        mBinding.clGiftShowContent.postDelayed(closeAnimRunnable, 2000)

    }

    private fun redPacketDialogShow(id: String?, type: Int, isWebSocket: Boolean? = false) {
        // Opens nothing unless the page is resumed, videoScreenStatus is false, isBlockStatus is
        // false and viewModel.isDayLimit is false. Type 2 opens the rain dialog and closes any
        // other red-packet dialog. Every other type, including -1 from the socket, opens the
        // ordinary dialog unless rain is showing.
        if (fragmentStatusHide && !videoScreenStatus && !isBlockStatus) {
            if (viewModel.isDayLimit()) {
                return
            }
            if (type == 2) {
                redPacketRainShow = true
                try {
                    redPacketDialog?.dismiss()
                } catch (e: Exception) {
                    redPacketDialog = null
                }
                try {
                    redPacketRainDialog?.dismiss()
                } catch (e: Exception) {
                    redPacketRainDialog = null
                }
                redPacketRainDialog = BallChatRedPacketRainDialog.newInstance()
                redPacketRainDialog?.show(
                    childFragmentManager,
                    "BallChatRedPacketRainDialog"
                )
                redPacketRainDialog?.setRedClickListener(object :
                    BallChatRedPacketRainDialog.ViewOnClickListener {
                    override fun onClick(click: Boolean) {
                        // Closing the rain dialog with click set opens details for id with
                        // KEY_TYPE false. Without click, it keeps id on the red-packet entry view,
                        // which is hidden when id is null.
                        redPacketRainShow = false
                        try {
                            redPacketRainDialog?.dismiss()
                        } catch (e: Exception) {
                            redPacketRainDialog = null
                        }
                        if (click) {
                            requestRedPacketInfoLauncher.launch(
                                Intent(context, BallChatRedPacketDetailActivity::class.java)
                                    .putExtra("KEY_ID_FOR_CATEGORY", id)
                                    .putExtra("KEY_TYPE", false)
                            )
                        } else {
                            redPacketId = id
                            mBinding.clRedPacketContent.visibility =
                                if (id == null) View.GONE else View.VISIBLE
                        }
                    }
                })
            } else {
                if (redPacketRainShow) {
                    return
                }
                try {
                    redPacketRainDialog?.dismiss()
                } catch (e: Exception) {
                    redPacketRainDialog = null
                }
                // When an ordinary dialog was already open and this call came from the socket, the
                // exclusive count is refreshed while the old dialog is replaced.
                if (redPacketDialog != null) {
                    try {
                        redPacketDialog?.dismiss()
                    } catch (e: Exception) {
                        redPacketDialog = null
                    }
                    if (isWebSocket == true) {
                        viewModel.getExclusiveCount(houseId) {
                            mBinding.flRedPacketContent.visibility = if (it > 0) View.VISIBLE else View.GONE
                            mBinding.redDotView.text = it.toString()
                        }
                    }
                }
                redPacketDialog = BallChatRedPacketDialog.newInstance(type)
                redPacketDialog?.show(
                    childFragmentManager,
                    "BallChatRedPacketDialog"
                )
                redPacketDialog?.setClickListener(object : BallChatRedPacketDialog.IClickListener {
                    // isDetails opens details, with KEY_TYPE true only for click 0. Otherwise,
                    // click -1 or 0 refreshes the exclusive count for socket calls, and click 1
                    // keeps id on the entry view.
                    override fun onClick(click: Int, isDetails: Boolean) {
                        try {
                            redPacketDialog?.dismiss()
                        } catch (e: Exception) {
                            redPacketDialog = null
                        }
                        if (isDetails) {
                            requestRedPacketInfoLauncher.launch(
                                Intent(context, BallChatRedPacketDetailActivity::class.java)
                                    .putExtra("KEY_ID_FOR_CATEGORY", id)
                                    .putExtra("KEY_TYPE", click == 0)
                            )
                        } else {
                            if (click == -1 || click == 0) {
                                if (isWebSocket == true) {
                                    viewModel.getExclusiveCount(houseId) {
                                        mBinding.flRedPacketContent.visibility = if (it > 0) View.VISIBLE else View.GONE
                                        mBinding.redDotView.text = it.toString()
                                    }
                                }
                            } else if (click == 1) {
                                redPacketId = id
                                mBinding.clRedPacketContent.visibility =
                                    if (id == null) View.GONE else View.VISIBLE
                            }
                        }
                    }
                })
            }
        }
    }

    private var webSocketManager: WebSocketManager? = null
    private lateinit var webSocketChatHelper: WebSocketChatHelper
    /**
     * Before replacing the field, calls init on the manager kept from any earlier call. Then it
     * stores the new one and builds a listener that routes each callback into this fragment's
     * handlers. Finally it creates the helper, ties it to the fragment lifecycle and sends the
     * join with the id argument.
     */
    override fun setData(data: WebSocketManager?) {
        webSocketManager?.init()
        webSocketManager = data
        chatMessageEventListener = object : WebSocketChatHelper.ChatMessageEventListener {
            override fun messageReceived(messageDataList: List<MsgProtocol.UserNewMessageResult.MessageData>?) {
                onMessage(messageDataList)
            }

            override fun userEnter(messageDataList: List<MsgProtocol.UserNewMessageResult.MessageData>?) {
                onUserEntered(messageDataList)
            }

            override fun noticeReceived(messageNotice: MsgProtocol.AnchorOperateUser) {
                onMsgNotice(messageNotice)
            }

            override fun sendMsgStatusReceived(messageStatus: MsgProtocol.UserSendMessageResult) {
                // Every reply re-enables sending, whatever its code.
                sendStatus = true
                when (messageStatus.code) {
                    // Code 1 is success. A typed message clears the input. A quick phrase or image
                    // instead clears sendCommonStatus, stops the matching image's loading state
                    // and drops its local copy, so it can no longer be retried.
                    1 -> {
                        if (!sendCommonStatus) {
                            clearInputContent()
                        } else {
                            sendCommonStatus = false
                            allMessageList.forEachIndexed { index, any ->
                                if (any is ChatUserImgMessageBean) {
                                    if (any.data.msgId == messageStatus.msgId) {
                                        any.data.sendLoading = false
                                        adapter.notifyItemChanged(adapter.data.indexOf(any))
                                    }
                                }
                            }
                            val iteratorLocal = localMsgList.iterator()
                            while (iteratorLocal.hasNext()) {
                                val next = iteratorLocal.next()
                                if (next.data.msgId == messageStatus.msgId) {
                                    iteratorLocal.remove()
                                }
                            }
                        }
                        changeEmojiPanel(false)
                        mBinding.rvData.scrollToPosition(adapter.data.size - 1)
                    }
                    2 -> {
                        ToastUtil.longToast(mContext, R.string.sscore_sdk_ball_chat_msg_send_stop_toast)
                    }
                    3 -> {
                        // A recoverTime of 0 shows the plain tip. A 10-digit value is taken as
                        // seconds and multiplied by 1000; any other length is used as milliseconds
                        // before formatting in the app time zone.
                        val tips = if (messageStatus.recoverTime.toLong() == 0L) {
                            mContext.getString(R.string.sscore_sdk_ball_chat_msg_send_jy_time_long_tips)
                        } else {
                            mContext.getString(R.string.sscore_sdk_ball_chat_msg_send_jy_time_long_tips_start) + "：" +
                                    DateUtils.getTime(
                                        if (messageStatus.recoverTime.toString().length == 10) messageStatus.recoverTime.toLong() * 1000L
                                        else messageStatus.recoverTime.toLong(),
                                        TimeZoneUtils.getAppTimeZone()
                                    )
                        }
                        ToastUtil.longToast(mContext, tips)
                    }
                    4, 10, 11, 12 -> {
                        // Codes 4, 10, 11 and 12 set the global mute. 10 to 12 become
                        // notSpeakingType 2 to 4, and 4 becomes 0.
                        notSpeakingStatusToAll = true
                        notSpeakingType = when (messageStatus.code) {
                            10 -> 2
                            11 -> 3
                            12 -> 4
                            else -> 0
                        }
                        setSendMsgSpeakingStatus()
                        ToastUtil.longToast(mContext, R.string.sscore_sdk_login_to_send_message_not_send_tips)
                    }
                    5 -> {
                        ToastUtil.longToast(mContext, R.string.sscore_sdk_ball_chat_not_sned_msg_repeat_content)
                    }
                    6 -> {
                        // recoverTime is placed between the title string and the unit string, then
                        // followed by the retry string.
                        val tips = mContext.getString(R.string.sscore_sdk_ball_chat_sned_msg_time_offen_title) +
                                messageStatus.recoverTime +
                                mContext.getString(R.string.sscore_sdk_ball_chat_sned_msg_time_offen_second) +
                                "," + mContext.getString(R.string.sscore_sdk_ball_chat_sned_msg_time_offen_retry)
                        ToastUtil.longToast(mContext, tips)
                    }
                    7 -> {
                        // The reply carries the message itself; it is listed locally, the list
                        // scrolls and the input is cleared.
                        val dataList = ArrayList<Any>()
                        val create = ChatUserMessageBean.create(messageStatus.messageData)
                        dataList.add(create)
                        allMessageList.add(create)
                        adapter.addData(dataList)
                        mBinding.rvData.scrollToPosition(adapter.data.size - 1)
                        clearInputContent()
                    }
                    8 -> {
                        // Codes 8 and 9 turn the room-wide mute on and off, and both refresh the
                        // input bar.
                        notSpeakingStatusToRoomAll = true
                        setSendMsgSpeakingStatus()
                        ToastUtil.longToast(mContext, R.string.sscore_sdk_login_to_send_message_not_send_tips)
                    }
                    9 -> {
                        notSpeakingStatusToRoomAll = false
                        setSendMsgSpeakingStatus()
                    }
                }
            }

            override fun redPacketReceived(message: MsgProtocol.RedPacket) {
                // Socket packets always use type -1 and the socket flag, so they open the ordinary
                // dialog and may refresh the exclusive count.
                redPacketDialogShow(message.id, -1, true)
            }

            override fun voiceCallingAdminChanger(info: VoiceOpenStatusBean) {
            }

            override fun voiceCallingAnchorChanger(info: VoiceOpenStatusBean) {
            }

            override fun voiceCallingChanger(info: VoiceCallMemberBean) {
            }

            override fun voiceCallingChangerKickOut(info: VoiceCallMemberBean) {
            }

            override fun voiceCallingChangerMute(info: VoiceCallMemberBean) {
            }

            override fun voiceCallingChangerMuteClean(info: VoiceCallMemberBean) {
            }

            override fun voiceCallingCloseAnchor() {
            }

            override fun voiceCallingRes(info: VoiceCallingBean) {
            }

            override fun voiceCallingResFail(info: VoiceCallingBean) {
            }
        }
        webSocketChatHelper = WebSocketChatHelper.create(data, chatMessageEventListener)
        lifecycle.addObserver(webSocketChatHelper)
        // A missing id argument sends an empty join id.
        webSocketChatHelper.startSendUserJoin(arguments?.getString(EXTRA_ID) ?: "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the RxBus subscriptions held in disposable and the view model's subscriptions.
        disposable.clear()
        viewModel.clearSubscribe()
    }

    private lateinit var chatMessageEventListener: WebSocketChatHelper.ChatMessageEventListener
    /**
     * Every message received or sent, including ones the visible list filters out or removes. The
     * success reply searches it for an image message by msgId.
     */
    private val allMessageList: MutableList<Any> by lazy { ArrayList<Any>() }
    private val disposable: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Images still waiting for a success reply. The retry dialog looks up the message to upload
     * again here by msgId.
     */
    private val localMsgList = ArrayList<ChatUserImgMessageBean>()

    fun setOnInitListener(onInitListener: OnInitListener) {
        initListener = onInitListener
    }

    interface OnInitListener {
        fun callBack()
        fun chat(userId: String)
        fun voiceCalling(calling: Boolean)
        fun voiceCallingStatus(status: Boolean)
        fun onLineAnchor()
        fun keyboard(status: Boolean)
        fun videoMute(mute: Boolean)
    }

    fun setVideoScreen(isScreen: Boolean) {
        // While set, red-packet dialogs are suppressed.
        videoScreenStatus = isScreen
    }

    fun closePageEvent() {
    }

    private var adminVoiceCallingStatus = false
    private var anchorVoiceCallingStatus = false
    private var voiceCallingMuteStatus = false
    private var voiceCallingAudioEnable = true
    private var isVoiceCallingAudience = true
    fun voiceCallConnectCloseDialog(callback: () -> Unit) {
    }

    private fun filterVisibleMessageList(messageList: List<Any>): MutableList<Any> {
        // Keeps every item except enter messages whose visible flag is false, in the same order.
        val filteredList = ArrayList<Any>()
        for (message in messageList) {
            if (message is ChatUserEnterMessageBean) {
                if (message.visible) {
                    filteredList.add(message)
                }
            } else {
                filteredList.add(message)
            }
        }
        return filteredList
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful photo-picker results are handled. From API 33 the typed
        // getParcelableArrayListExtra is used. Each picked item becomes its own local message and
        // upload.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PhotoSelectActivity.REQUEST_CODE -> {
                    run {
                        // This return leaves onActivityResult itself when no data came back.
                        if (data == null) return
                        val parcelableArrayListExtra: ArrayList<LocalMedia>? =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                data.getParcelableArrayListExtra(
                                    "photoSelectResult",
                                    LocalMedia::class.java
                                )
                            } else {
                                data.getParcelableArrayListExtra<LocalMedia>(
                                    "photoSelectResult"
                                )
                            }
                        parcelableArrayListExtra?.forEach {
                            addLocalMsgAndUploadOss(it)
                        }
                    }
                }
            }
        }
    }

    private fun addLocalMsgAndUploadOss(result: LocalMedia) {
        // The size and GIF type are read first. Only a logged-in user then gets a local image
        // message with a random msgId from 1 to Int.MAX_VALUE - 1, and its upload starts. The
        // sender type is 2 when the user is the anchor, else the app user type parsed as a number.
        val imageSize: MediaExtraInfo = MediaUtils.getImageSize(context, result.realPath)

        val imgPath = result.realPath
        val width = imageSize.width
        val height = imageSize.height
        val isGif = PictureMimeType.isHasGif(result.mimeType)

        val userInfoManager = UserInfoManager.instance
        if (!userInfoManager.isUserLogin()) return
        val msgId: Int = (1 until Int.MAX_VALUE).random()
        val create = ChatUserImgMessageBean.create(
            userInfoManager.getUId(),
            msgId,
            userInfoManager.getAppNumber(),
            17,
            imgPath,
            userInfoManager.getNickName(),
            if (anchorAppNumber == userInfoManager.getAppNumber()) 2 else userInfoManager.getAppUserType()
                .toInt(),
            userInfoManager.getAppUserLevel().toInt(),
            userInfoManager.getUserAvatar(),
            width,
            height,
            "",
            isGif,
            true,
            result.fileName,
            result.realPath
        )
        val dataList = ArrayList<Any>()
        dataList.add(create)
        allMessageList.add(create)
        adapter.addData(dataList)
        mBinding.rvData.scrollToPosition(adapter.data.size - 1)

        localMsgList.add(create)
        uploadOss(create)
    }

    /**
     * 本地消息发送到服务器
     */
    private fun uploadOss(msg: ChatUserImgMessageBean) {
        // Uploads with the stored file name and path, using empty text or false where they are
        // null. Success sends the returned URL as an image with sendCommonStatus set. Failure
        // opens a retry dialog keyed by msgId (0 if null), which uploads the same local message
        // again if it is still in localMsgList.
        OssFileUploadHelper.uploadImgAndReduce(
            mContext,
            msg.data.fileName ?: "",
            msg.data.realPath ?: "",
            msg.data.isGif ?: false,
            msg,
            object : OssFileUploadHelper.OnUploadListener {
                override fun uploadSuccess(
                    uploadFileUrl: String,
                    bean: Any?
                ) {
                    if (bean is ChatUserImgMessageBean) {
                        sendCommonStatus = true
                        sendMsg(
                            uploadFileUrl,
                            true,
                            bean.data.width,
                            bean.data.height,
                            bean.data.msgId
                        )
                    }
                }

                override fun uploadFailed(bean: Any?) {
                    if (bean is ChatUserImgMessageBean) {
                        val dialog = BallChatSendRetryDialogFragment.newInstance(bean.data.msgId ?: 0)
                        dialog.show(
                            childFragmentManager,
                            "BallChatSendRetryDialogFragment"
                        )
                        dialog.setClickListener(object : BallChatSendRetryDialogFragment.IClickListener {
                            override fun onClick(msgId: Int) {
                                localMsgList.firstOrNull { it.data.msgId == msgId }?.let {
                                    uploadOss(it)
                                }
                            }
                        })
                    }
                }

            })
    }
}
