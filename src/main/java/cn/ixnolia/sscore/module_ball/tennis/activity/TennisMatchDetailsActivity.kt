/*
 * Drives a tennis match details screen: a collapsing header with the players, competition and live
 * score; a strip above it that switches among team, video and animation modes; and a tabbed pager
 * of match fragments. preLoadView reads the intent extras and afterLoadView asks the view model to
 * load the match. The onDataLoadedEvent observer stores the result in data and runs onDataLoaded,
 * which opens the websocket, builds the tabs, fills the header and then applies currentShowMode.
 * Pushed scores, match status events and follow results all change data in place and redraw the
 * header through startDealMatchStatus. Most handlers read data through !!, so they must run only
 * after the first successful load.
 */
package cn.ixnolia.sscore.module_ball.tennis.activity

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.fragment.BallCommonChatFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.BallNewsFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchAnalysisDataExtra
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchAnalysisFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchCompetitionDetailsDialog
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchOddsListFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchVoteExtraData
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchVoteListFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.collection.CollectionMatchStatusChanged
import cn.ixnolia.sscore.module_ball.comball.helper.MatchTimeHelper
import cn.ixnolia.sscore.module_ball.comball.helper.CollectionResultHelper
import cn.ixnolia.sscore.module_ball.comball.vm.FootballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityTennisMatchDetailsBinding
import cn.ixnolia.sscore.module_ball.football.activity.FootballMatchAnalysisScrollEvent
import cn.ixnolia.sscore.module_ball.tennis.fragment.TennisMatchOverviewFragment
import cn.ixnolia.sscore.module_ball.tennis.fragment.TennisMatchStatisticsFragment
import com.android.cast.dlna.dmc.DLNACastManager
import com.android.cast.dlna.dmc.control.DeviceControl
import com.android.cast.dlna.dmc.control.OnDeviceControlListener
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.company.lib_core.arouter.RouterNavigator
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.OpenAdvertInfo
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.bean.module_ball.balldetails.matchdetails.Animation
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.Match
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.MatchDetailsResponseBean
import com.company.lib_core.bean.module_ball_football.onlinepush.match.MatchScoreChangeDetails
import com.company.lib_core.bean.module_ball_football.onlinepush.match.MatchScoreChangeResultBean
import com.company.lib_core.bean.module_ball_football.onlinepush.odds.PushOddsResultBean
import com.company.lib_core.bean.module_im_anchor.VideoAdvertInfo
import com.company.lib_core.constant.NotifyType
import com.company.lib_core.databinding.ViewFootballMatchDetailsTimeCountBinding
import com.company.lib_core.dialog.PermissionExplainDialog
import com.company.lib_core.dialog.ScreenDeviceSearchDialog
import com.company.lib_core.dialog.UserNeedLoginDialog
import com.company.lib_core.dialog.WindowPermissionDialog
import com.company.lib_core.helper.DLNACastHelper
import com.company.lib_core.helper.GoogleServiceHelper
import com.company.lib_core.helper.ImageAddressHelper
import com.company.lib_core.helper.WindowsVideoHelper
import com.company.lib_core.helper.bean.GooglePushMsgBean
import com.company.lib_core.helper.event.CollectionCommunicateBean
import com.company.lib_core.helper.websocket.OnPushFullEventListener
import com.company.lib_core.helper.websocket.WebSocketManager
import com.company.lib_core.kext.changeViewCollectionStatus
import com.company.lib_core.kext.showFullImage
import com.company.lib_core.manager.DomainManage
import com.company.lib_core.manager.UserInfoManager
import com.company.lib_core.model.MatchStatusChangedEvent
import com.company.lib_core.network.CollectionApi
import com.company.lib_core.utils.BallMatchDealUtils
import com.company.lib_core.utils.MatchDateTimeUtils
import com.company.lib_core.utils.TimeZoneUtils
import com.company.lib_core.utils.protocol.MsgProtocol
import com.company.lib_core.view.VideoAdvertControlView
import com.company.lib_core.view.VideoAdvertPlayerControlView
import com.company.lib_core.view.VideoChannelBean
import com.company.lib_core.view.VideoChannelControlView
import com.company.lib_core.widget.tab.commontab.CommonTabWidget
import com.company.lib_core.widget.tab.commontab.TabOperateUtils
import com.cyrorex.commonlib.BaseApp
import com.cyrorex.commonlib.forjava.bus.RxBus
import com.cyrorex.commonlib.forjava.helper.LanguageHelper
import com.cyrorex.commonlib.forjava.utils.AppSpUtils
import com.cyrorex.commonlib.forjava.utils.GlideUtils
import com.cyrorex.commonlib.forjava.utils.util.BarUtils
import com.cyrorex.commonlib.forjava.utils.util.ScreenUtils
import com.cyrorex.commonlib.forjava.utils.util.SizeUtils
import com.cyrorex.commonlib.forjava.utils.util.StringUtils
import com.cyrorex.commonlib.forkotlin.iface.IFragmentBigDataRequestListener
import com.cyrorex.commonlib.toast.ToastUtil
import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videocontroller.component.CompleteView
import com.dueeeke.videocontroller.component.ErrorView
import com.dueeeke.videocontroller.component.GestureView
import com.dueeeke.videocontroller.component.LiveControlView
import com.dueeeke.videocontroller.component.PrepareView
import com.dueeeke.videocontroller.component.TopTitleWithFunction
import com.dueeeke.videoplayer.ijk.IjkPlayer
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory
import com.dueeeke.videoplayer.player.VideoView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.miyouquan.library.DVPermissionUtils
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import kotlin.math.abs
import kotlinx.coroutines.launch
import org.fourthline.cling.model.meta.Device

/**
 * Uses the shared football details view model, whose init and refreshData load a combined payload
 * keyed by matchId for this tennis page.
 */
class TennisMatchDetailsActivity : BaseMultiLanguageSupportMvvmActivity<ActivityTennisMatchDetailsBinding, FootballCommonMatchDetailsViewModel>() {
    /**
     * Created anew on each playVideo call as the top bar of the live player; it exists only once
     * video mode has been entered.
     */
    private lateinit var topTitleWithFunction: TopTitleWithFunction

    /**
     * Replaced on every data load by initWebSocket. The chat tab reads it lazily through its data
     * request listener, so the chat fragment gets whichever manager is current at that moment.
     */
    private var webSocketManager: WebSocketManager? = null
    /**
     * Set only when the odds switch is on. It receives odds and score pushes from the websocket
     * alongside the overview fragment.
     */
    private var matchOddsFragment: MatchOddsListFragment? = null
    /**
     * Kept index-aligned with fragmentList: the title at index i labels the fragment at index i,
     * and playerTabChat and the initial page choice rely on that pairing.
     */
    private val titleList = mutableListOf<String>()
    private val fragmentList = mutableListOf<Fragment>()
    /**
     * Assigned only by the onDataLoadedEvent observer when the details bean is present. Reading it
     * before the first load throws, which is why onMatchCollectStatusChanged checks isInitialized
     * first.
     */
    lateinit var data: MatchDetailsCombinedData
    /**
     * Null whenever no player is alive. showAdvertVideo always replaces it, playVideo reuses a
     * live one, and onVideoBack and onDestroy release it and set it to null.
     */
    var videoView: VideoView<IjkPlayer>? = null

    /**
     * 播放器控制界面 视频广告
     */
    internal var playerControlView: VideoAdvertPlayerControlView? = null
    private var overviewFragment: TennisMatchOverviewFragment? = null
    private var statisticsFragment: TennisMatchStatisticsFragment? = null
    /**
     * Comes from the KEY_ID_FOR_REQUEST_DATA extra. A push or collection event is applied only
     * when its match id equals this value.
     */
    private var matchId: String? = null
    var collectionCommunicateBean: CollectionCommunicateBean? = null
    /**
     * When true, the first tab selection jumps to the anchor tab if that tab exists.
     */
    private var anchorIndex = false
    /**
     * Chooses video mode over team mode as the starting mode in initView.
     */
    private var playerVideo: Boolean = false
    private var videoPreviewThumb: ImageView? = null
    /**
     * Assigned inside playVideo before initVideoChannelData, which uses it without a null check,
     * so that order must be kept.
     */
    private lateinit var channelControlView: VideoChannelControlView
    /**
     * Starts as the first entry of videoUrlList and changes on each channel switch. The player,
     * screen casting and the floating window all read it.
     */
    private var videoPlayerUrl: String? = null
    private var gestureControlView: GestureView? = null
    private lateinit var errorView: ErrorView
    private lateinit var completeView: CompleteView
    private var liveControlView: LiveControlView? = null
    /**
     * Built by initAnimation. playAnimation dereferences it with !!, so the animation must be
     * initialised before animation mode is shown.
     */
    private var animationView: WebView? = null
    /**
     * Starts at 0, which matches no mode constant; initView sets it to a real mode before any
     * switch happens.
     */
    private var currentShowMode = 0
    var deviceControl: DeviceControl? = null
    /**
     * The cast device most recently connected. It is disconnected before another one connects, on
     * finish, on onVideoBack and in onDestroy.
     */
    private var mDevice: Device<*, *, *>? = null
    /**
     * While true, setAppBarCanExpanded returns at once, so page changes in video or animation mode
     * cannot unlock header scrolling.
     */
    private var disableScroll = false
    /**
     * Lazily created holder for the RxBus subscriptions made in initOtherObservable; onDestroy
     * disposes all of them.
     */
    private val disposable by lazy { CompositeDisposable() }

    /**
     * A relaunch with the same id is ignored. A different id shows the loading skeleton and
     * reloads, while data keeps the old match until the observer replaces it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val newId = intent.getStringExtra("KEY_ID_FOR_REQUEST_DATA")
        if (matchId != newId) {
            matchId = newId
            changeStatusViewToLoading()
            mViewModel.init(matchId)
        }
    }

    /**
     * Reads every launch extra before the view is built, so that initView and afterLoadView can
     * depend on them.
     */
    override fun preLoadView() {
        super.preLoadView()
        matchId = intent.getStringExtra("KEY_ID_FOR_REQUEST_DATA")
        anchorIndex = intent.getBooleanExtra("KEY_TAB_INDEX", false)
        playerVideo = intent.getBooleanExtra("KEY_STATUS", false)
        // A missing extra or malformed JSON is swallowed, leaving collectionCommunicateBean null.
        try {
            collectionCommunicateBean=Gson().fromJson(intent.getStringExtra("KEY_DATA_POJO"),
                CollectionCommunicateBean::class.java)
        }catch (_:Exception){}

        // With no match id there is nothing to request, so the activity finishes at once.
        if (StringUtils.isEmpty(matchId)) {
            finish()
        }
    }

    override fun getContentViewResourceId(): Int {
        return R.layout.activity_tennis_match_details
    }

    override fun initView() {
        super.initView()
        this.initImmersionBar(true)

        (mBinding.clModeTeamShow.layoutParams as CollapsingToolbarLayout.LayoutParams).topMargin=SizeUtils.dp2px(50f) + BarUtils.getStatusBarHeight()

        // Only records the starting mode. The layout switch waits for onDataLoaded, because every
        // mode reads data.
        currentShowMode= if (playerVideo) MODE_SHOW_VIDEO else MODE_SHOW_TEAM
        // Each change in the app bar offset both fades the header details and moves the player
        // sections and the score block.
        mBinding.appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                hideViewAndShowView(appBarLayout.totalScrollRange, verticalOffset)
                scrollPlayerAvatarAndVsInfo(verticalOffset)

                // The flag is cleared after scrollPlayerAvatarAndVsInfo has run, so the first
                // non-zero offset is also skipped and the header first moves on the following
                // callback. The stored screen positions are read only from then on.
                if (verticalOffset != 0)isFirstStatusOffset =false
            }
        )

        mBinding.acivTopTitleBack.setOnClickListener { onBackPressed() }
        mBinding.acivVideoTitleBack.setOnClickListener { onBackPressed() }

        // Tapping the video source opens video mode and then selects the chat tab, unless the
        // match has status 1 or a guest is barred from the live room.
        mBinding.llMatchPlaySourceVideo.setOnClickListener {
            val match = data.matchDetailsResultBean?.result?.match
            // Status 1 blocks playback and shows the "not started" toast instead.
            if(match?.matchStatus==1){
                ToastUtil.toast(this@TennisMatchDetailsActivity,R.string.sscore_sdk_match_no_started)
                return@setOnClickListener
            }

            // Guests may only enter the live room when the match allows tourists
            if (!UserInfoManager.getInstance().isUserLogin() && data.matchDetailsResultBean?.touristIsJoinLiveRoom == 0) {
                UserNeedLoginDialog.newInstance().show(
                        this@TennisMatchDetailsActivity.supportFragmentManager,
                        "UserNeedLoginDialog"
                    )
            } else {
                currentShowMode = MODE_SHOW_VIDEO
                switchCurrentViewStatusToSuiteMode()
                playerTabChat()
            }
        }

        // Animation mode needs no login check; it only switches the layout.
        mBinding.llMatchPlaySourceAnimation.setOnClickListener {
            currentShowMode = MODE_SHOW_ANIMATION

            switchCurrentViewStatusToSuiteMode()
        }

        mBinding.acivTopAnimationBack.setOnClickListener {
            onBackPressed()
        }

        mBinding.acivScreenBack.setOnClickListener {
            onBackPressed()
        }
        mBinding.srtvScreenChanger.setOnClickListener {
            screenSelect(videoPlayerUrl)
        }
        // Closing the cast panel stops playback on the remote device and resumes the local player.
        mBinding.acivScreenClose.setOnClickListener {
            deviceControl?.stop()
            videoView?.resume()
            mBinding.clVideoScreenContent.visibility = View.GONE
        }
        mBinding.acivWindowBack.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Picks the tab whose title matches the chat string. When chat is switched off no title
     * matches and the pager goes to page 0.
     */
    private fun playerTabChat() {
        var position = 0
        for ((index, text) in titleList.withIndex()) {
            if (text == getString(R.string.sscore_sdk_chat)) {
                position = index
                break
            }
        }

        mBinding.viewPager.currentItem = position
    }

    override fun initRootStatusLayout(): View {
        return mBinding.root
    }

    /**
     * Shows a back button on the error view, then starts the first load with the id read in
     * preLoadView.
     */
    override fun afterLoadView() {
        enableErrorViewBackButton()
        mViewModel.init(matchId)
    }

    override fun retry() {
        // The skeleton covers the header again, whose taps read the data, until it has loaded.
        changeStatusViewToLoading()
        mViewModel.refreshData()
    }

    private var isFirstStatusOffset = true

    /**
     * Screen coordinates captured by findTeamInfoLocationAtScreen. Index 1 holds y, and that is
     * the only index the scroll maths uses.
     */
    private val matchNameLocation = IntArray(2)
    private val matchTimeLocation = IntArray(2)
    private val homePlayerAvatarLocation = IntArray(2)
    private val awayPlayerAvatarLocation = IntArray(2)
    private val vsScoreTextLocation = IntArray(2)
    private val toolbarLocation = IntArray(2)

    /**
     * Moves the score block and the player sections as the header collapses. verticalOffset runs
     * from 0 down to minus the scroll range. alpha is offset/diff clamped to [-1, 1], and
     * translationY = alpha*diff - offset. With diffY 200: at offset -100, alpha is -0.5 and
     * translation is -100+100 = 0, so the block scrolls with the header. At offset -300, alpha is
     * -1 and translation is -200+300 = 100, so the block stops 200px up and holds there.
     */
    private fun scrollPlayerAvatarAndVsInfo(verticalOffset: Int) {
        if (isFirstStatusOffset)return
        val diffY = abs(matchNameLocation[1] - vsScoreTextLocation[1])
        var alpha=(verticalOffset * 1.0f/diffY  )
        if (alpha>1f)alpha=1f
        if (alpha<=-1f)alpha=-1f
        mBinding.llCountDownAndVsScore.translationY = alpha * diffY+(-verticalOffset)


        // The distance between the toolbar's vertical centre and the home section's centre. This
        // is how far the player sections travel before they hold in line with the toolbar.
        val diff2Y = abs((toolbarLocation[1]+mBinding.toolbar.height/2) - (homePlayerAvatarLocation[1]+mBinding.homeTeamSection.height/2))
        alpha= verticalOffset * 1.0f/diff2Y
        if (alpha>1f)alpha=1f
        if (alpha<=-1f)alpha=-1f
        mBinding.homeTeamSection.translationY = alpha * diff2Y+(-verticalOffset)
        mBinding.awayTeamSection.translationY =mBinding.homeTeamSection.translationY


        // Pulls the two sections toward each other by up to 16dp, in proportion to alpha.
        mBinding.homeTeamSection.translationX=-alpha * SizeUtils.dp2px(16f)
        mBinding.awayTeamSection.translationX=SizeUtils.dp2px(16f) * alpha



        // Shrinks both sections toward 60dp, and only when they are taller than that. With a 120px
        // section and a 60px target the factor is 0.5. At alpha -0.5 the scale is 1 - 0.25 = 0.75;
        // at alpha -1 it is 0.5.
        val targetHeight = SizeUtils.dp2px(60f)
        var zoomFactor = targetHeight.toFloat()/ mBinding.homeTeamSection.height
        if (mBinding.homeTeamSection.height>targetHeight){
            zoomFactor = 1 - abs((1-zoomFactor)*alpha)
            mBinding.homeTeamSection.scaleX = zoomFactor
            mBinding.homeTeamSection.scaleY = zoomFactor
            mBinding.awayTeamSection.scaleX = zoomFactor
            mBinding.awayTeamSection.scaleY = zoomFactor
        }
    }

    /**
     * Fades the header details over the first quarter of the scroll range. With a range of 400, an
     * offset of -50 gives 1 - 50/100 = 0.5, and -100 gives 0. Past that point the value goes below
     * 0.
     */
    private fun hideViewAndShowView(totalScrollRange: Int, verticalOffset: Int) {
        val alpha = 1f - abs(verticalOffset) * 1f / (totalScrollRange / 4f)

        val hideViews = arrayOf<View>(
            mBinding.clMatchPlaySourceVideoAndAnimation,
            mBinding.actvMatchHomeTeamPlayerName,
            mBinding.actvMatchAwayTeamPlayerName,
            mBinding.acivMatchFavoriteStatusHomeTeamPlayer,
            mBinding.acivMatchFavoriteStatusAwayTeamPlayer,
            mBinding.llTopCurrentMatchStatus,
            mBinding.actvMatchTeamName,
            mBinding.actvMatchTime,
            mBinding.ongoingScoreTextView,
            mBinding.homeTeamPlayingIcon,
            mBinding.awayTeamPlayingIcon,
            mBinding.acivCompetitionSelect,
        )
        setViewAlpha(alpha, *hideViews)
    }

    /**
     * Gives every passed view the same alpha, so the listed header views fade together.
     */
    private fun setViewAlpha(currentAlpha: Float, vararg view: View) {
        view.forEach {
            it.alpha = currentAlpha
        }
    }

    /**
     * 视频状态调整到对应的比赛布局 并刷新页面
     */
    private fun switchCurrentViewStatusToSuiteMode() {
        checkAndSetCurrentPageScroll()
        val params = mBinding.toolbar.layoutParams as CollapsingToolbarLayout.LayoutParams
        params.height = SizeUtils.getMeasuredHeight(mBinding.clTopTitle)
        params.topMargin = BarUtils.getStatusBarHeight()
        params.collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN
        mBinding.toolbar.layoutParams = params
        val appBarParams = mBinding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        when (currentShowMode) {
            MODE_SHOW_TEAM -> {
                // Leaving video mode releases the player, so nothing keeps playing behind the team
                // header.
                videoView?.release()
                mBinding.clModeTeamShow.visibility = View.VISIBLE
                mBinding.clModeVideo.visibility = View.GONE
                mBinding.clModeAnimation.visibility = View.GONE
                mBinding.toolbar.visibility = View.VISIBLE
                mBinding.appBarLayout.setBackgroundColor(getColor(R.color.tennis_module_color))
                appBarParams.height = AppBarLayout.LayoutParams.WRAP_CONTENT
                mBinding.collapsingToolbarLayout.layoutParams = appBarParams
                // Captures the header positions again because the team layout has just become
                // visible; the scroll maths reads them.
                findTeamInfoLocationAtScreen()
            }
            MODE_SHOW_VIDEO -> {
                mBinding.clModeTeamShow.visibility = View.GONE
                mBinding.clModeVideo.visibility = View.VISIBLE
                mBinding.acivVideoTitleBack.visibility = View.VISIBLE
                mBinding.clModeAnimation.visibility = View.GONE
                mBinding.toolbar.visibility = View.GONE
                // Sizes the header to a 16:9 player below the status bar. A 1080px wide screen
                // gives 1080*9/16 = 607px plus the status bar height.
                appBarParams.height = (ScreenUtils.getScreenWidth() * 9f / 16).toInt() + BarUtils.getStatusBarHeight()
                mBinding.collapsingToolbarLayout.layoutParams = appBarParams
                // A floating window is closed once video plays on this page.
                if (WindowsVideoHelper.windowShow) WindowsVideoHelper.dismiss()
                // The advert's type decides what plays before the match video. Type 1 shows an
                // image countdown, type 2 plays an advert video, and any other type or a missing
                // advert goes straight to playVideo with the position adverts.
                data.videoAdvert?.let {
                    when (it.type?.toInt()) {
                        1 -> {
                            //闪图
                            showAdvertImg(it) {
                                playVideo(data.videoPositionAd)
                            }
                        }
                        2 -> {
                            //视频
                            showAdvertVideo(it) {
                                playVideo(data.videoPositionAd)
                            }
                        }
                        else -> playVideo(data.videoPositionAd)
                    }
                } ?: playVideo(data.videoPositionAd)
            }
            MODE_SHOW_ANIMATION -> {
                // Animation mode also stops any running video.
                videoView?.release()
                mBinding.clModeTeamShow.visibility = View.GONE
                mBinding.clModeVideo.visibility = View.GONE
                mBinding.clModeAnimation.visibility = View.VISIBLE
                mBinding.toolbar.visibility = View.VISIBLE
                data.matchDetailsResultBean!!.result!!.animation.let {
                    // Header height = status bar + 44dp title + half the screen width + 38dp. This
                    // matches the height the animation WebView takes once its page has loaded.
                    appBarParams.height = (BarUtils.getStatusBarHeight() + SizeUtils.dp2px(44f) + ScreenUtils.getAppScreenWidth() * 0.5 + SizeUtils.dp2px(38f)).toInt()
                    mBinding.collapsingToolbarLayout.layoutParams = appBarParams
                    (mBinding.acivTopAnimationBack.layoutParams as ConstraintLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
                    playAnimation()
                }

            }
        }
    }

    /**
     * 闪图广告
     */
    private fun showAdvertImg(advertInfo: OpenAdvertInfo, callback: () -> Unit) {
        // Shows the image advert over the player area. The countdown and the tap handler run
        // independently, so opening the link does not stop the countdown.
        mBinding.flAdvertContainer.visibility = View.VISIBLE
        val image = advertInfo.image
        val ivAdvertImg = mBinding.ivAdvertImg
        GlideUtils.loadImage(image, ivAdvertImg)
        // The Runnable counts down from 3 and shows "3s", then "2s" and "1s". On the third tick it
        // hides the advert and runs the callback once.
        var time = 3
        mBinding.tvJumpBtn.text = "${time}s"
        // 每秒倒计时一次，结束后关闭广告并回调
        val task = object : Runnable {
            override fun run() {
                time--
                if (time <= 0) {
                    mBinding.flAdvertContainer.visibility = View.GONE
                    callback()
                } else {
                    mBinding.tvJumpBtn.text = "${time}s"
                    mBinding.root.postDelayed(this, 1000)
                }
            }
        }
        mBinding.root.postDelayed(task, 1000)
        // Only jumpType "1" with a non-empty URL opens a link, through ACTION_VIEW. If no app can
        // open it, the exception is printed and the advert stays on screen.
        ivAdvertImg.setOnClickListener {
            if (advertInfo.jumpType == "1") {
                //跳链接
                if (!advertInfo.jumpUrl.isNullOrEmpty()) {
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(advertInfo.jumpUrl)
                        startActivity(intent)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * 视频广告
     */
    private fun showAdvertVideo(advertInfo: OpenAdvertInfo, callback: () -> Unit) {
        // Plays a video advert in a new player. When the advert control reports that it has
        // finished, the callback calls playVideo, which finds this player still alive and reuses
        // it with the match controller and the stream URL.
        mBinding.acivVideoTitleBack.visibility = View.GONE
        val controller = StandardVideoController(this)

        //加载视频广告播放控制器
        playerControlView = VideoAdvertPlayerControlView(mContext)
        // The control's countdown is set to the advert's own duration.
        playerControlView!!.setCountDown(advertInfo.videoDuration)
        playerControlView?.setVideoActionListener(object : VideoAdvertPlayerControlView.IVideoActionListener {
            override fun onAdvertClick() {
                if (advertInfo.jumpType == "1" && !advertInfo.jumpUrl.isNullOrEmpty()) {
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(advertInfo.jumpUrl)
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onAdvertFinish() {
                callback()
            }
        })
        controller.addControlComponent(playerControlView)

        // Any earlier player is released before a new one takes its place in the container.
        videoView?.release()
        videoView = VideoView<IjkPlayer>(this)
        videoView!!.setVideoController(controller)
        videoView!!.setPlayerFactory(IjkPlayerFactory.create())
        videoView!!.setUrl(advertInfo.videoUrl)
        mBinding.flVideoContainer.removeAllViews()
        mBinding.flVideoContainer.addView(videoView)
        videoView!!.start()
    }


    /**
     * 播放视频
     */
    private fun playVideo(adverts: ArrayList<VideoAdvertInfo>? = null) {
        mBinding.acivVideoTitleBack.visibility = View.GONE
        val controller = StandardVideoController(this)
        controller.setEnableOrientation(false)
        PrepareView(this).apply {
            // Keeps a reference to the preview's thumbnail image view.
            videoPreviewThumb = this.findViewById(R.id.thumb)
            controller.addControlComponent(this)
        }
        completeView = CompleteView(this)
        // When playback completes, the action runs onBackPressed, which, without a floating
        // window, drops back to team mode.
        completeView.setOnVideoActionListener {
            onBackPressed()
        }
        controller.addControlComponent(completeView)
        errorView = ErrorView(this)
        errorView.setOnVideoActionListener(object : ErrorView.OnOperateActionListener {
            override fun back() {
                onBackPressed()
            }

            override fun refresh() {

            }

        })
        controller.addControlComponent(errorView)
        topTitleWithFunction = TopTitleWithFunction(this)
        topTitleWithFunction.setOnVideoActionListener(object : TopTitleWithFunction.OnVideoActionListener {
            override fun back() {
                onVideoBack()
            }

            override fun window() {
                windowVideoPlayer()
            }

            override fun screen() {
                screenSelect(videoPlayerUrl)
            }

            override fun more() {

            }

            override fun projectScreen() {

            }

            override fun refresh() {

            }
        })
        controller.addControlComponent(topTitleWithFunction)

        liveControlView = LiveControlView(this)

        // Full screen shows the channel picker and forces landscape; leaving full screen hides the
        // picker and forces portrait.
        liveControlView!!.setOnFullScreenChangerListener {
            it?.let { isFullScreen ->
                //播放切换 控制UI
                if (isFullScreen) {
                    channelControlView?.visibility = View.VISIBLE
                } else {
                    channelControlView?.visibility = View.GONE
                }
                requestedOrientation = if (isFullScreen) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }
        liveControlView?.setOnChannelCheckListener {
            channelControlView?.visibility = View.VISIBLE
        }

        controller.addControlComponent(liveControlView)

        gestureControlView = GestureView(this)
        controller.addControlComponent(gestureControlView)
        controller.setCanChangePosition(true)
        //加载视频广告控制器
        val advertControlView = VideoAdvertControlView(mContext)
        // The advert control gets the position adverts and this match's id.
        advertControlView.setAdvert(3, adverts, matchId)
        controller.addControlComponent(advertControlView)

        channelControlView = VideoChannelControlView(mContext)
        controller.addControlComponent(channelControlView)
        // Push messages control the advert overlay by showVideoAdType. 1 starts the advert list, 2
        // opens the advert details, 3 hides the overlay, and other values do nothing. The observer
        // follows this activity's lifecycle.
        LiveEventBus.get("GooglePushMsgBean.eventSendName", GooglePushMsgBean::class.java).observe(this) { pushMsgBean ->
            pushMsgBean?.let {
                when (pushMsgBean.showVideoAdType) {
                    1 -> {
                        advertControlView.visibility = View.VISIBLE
                        advertControlView.startList()
                    }
                    2 -> {
                        advertControlView.visibility = View.VISIBLE
                        advertControlView.goToAdvertInfo()
                    }
                    3 -> {
                        advertControlView.visibility = View.GONE
                    }
                }
            }
        }
        // Must run before the player is set up, because it fills videoPlayerUrl, which both
        // branches below pass to setUrl.
        initVideoChannelData()
        // The first entry into video mode, or an entry after onVideoBack, builds a new player. A
        // surviving player, such as one left by the video advert, gets the new controller and URL
        // and replays, and any exception from replay is printed.
        if (videoView == null) {
            videoView = VideoView(this)
            videoView!!.setVideoController(controller)
            videoView!!.setPlayerFactory(IjkPlayerFactory.create())
            videoView!!.setUrl(videoPlayerUrl)
            mBinding.flVideoContainer.removeAllViews()
            mBinding.flVideoContainer.addView(videoView)
            videoView!!.start()
        } else {
            videoView!!.setVideoController(controller)
            videoView!!.setUrl(videoPlayerUrl)
            try {
                videoView!!.replay(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Turns videoUrlList into channels. With three URLs it builds channels (0,url0,checked),
     * (1,url1), (2,url2) and titles the live control "LIVE1". A null or empty list leaves
     * videoPlayerUrl and the channel panel unchanged.
     */
    private fun initVideoChannelData() {
        val matchDetailsResultBean = data.matchDetailsResultBean
        val videoUrlList = matchDetailsResultBean?.result?.match?.videoUrlList
        if (videoUrlList != null && videoUrlList.isNotEmpty()) {
            videoPlayerUrl = videoUrlList[0]

            // 设置多频道切换
            val videoChannelBeans: MutableList<VideoChannelBean> = ArrayList()
            for (i in videoUrlList.indices) {
                videoChannelBeans.add(VideoChannelBean(i, videoUrlList[i], i == 0))
            }
            liveControlView?.setChannelTitle("LIVE" + (videoChannelBeans[0].index + 1))
            channelControlView.setChannelData(videoChannelBeans)
            channelControlView.setOnChannelChangerListener(object :
                VideoChannelControlView.IOnChannelChangerListener {
                // A channel switch points the same player at the new URL and restarts it; casting
                // and the floating window then use the new URL as well.
                override fun channelChanger(title: String, channel: String?) {
                    liveControlView?.setChannelTitle(title)
                    videoPlayerUrl = channel
                    videoView?.setUrl(videoPlayerUrl)
                    try {
                        videoView?.replay(true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    /**
     * Without overlay permission, the dialog can send the user to the system overlay settings and
     * the window is not opened. With permission, the in-page player pauses behind a cover while
     * the floating window plays.
     */
    private fun windowVideoPlayer() {
        //悬浮窗弹窗
        if (!Settings.canDrawOverlays(mContext)) {
            val dialog: WindowPermissionDialog = WindowPermissionDialog.newInstance()
            dialog.show(supportFragmentManager, "WindowPermissionDialog")
            dialog.setOnClickListener(object : WindowPermissionDialog.OnClickListener {
                override fun click(open: Boolean) {
                    if (open) {
                        val intent = Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName())
                        )
                        startActivity(intent)
                    }
                }
            })
        } else {
            videoView?.pause()

            //视频小窗播放
            mBinding.clVideoWindowContent.visibility = View.VISIBLE
            WindowsVideoHelper.init(
                mContext,
                videoPlayerUrl,
                matchId,
                3
            ) {
                // Runs when the floating window closes: the cover goes away and the local player
                // resumes.
                mBinding.clVideoWindowContent.visibility = View.GONE
                videoView?.resume()
            }
        }
    }

    /**
     * Device search needs both location permissions. An explanation dialog stays open while they
     * are requested and closes whether they are granted or denied; only a grant goes on to the
     * search.
     */
    private fun screenSelect(videoUrl: String?) {
        val permissions: Array<String> = arrayOf<String>(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
        )

        if (!DVPermissionUtils.verifyHasPermission(mContext, permissions)) {
            val dialog: PermissionExplainDialog = PermissionExplainDialog.newInstance(4)
            dialog.show(supportFragmentManager, "PermissionExplainDialog")

            DVPermissionUtils.requestPermissions(
                mContext,
                permissions,
                object : DVPermissionUtils.OnPermissionListener {
                    override fun onPermissionGranted() {
                        dialog.dismiss()
                        screenDeviceSearchDialog(videoUrl)
                    }

                    override fun onPermissionDenied() {
                        dialog.dismiss()
                    }
                }
            )
        } else {
            screenDeviceSearchDialog(videoUrl)
        }
    }

    /**
     * Opens the device search. The connect listener keeps one connection at a time by dropping the
     * previous device before connecting the new one.
     */
    fun screenDeviceSearchDialog(videoUrl: String?) {
        val dialog = ScreenDeviceSearchDialog.newInstance()
        dialog.show(supportFragmentManager, "ScreenDeviceSearchDialog")
        dialog.setOnConnectedListener(object : ScreenDeviceSearchDialog.OnConnectedListener {
            override fun connected(device: Device<*, *, *>) {
                //如果之前连接过其他设备，再次连接之前需要断开以前的
                if (mDevice != null) {
                    DLNACastManager.disconnectDevice(mDevice!!)
                }
                mDevice = device
                // deviceControl is set only here, so it stays null until a device connects.
                deviceControl = DLNACastManager.connectDevice(
                    device,
                    object : OnDeviceControlListener {
                        override fun onConnected(device: Device<*, *, *>) {
                            // The search dialog closes and the cast panel appears only after the
                            // connection succeeds, and the device is sent the video to play.
                            videoUrl?.let { deviceControl?.setAVTransportURI(it, "info") }
                            deviceControl?.play()
                            dialog.dismiss()
                            mBinding.clVideoScreenContent.visibility = View.VISIBLE
                        }
                    }
                )
            }
        })
    }

    /**
     * Drops any cast connection before the activity finishes.
     */
    override fun finish() {
        if (mDevice != null) DLNACastManager.disconnectDevice(mDevice!!)
        super.finish()
    }

    /**
     * Releases the player and sets it to null so the next playVideo builds a fresh one. It then
     * returns to team mode and ends any casting.
     */
    fun onVideoBack() {
        videoView?.pause()
        videoView?.release()
        videoView = null
        currentShowMode = MODE_SHOW_TEAM
        switchCurrentViewStatusToSuiteMode()
        if (mDevice != null) {
            DLNACastManager.disconnectDevice(mDevice!!)
        }

        mBinding.clVideoScreenContent.visibility = View.GONE
    }

    /**
     * Acts only in video mode. A playing player is released, the player area gives way to the
     * finished section, and the app bar turns black.
     */
    private fun onVideoFinish() {
        if (currentShowMode == MODE_SHOW_VIDEO) {
            if (this.videoView != null) {
                if (this.videoView!!.isPlaying) {
                    this.videoView!!.pause()
                    this.videoView!!.release()
                    this.videoView = null
                }
            }
            mBinding.appBarLayout.setBackgroundColor(getColor(R.color.black))

            mBinding.videoOutLayout.visibility = View.GONE
            mBinding.videoFinishSection.visibility = View.VISIBLE

            // Tapping back from the finish section sets the team mode and switches the layout again.
            mBinding.acivVideoFinishBack.setOnClickListener {
                currentShowMode = MODE_SHOW_TEAM
                switchCurrentViewStatusToSuiteMode()
            }
        }
    }

    /**
     * Loads the match animation URL into the WebView made by initAnimation; both the animation and
     * its view must already exist.
     */
    private fun playAnimation() {
        val result = data.matchDetailsResultBean!!.result!!
        val animation: Animation? = result.animation

        animationView!!.loadUrl(
            animation!!.url
        )
    }

    /**
     * Each read is posted so it happens after layout, when the positions are real. Until those
     * runnables run, the arrays hold their earlier values, all zeros on the first pass.
     */
    private fun findTeamInfoLocationAtScreen() {
        mBinding.actvMatchTeamName.post {
            mBinding.actvMatchTeamName.getLocationOnScreen(
                matchNameLocation
            )
        }
        mBinding.actvMatchTime.post {
            mBinding.actvMatchTime.getLocationOnScreen(
                matchTimeLocation
            )
        }
        mBinding.homeTeamSection.post {
            mBinding.homeTeamSection.getLocationOnScreen(
                homePlayerAvatarLocation
            )
        }
        mBinding.awayTeamSection.post {
            mBinding.awayTeamSection.getLocationOnScreen(
                awayPlayerAvatarLocation
            )
        }
        // The read waits on the score text view's layout but takes the position of the enclosing
        // countdown and score block, whose y the scroll maths uses.
        mBinding.actvTwoTeamVsScore.post {
            mBinding.llCountDownAndVsScore.getLocationOnScreen(
                vsScoreTextLocation
            )
        }
        mBinding.toolbar.post { mBinding.toolbar.getLocationOnScreen(toolbarLocation) }
    }

    /**
     * Removes the fragments the system restored, so the tab fragments are only the ones
     * initTabInfo builds after data loads. Allowing state loss keeps the commit from failing when
     * the state has already been saved.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val ft = supportFragmentManager.beginTransaction()
        for (fragment in supportFragmentManager.fragments) {
            ft.remove(fragment)
        }
        ft.commitAllowingStateLoss()
    }

    // Builds the tab titles and fragments for the match page and wires them to the tab strip and the pager
    private fun initTabInfo() {
        // Both lists are cleared so a reload from onNewIntent or retry rebuilds the tabs instead
        // of adding to them.
        titleList.clear()
        fragmentList.clear()
        // This local name shadows the data field; from here on, this.data refers to the field.
        val data = data.matchDetailsResultBean!!.result
        val homeTeam = data!!.match!!.homeTeam
        val awayTeam = data.match!!.awayTeam
        mBinding.flTab.visibility = View.VISIBLE
        titleList.add(getString(R.string.sscore_sdk_overview))
        overviewFragment = TennisMatchOverviewFragment.create(matchId, data)
        // The overview fragment pulls its data when it asks: the current details bean, plus a deep
        // clone of the odds result when one exists.
        overviewFragment!!.setBigDataRequestListener(object : IFragmentBigDataRequestListener {
            override fun requestData() {
                overviewFragment!!.setMatchData(this@TennisMatchDetailsActivity.data!!.matchDetailsResultBean)
                if (this@TennisMatchDetailsActivity.data.oddListResultBean != null && this@TennisMatchDetailsActivity.data.oddListResultBean!!.result != null) {
                    overviewFragment!!.setData(this@TennisMatchDetailsActivity.data.oddListResultBean!!.result.deepClone())
                }
            }
        })
        fragmentList.add(overviewFragment!!)
        // The chat tab exists only when the app's chat switch is on.
        if (BaseApp.switchChat) {
            titleList.add(getString(R.string.sscore_sdk_chat))
            val chatFragment = BallCommonChatFragment.newInstance(matchId ?: "")
            fragmentList.add(chatFragment)
            chatFragment.setBigDataRequestListener(object : IFragmentBigDataRequestListener {
                override fun requestData() {
                    chatFragment.setData(webSocketManager)
                }
            })
        }
        // Falls back to -1 when the status is missing; -1 matches none of the status checks made
        // by the fragments below.
        val matchStatus = this.data?.matchDetailsResultBean?.result?.match?.matchStatus ?: -1
        if(BaseApp.switchOdds){
            titleList.add(getString(R.string.sscore_sdk_odds))
            matchOddsFragment = MatchOddsListFragment.newInstance(
                3, matchId ?: "", matchStatus
                , homeTeam?.name ?: "", awayTeam?.name ?: "",SizeUtils.getMeasuredHeight(mBinding.appBarLayout)+SizeUtils.dp2px(44f))
            fragmentList.add(matchOddsFragment!!)
        }
        if (BaseApp.switchAnchor){
            titleList.add(getString(R.string.sscore_sdk_anchor))
            val anchorFragment = RouterNavigator.Anchor.naviToMatchAnchorListFragment(
                matchId ?: "",
                matchStatus == 1,
                3
            )
            fragmentList.add(anchorFragment)
        }
        // tabList codes gate optional tabs: 2 adds the statistics tab and 5 adds the opinions tab.
        val tabList = this.data.matchDetailsResultBean!!.tabList
        if (tabList?.contains(2) == true) {
            titleList.add(getString(R.string.sscore_sdk_statistics))
            statisticsFragment = TennisMatchStatisticsFragment.getInstance(matchId)
            fragmentList.add(statisticsFragment!!)
        }
        // For a two-entry home or away list, the first and second players' logos are used;
        // otherwise the single team logo is used and the second logo stays null. The analysis and
        // vote tabs receive these four values.
        var home = homeTeam?.logo ?: ""
        var away = awayTeam?.logo ?: ""
        var homeOther: String? = null
        var awayOther: String? = null
        val homeTeams = this.data?.matchDetailsResultBean?.result?.match?.homeTeams
        if ((homeTeams?.size ?: 0) ==2){
            home = homeTeams!![0].logo ?: ""
            homeOther = homeTeams[1].logo ?: ""
        }
        val awayTeams = this.data?.matchDetailsResultBean?.result?.match?.awayTeams
        if ((awayTeams?.size ?: 0) ==2){
            away = awayTeams!![0].logo ?: ""
            awayOther = awayTeams[1].logo ?: ""
        }
        // The analysis tab is always added. The match time falls back to the current time when it
        // is missing.
        titleList.add(getString(R.string.sscore_sdk_analysis))
        fragmentList.add(MatchAnalysisFragment.newInstance(MatchAnalysisDataExtra(
            3, this.data?.matchDetailsResultBean?.result?.match?.competition?.id ?: "",
            matchId ?: "", homeTeam?.id ?: "", homeTeam?.name ?: "",awayTeam?.id ?: "", awayTeam?.name ?: "",
            this.data?.matchDetailsResultBean?.result?.match?.competition?.logo?: "",home,away,this.data?.matchDetailsResultBean?.result?.match?.matchTime ?: System.currentTimeMillis(),homeOther,awayOther)))
        if (BaseApp.switchOdds){
            titleList.add(getString(R.string.sscore_sdk_vote))
            fragmentList.add(MatchVoteListFragment.newInstance(MatchVoteExtraData(3, matchId ?: "",home ,away,homeOther,awayOther)))
        }
        if (tabList?.contains(5)==true){
            titleList.add(getString(R.string.sscore_sdk_opinions))
            fragmentList.add(BallNewsFragment.getInstance(1,matchId ?: ""))
        }
        mBinding.flTab.removeAllViews()
        mBinding.flTab.addView(
            CommonTabWidget.getInstance(
                this,
                object : CommonTabWidget.OnDataProvider {
                    override fun getFragmentList(): List<Fragment?> {
                        return fragmentList
                    }

                    override fun getTitleList(): List<String?> {
                        return titleList
                    }

                    override fun getViewPager(): ViewPager {
                        return mBinding.viewPager
                    }

                    override fun getFragmentManager(): FragmentManager {
                        return supportFragmentManager
                    }

                    override fun getTabType(): TabOperateUtils.TabType {
                        return TabOperateUtils.TabType.MATCH_DETAILS_TOP_INDICATOR
                    }

                    override fun configTabLayout(): CommonTabWidget.TabLayoutConfigParam {
                        return CommonTabWidget.TabLayoutConfigParam
                            .create()
                            .setBottomLineShowWhenSelectedIfHasLine(true)
                            .setTabHeight(44)
                    }
                })
        )
        // Selecting page index 1 always locks the header expanded; any other page allows
        // collapsing, unless scrolling is disabled.
        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                setAppBarCanExpanded(position!=1)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Chooses the first page. With the anchor flag it opens the anchor tab, or page 0 if there
        // is none. Otherwise status 1 opens the analysis tab and anything else opens page 0. For
        // example, with Overview, Chat, Odds, Anchor and Analysis tabs, the anchor flag picks
        // index 3.
        mBinding.viewPager.currentItem = if (anchorIndex) {
            val index = titleList.indexOfFirst { it == getString(R.string.sscore_sdk_anchor) }
            if (index < 0) 0 else index
        } else if (this.data?.matchDetailsResultBean?.result?.match?.matchStatus == 1) {
            var which = 0
            for (fragment in fragmentList) {
                if (fragment is MatchAnalysisFragment) {
                    which = fragmentList.indexOf(fragment)
                }
            }
            which
        } else {
            0
        }
    }

    override fun initOtherObservable() {
        mViewModel.onDataLoadedEvent.observe(this) {
            // A result without a details bean shows the error view and leaves any earlier data in
            // place.
            if (it?.matchDetailsResultBean != null) {
                data = it
                onDataLoaded()
            } else {
                changeStatusViewToError()
            }
        }
        // Player details pages report follow changes under this activity's simple name plus
        // "HomeTeam" or "AwayTeam", the keys set by the avatar click handlers. A follow stores 1;
        // an unfollow stores 2.
        LiveEventBus.get(this.javaClass.simpleName + "HomeTeam", CollectionCommunicateBean::class.java)
            .observe(this) {
                data.matchDetailsResultBean!!.homeCollectStatus = if (it.result) 1 else 2
                mBinding.acivMatchFavoriteStatusHomeTeamPlayer.changeViewCollectionStatus(it.result)
            }
        LiveEventBus.get(this.javaClass.simpleName + "AwayTeam", CollectionCommunicateBean::class.java)
            .observe(this) {
                data.matchDetailsResultBean!!.awayCollectStatus = if (it.result) 1 else 2
                mBinding.acivMatchFavoriteStatusAwayTeamPlayer.changeViewCollectionStatus(it.result)
            }
        // The RxBus subscriptions deliver on the main thread because their handlers change views,
        // and they all end when disposable is disposed in onDestroy.
        disposable.add(RxBus.getDefault()
            .toObservable(MatchStatusChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onMatchStatusChanged(it.data) }))
        disposable.add(RxBus.getDefault()
            .toObservable(FootballMatchAnalysisScrollEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only an analysis scroll event for this match collapses the app bar.
                if (it.matchId == matchId) {
                    mBinding.appBarLayout.setExpanded(false)
                }
            }))
        disposable.add(RxBus.getDefault()
            .toObservable(CollectionMatchStatusChanged::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onMatchCollectStatusChanged(it) }))
    }

    /**
     * Such events can arrive before the first load, so nothing is done until data exists; after
     * that only this match's status is changed.
     */
    private fun onMatchCollectStatusChanged(data: CollectionMatchStatusChanged) {
        if (!this::data.isInitialized) return

        if (data.matchId == matchId) {
            this.data.matchDetailsResultBean!!.collectStatus = data.status
            mBinding.acivFavoriteStatusIcon.changeViewCollectionStatus(data.status == 1)
        }
    }

    /**
     * An empty list, or a list whose first entry has a sportId other than 3, is ignored. Among the
     * rest, only this match's entries with status 3 end the video.
     */
    @Synchronized
    private fun onMatchStatusChanged(data: List<MatchScoreChangeDetails>) {
        if (data.isEmpty()) return
        if (data[0].sportId != 3) return
        data.forEach {
            if (it.matchId == matchId) {
                if (it.matchStatus == 3) {
                    onVideoFinish()
                }
            }
        }
    }

    /**
     * The websocket opens first so the chat tab can receive the manager. The content is shown
     * before the tabs are built, and the header is filled before the mode switch, which depends on
     * it.
     */
    private fun onDataLoaded() {
        initWebSocket()
        changeStatusViewToNormal()
        initTabInfo()
        initTopTeamInfoAndDealMatchStatus()
        switchCurrentViewStatusToSuiteMode()
    }

    private fun initWebSocket() {
        // The earlier connection is destroyed before the new one is made. With no wsUrl the
        // manager stays null and no pushes arrive.
        webSocketManager?.onDestroy()
        webSocketManager = null
        webSocketManager = data.webSocketConnectData?.wsUrl?.let { WebSocketManager.create(it, matchId) }
        webSocketManager?.let { manager ->
            manager.setOnPushEventListener(object : OnPushFullEventListener {
                override fun onOddsChanged(data: PushOddsResultBean?) {
                    data?.let {
                        // Each fragment gets its own deep clone, so neither sees changes the other
                        // makes to the pushed object.
                        overviewFragment?.onOddsChanged(it.deepClone())
                        matchOddsFragment?.onOddsChanged(it.deepClone())
                    }
                }

                override fun onScoreChanged(data: MatchScoreChangeResultBean?) {
                    this@TennisMatchDetailsActivity.onScoreChanged(data)
                    matchOddsFragment?.onScoreChanged(data)
                }

                override fun onLineUpChanged(data: String?) {
                }

                override fun onEventStreamChanged(data: String?) {
                }

                override fun onStatisticsChanged(data: String?) {
                }

                override fun onOverviewRunningInfoChanged(data: String?) {
                }
            })
            // The manager is added as an observer of this activity's lifecycle.
            lifecycle.addObserver(manager)
        }

        // Only when chat is switched off does the activity send the user entry command when the
        // socket opens. The command carries the user id, device id, match id, "android" and the
        // current domain host, wrapped by makeByteBuffer.
        if (!BaseApp.switchChat) {
            webSocketManager?.setOnSocketOpen(object : WebSocketManager.OnSocketOpen {
                override fun success() {
                    val userEntryCmd = MsgProtocol.UserEntryCmd.newBuilder()
                    userEntryCmd.appUserId = UserInfoManager.getInstance().userId
                    userEntryCmd.deviceId = AppSpUtils.getInstance().deviceId
                    userEntryCmd.matchId = matchId
                    userEntryCmd.deviceType = "android"
                    userEntryCmd.domain = DomainManage.getInstance()?.currentDomainHost
                    webSocketManager?.sendMessage(webSocketManager!!.makeByteBuffer(userEntryCmd.build().toByteArray()))
                }
            })
        }
    }

    /**
     * Null or empty score lists are ignored. Only entries for this match change the header and the
     * overview.
     */
    private fun onScoreChanged(data: MatchScoreChangeResultBean?) {
        if (data?.scores.isNullOrEmpty()) return
        data!!.scores!!.forEach {
            if (it.matchId == matchId) {
                updateScoreView(it)
                overviewFragment?.onScoreChanged(it)
            }
        }
    }

    private fun updateScoreView(details: MatchScoreChangeDetails) {
        // Copies the pushed status, sets, serve and game points into the loaded match in place,
        // then redraws the header from that match.
        data.matchDetailsResultBean!!.result!!.match!!.let {
            it.matchStatus = details.matchStatus
            it.statusId = details.statusId
            it.homeScores = details.homeScores
            it.awayScores = details.awayScores
            it.serve = details.serve
            it.points = details.tennisGamePoints
            startDealMatchStatus()
        }
    }

    /*****************************init top team info and match status start*********************************/
    // Fills the top header (favourite icons, competition, time, player avatars and names)
    // and chooses which play-source views (video / animation) to show.
    private fun initTopTeamInfoAndDealMatchStatus() {
        // The favourite icon reflects collectStatus 1 as followed; any other value shows it as not
        // followed.
        mBinding.acivFavoriteStatusIcon.changeViewCollectionStatus(data.matchDetailsResultBean?.collectStatus == 1)

        mBinding.acivFavoriteStatusIcon.setOnClickListener { onCollectMatchClick(this, it) }

        val match = data.matchDetailsResultBean?.result?.match!!

        mBinding.actvMatchTeamName.text = match.competition!!.name
        // matchTime is in seconds, so it is multiplied by 1000 to give milliseconds.
        mBinding.actvMatchTime.text = BallMatchDealUtils.dealMatchTime(
            this@TennisMatchDetailsActivity,
            match.matchTime * 1000L
        )

        val awayTeam = match.awayTeam
        val homeTeam = match.homeTeam

        // With no season id, the competition selector is hidden and the competition name gets no
        // click handler.
        if (match.competition?.seasonId.isNullOrEmpty()) {
            mBinding.acivCompetitionSelect.visibility = View.GONE
        } else {
            mBinding.acivCompetitionSelect.visibility = View.VISIBLE
            mBinding.acivCompetitionSelect.setOnClickListener(View.OnClickListener {
                onCompetitionDetailsClick(match, this, it)
            })
            mBinding.actvMatchTeamName.setOnClickListener(View.OnClickListener {
                onCompetitionInfoClick(match, this, it)
            })
        }

        // A missing or empty homeTeams list shows one avatar from homeTeam. A two-entry list shows
        // both players' avatars. Any other size leaves the avatar visibility as it was.
        if (match.homeTeams.isNullOrEmpty()) {
            mBinding.acivMatchHomeTeamPlayerAvatar.visibility = View.VISIBLE
            mBinding.acivMatchHomeTeamPlayerAvatar1.visibility = View.GONE
            mBinding.acivMatchHomeTeamPlayerAvatar2.visibility = View.GONE
            mBinding.acivMatchHomeTeamPlayerAvatar.showFullImage(match.homeTeam?.logo, ImageAddressHelper.TENNIS,
                ImageAddressHelper.Type.TENNIS_PLAYER)
        } else if (match.homeTeams!!.size == 2) {
            mBinding.acivMatchHomeTeamPlayerAvatar.visibility = View.GONE
            mBinding.acivMatchHomeTeamPlayerAvatar1.visibility = View.VISIBLE
            mBinding.acivMatchHomeTeamPlayerAvatar2.visibility = View.VISIBLE
            mBinding.acivMatchHomeTeamPlayerAvatar1.showFullImage(match.homeTeams!![0].logo, ImageAddressHelper.TENNIS,
                ImageAddressHelper.Type.TENNIS_PLAYER)
            mBinding.acivMatchHomeTeamPlayerAvatar2.showFullImage(match.homeTeams!![1].logo, ImageAddressHelper.TENNIS,
                ImageAddressHelper.Type.TENNIS_PLAYER)
        }
        mBinding.actvMatchHomeTeamPlayerName.text = homeTeam!!.name

        mBinding.acivMatchHomeTeamPlayerAvatar.setOnClickListener {
            onHomeTeamClick(match, this, it)
        }
        mBinding.acivMatchHomeTeamPlayerAvatar1.setOnClickListener {
            onHomeTeamRepeatClick(match, this, it)
        }
        mBinding.acivMatchHomeTeamPlayerAvatar2.setOnClickListener {
            onSecondHomeTeamClick(match, this, it)
        }

        // homeCollectStatus 1 shows the home side as followed.
        mBinding.acivMatchFavoriteStatusHomeTeamPlayer.changeViewCollectionStatus(data.matchDetailsResultBean?.homeCollectStatus == 1)
        mBinding.acivMatchFavoriteStatusHomeTeamPlayer.setOnClickListener {
            onCollectPlayerClick(this, match, it)
        }

        if (match.awayTeams.isNullOrEmpty()) {
            mBinding.acivMatchAwayTeamPlayerAvatar.visibility = View.VISIBLE
            mBinding.acivMatchAwayTeamPlayerAvatar1.visibility = View.GONE
            mBinding.acivMatchAwayTeamPlayerAvatar2.visibility = View.GONE
            mBinding.acivMatchAwayTeamPlayerAvatar.showFullImage(match.awayTeam?.logo, ImageAddressHelper.TENNIS,
                ImageAddressHelper.Type.TENNIS_PLAYER)
        } else if (match.awayTeams!!.size == 2) {
            mBinding.acivMatchAwayTeamPlayerAvatar.visibility = View.GONE
            mBinding.acivMatchAwayTeamPlayerAvatar1.visibility = View.VISIBLE
            mBinding.acivMatchAwayTeamPlayerAvatar2.visibility = View.VISIBLE
            mBinding.acivMatchAwayTeamPlayerAvatar1.showFullImage(match.awayTeams!![0].logo, ImageAddressHelper.TENNIS,
                ImageAddressHelper.Type.TENNIS_PLAYER)
            mBinding.acivMatchAwayTeamPlayerAvatar2.showFullImage(match.awayTeams!![1].logo, ImageAddressHelper.TENNIS,
                ImageAddressHelper.Type.TENNIS_PLAYER)
        }
        mBinding.actvMatchAwayTeamPlayerName.text = awayTeam!!.name
        mBinding.acivMatchAwayTeamPlayerAvatar.setOnClickListener { onAwayTeamClick(match, this, it) }
        mBinding.acivMatchAwayTeamPlayerAvatar1.setOnClickListener { onAwayTeamRepeatClick(match, this, it) }
        mBinding.acivMatchAwayTeamPlayerAvatar2.setOnClickListener { onSecondAwayTeamClick(match, this, it) }

        mBinding.acivMatchFavoriteStatusAwayTeamPlayer.changeViewCollectionStatus(data.matchDetailsResultBean?.awayCollectStatus == 1)
        mBinding.acivMatchFavoriteStatusAwayTeamPlayer.setOnClickListener { onAwayCollectClick(this, match, it) }

        startDealMatchStatus()

        mBinding.clMatchPlayTeamInfo.visibility = View.VISIBLE
        // The animation counts as present only when it exists and has a non-empty URL.
        val hasAnimation = data.matchDetailsResultBean!!.result!!.animation != null && !StringUtils.isEmpty(
            data.matchDetailsResultBean!!.result!!.animation!!.url
        )
        // Video is only offered when a source exists and the match is not in status 3
        val showVideo = checkHasVideo() && data.matchDetailsResultBean?.result?.match?.matchStatus != 3

        // Both sources keep the two-part switch. A single source hides the other part and its
        // divider and rounds both ends of the remaining background. With neither source, the whole
        // source strip is hidden.
        if (hasAnimation && showVideo) {
            initVideo()
            initAnimation()
        } else if (showVideo) {
            mBinding.llMatchPlaySourceAnimation.visibility = View.GONE
            mBinding.llMatchPlaySourceVideo.setBackgroundResource(0)
            mBinding.viewMatchSourceIndicatorBetweenVideoAndAnimation.visibility = View.GONE
            mBinding.clMatchPlaySourceVideoAndAnimationAll.setBackgroundResource(R.drawable.style_ll_match_play_source_status_bg_left_and_right_both_circle)
            initVideo()
        } else if (hasAnimation) {
            mBinding.llMatchPlaySourceVideo.visibility = View.GONE
            mBinding.llMatchPlaySourceAnimation.setBackgroundResource(0)
            mBinding.viewMatchSourceIndicatorBetweenVideoAndAnimation.visibility = View.GONE
            mBinding.clMatchPlaySourceVideoAndAnimationAll.setBackgroundResource(R.drawable.style_ll_match_play_source_status_bg_left_and_right_both_circle)
            initAnimation()
        } else {
            mBinding.clMatchPlayTeamInfo.visibility = View.GONE
        }

        // Guests barred from the live room keep the current mode and tab.
        if ((!UserInfoManager.getInstance().isUserLogin && data.matchDetailsResultBean?.touristIsJoinLiveRoom == 0)) {
            return
        }
        // The chat tab is opened only when video is shown and matchStatus is 2; this sets
        // currentShowMode to video mode beforehand.
        if (showVideo && data.matchDetailsResultBean?.result?.match?.matchStatus == 2) {
            currentShowMode = MODE_SHOW_VIDEO
            playerTabChat()
        }
    }

    /**
     * Guests are sent to login. Otherwise the icon stops taking clicks while the request runs, and
     * the request toggles the match follow according to collectStatus. A new follow also offers
     * the notification dialog.
     */
    private fun onCollectMatchClick(activity: TennisMatchDetailsActivity,view: View) {
        //判断是否登录

        if(!UserInfoManager.instance.isUserLogin()){
            RouterNavigator.MoreAndUser.naviToLoginActivity(activity.context)
            return
        }

        view.isClickable = false

        if(activity.data.matchDetailsResultBean?.collectStatus == 1){
            activity.data.matchDetailsResultBean!!.matchId?.let {
                CollectionApi.cancelCollectionMatch(
                    3,
                    it,
                    CancelMatchCollectionCallback(activity,
                        view))
            }
        }else{
            activity.data.matchDetailsResultBean!!.matchId?.let {
                CollectionApi.collectionMatch(3,
                    it,
                    CollectMatchCollectionCallback(activity,
                        view))
            }

            GoogleServiceHelper.showNotifyOpenDialog(activity.mContext, activity.supportFragmentManager, NotifyType.MATCH)
        }
    }

    /**
     * Opens the competition dialog for the season, with the competition's name and logo.
     */
    private fun onCompetitionDetailsClick(
        match: Match,
        activity: TennisMatchDetailsActivity,
        view: View
    ) {
        MatchCompetitionDetailsDialog.create(
            3,
            match.competition?.seasonId ?: "",
            match.competition?.name,
            match.competition?.logo
        ).show(activity.supportFragmentManager,"")
    }

    /**
     * Opens the same competition dialog as the selector, here from a tap on the competition name.
     */
    private fun onCompetitionInfoClick(
        match: Match,
        activity: TennisMatchDetailsActivity,
        view: View
    ) {
        MatchCompetitionDetailsDialog.create(
            3,
            match.competition?.seasonId ?: "",
            match.competition?.name,
            match.competition?.logo
        ).show(activity.supportFragmentManager,"")
    }

    /**
     * With no homeTeams list, homeTeam must be enabled. With a list, its first entry must be
     * enabled, and an empty list fails that check. The player page gets a poster keyed "HomeTeam"
     * so its follow result comes back to the observer in initOtherObservable.
     */
    private fun onHomeTeamClick(match: Match, activity: TennisMatchDetailsActivity, view: View) {
        val playerList = match.homeTeams

        if(playerList == null){
            if(match.homeTeam?.isEnable() != 1){
                return
            }
        }else if(playerList.getOrNull(0)?.isEnable() != 1){
            return
        }

        val playerId = if(playerList.isNullOrEmpty()) {
            activity.data.matchDetailsResultBean!!.result!!.match!!.homeTeam!!.id
        } else {
            playerList[0].id
        }


        RouterNavigator.Tennis.naviToTennisPlayerDetailsActivity(
            activity,
            playerId,
            0,
            CollectionCommunicateBean.createPoster(activity.javaClass.simpleName + "HomeTeam",
                0,
                playerId)
        )
    }

    /**
     * Uses the same rules as the single-avatar handler, for the first of the two home avatars.
     */
    private fun onHomeTeamRepeatClick(
        match: Match,
        activity: TennisMatchDetailsActivity,
        view: View
    ) {
        val playerList = match.homeTeams

        if(playerList == null){
            if(match.homeTeam?.isEnable() != 1){
                return
            }
        }else if(playerList.getOrNull(0)?.isEnable() != 1){
            return
        }

        val playerId = if(playerList.isNullOrEmpty()) {
            activity.data.matchDetailsResultBean!!.result!!.match!!.homeTeam!!.id
        } else {
            playerList[0].id
        }

        RouterNavigator.Tennis.naviToTennisPlayerDetailsActivity(
            activity,
            playerId,
            0,
            CollectionCommunicateBean.createPoster(activity.javaClass.simpleName + "HomeTeam",
                0,
                playerId)
        )
    }

    // Opens the second player in the home team list
    private fun onSecondHomeTeamClick(
        match: Match,
        activity: TennisMatchDetailsActivity,
        view: View
    ) {
        // Checks and opens index 1, so a one-entry list returns without navigating.
        val playerList = match.homeTeams

        if(playerList == null){
            if(match.homeTeam?.isEnable() != 1){
                return
            }
        }else if(playerList.getOrNull(1)?.isEnable() != 1){
            return
        }

        val playerId = if(playerList.isNullOrEmpty()) {
            activity.data.matchDetailsResultBean!!.result!!.match!!.homeTeam!!.id
        } else {
            playerList[1].id
        }

        RouterNavigator.Tennis.naviToTennisPlayerDetailsActivity(
            activity,
            playerId,
            0,
            CollectionCommunicateBean.createPoster(activity.javaClass.simpleName + "HomeTeam",
                0,
                playerId)
        )
    }

    /**
     * Follows or unfollows homeTeam's id according to homeCollectStatus, even when the side is a
     * pair. The callbacks report side 1. The icon stops taking clicks while the request runs.
     */
    private fun onCollectPlayerClick(activity: TennisMatchDetailsActivity,match: Match,view: View) {
        //判断是否登录

        if(!UserInfoManager.instance.isUserLogin()){
            RouterNavigator.MoreAndUser.naviToLoginActivity(activity.context)
            return
        }

        view.isClickable = false

        if(activity.data.matchDetailsResultBean?.homeCollectStatus == 1){
            match.homeTeam!!.id?.let {
                CollectionApi.cancelCollectionPlayer(
                    3,
                    it,
                    CancelPlayerCollectionCallback(activity,
                        view))
            }
        }else{
            match.homeTeam!!.id?.let {
                CollectionApi.collectionPlayer(3,
                    it,
                    CollectPlayerCollectionCallback(activity,
                        view))
            }
        }
    }

    /**
     * Mirrors the home handler for the away side and posts results under the "AwayTeam" key.
     */
    private fun onAwayTeamClick(match: Match, activity: TennisMatchDetailsActivity, view: View) {

        val playerList = match.awayTeams

        if(playerList == null){
            if(match.awayTeam?.isEnable() != 1){
                return
            }
        }else if(playerList.getOrNull(0)?.isEnable() != 1){
            return
        }

        val playerId = if(playerList.isNullOrEmpty()) {
            activity.data.matchDetailsResultBean!!.result!!.match!!.awayTeam!!.id
        } else {
            playerList[0].id
        }


        RouterNavigator.Tennis.naviToTennisPlayerDetailsActivity(
            activity,
            playerId,
            0,
            CollectionCommunicateBean.createPoster(activity.javaClass.simpleName + "AwayTeam",
                0,
                playerId)
        )
    }

    private fun onAwayTeamRepeatClick(
        match: Match,
        activity: TennisMatchDetailsActivity,
        view: View
    ) {
        val playerList = match.awayTeams

        if(playerList == null){
            if(match.awayTeam?.isEnable() != 1){
                return
            }
        }else if(playerList.getOrNull(0)?.isEnable() != 1){
            return
        }

        val playerId = if(playerList.isNullOrEmpty()) {
            activity.data.matchDetailsResultBean!!.result!!.match!!.awayTeam!!.id
        } else {
            playerList[0].id
        }

        RouterNavigator.Tennis.naviToTennisPlayerDetailsActivity(
            activity,
            playerId,
            0,
            CollectionCommunicateBean.createPoster(activity.javaClass.simpleName + "AwayTeam",
                0,
                playerId)
        )
    }

    // Opens the second player in the away team list
    private fun onSecondAwayTeamClick(
        match: Match,
        activity: TennisMatchDetailsActivity,
        view: View
    ) {
        // Checks and opens the second away player, so a one-entry list returns without navigating.
        val playerList = match.awayTeams

        if(playerList == null){
            if(match.awayTeam?.isEnable() != 1){
                return
            }
        }else if(playerList.getOrNull(1)?.isEnable() != 1){
            return
        }

        val playerId = if(playerList.isNullOrEmpty()) {
            activity.data.matchDetailsResultBean!!.result!!.match!!.awayTeam!!.id
        } else {
            playerList[1].id
        }


        RouterNavigator.Tennis.naviToTennisPlayerDetailsActivity(
            activity,
            playerId,
            0,
            CollectionCommunicateBean.createPoster(activity.javaClass.simpleName + "AwayTeam",
                0,
                playerId)
        )
    }

    /**
     * A missing details bean counts as not followed, so the tap follows. The callbacks from
     * collectionResult and cancelCollectionResult report side 2.
     */
    private fun onAwayCollectClick(activity: TennisMatchDetailsActivity, match: Match, view: View) {
        if (!UserInfoManager.instance.isUserLogin()) {
            RouterNavigator.MoreAndUser.naviToLoginActivity(activity.getContext())
            return
        }
        view.setClickable(false)
        val matchDetailsResultBean: MatchDetailsResponseBean.Data? = activity.data.matchDetailsResultBean
        val awayTeamId: String? = match.awayTeam!!.id
        if (matchDetailsResultBean == null || matchDetailsResultBean.awayCollectStatus != 1) {
            if (awayTeamId != null) {
                CollectionApi.collectionPlayer(
                    3,
                    awayTeamId,
                    collectionResult(
                        activity,
                        view
                    )
                )
            }
        } else if (awayTeamId != null) {
            CollectionApi.cancelCollectionPlayer(
                3, awayTeamId, cancelCollectionResult(
                    activity, view
                )
            )
        }
    }

    /**
     * Redraws the status label, score text and serve icons from the match. The score size is reset
     * to 26sp first because some branches shrink it to 21sp.
     */
    private fun startDealMatchStatus() {
        mBinding!!.actvTwoTeamVsScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
        val match = data.matchDetailsResultBean!!.result!!.match!!
        val matchStatus = data.matchDetailsResultBean!!.result!!.match!!.matchStatus
        if (matchStatus == 3) {
            // 已结束
            mBinding!!.actvMatchCurrentStatus.visibility = View.VISIBLE
            mBinding!!.actvMatchCurrentStatus.setText(getString(R.string.sscore_sdk_finished))
            mBinding!!.actvMatchCurrentStatus.setTextColor(Color.parseColor("#FFFFFF"))
            mBinding!!.ongoingScoreTextView.setVisibility(View.GONE)
            // 移除所有的动态图标
            mBinding!!.homeTeamPlayingIcon.setVisibility(View.INVISIBLE)
            mBinding!!.awayTeamPlayingIcon.setVisibility(View.INVISIBLE)
            // 计算总比分
            val res = BallMatchDealUtils.Tennis.calcHomeAwayScores(
                match.homeScores,
                match.awayScores
            )
            mBinding!!.actvTwoTeamVsScore.setText(res[0] + " - " + res[1])
        } else if (matchStatus == 2 || matchStatus == 5) {
            // 进行中和被放弃
            mBinding!!.actvMatchCurrentStatus.visibility = View.VISIBLE
            mBinding!!.ongoingScoreTextView.setVisibility(View.VISIBLE)

            // Only even statusId values from 2 to 10 produce a set label. For statusId 6 the label
            // is "Set 3", the totals use set index 2, and the games come from homeScores[4] and
            // awayScores[4].
            if (match.statusId == 2 || match.statusId == 4 || match.statusId == 6 || match.statusId == 8 || match.statusId == 10) {
                mBinding!!.actvMatchCurrentStatus.setText("Set " + match.statusId / 2)

                // 计算总比分
                val res = BallMatchDealUtils.Tennis.calcHomeAwayScores(
                    match.homeScores,
                    match.awayScores,
                    match.statusId / 2 - 1
                )
                mBinding!!.actvTwoTeamVsScore.setText(res[0] + " - " + res[1])
                var homeSetGame = match.homeScores?.get(match.statusId - 2)?.toString() ?: ""
                var awaySetGame = match.awayScores?.get(match.statusId - 2)?.toString() ?: ""
                // Game points follow in brackets, with "(0:0)" when there are none. With games 4
                // and 3 and points [15, 30], the text is 4:3(15:30).
                if (match.points == null || match.points!!.isEmpty()) {
                    mBinding!!.ongoingScoreTextView.setText(
                        homeSetGame + ":" + awaySetGame + "(0:0)"
                    )
                } else {
                    mBinding!!.ongoingScoreTextView.setText(
                        homeSetGame + ":" + awaySetGame + "(" + match.points!![0] + ":" + match.points!![1] + ")"
                    )
                }
            }
            // 发球方图标
            if (match.serve != null) {
                // serve 1 marks the home player and 2 the away player. Any other non-null value
                // leaves the icons as they were.
                if (match.serve != null && match.serve == 1) {
                    mBinding!!.homeTeamPlayingIcon.setVisibility(View.VISIBLE)
                    mBinding!!.awayTeamPlayingIcon.setVisibility(View.INVISIBLE)
                } else if (match.serve != null && match.serve == 2) {
                    mBinding!!.awayTeamPlayingIcon.setVisibility(View.VISIBLE)
                    mBinding!!.homeTeamPlayingIcon.setVisibility(View.INVISIBLE)
                }
            } else {
                mBinding!!.awayTeamPlayingIcon.setVisibility(View.INVISIBLE)
                mBinding!!.homeTeamPlayingIcon.setVisibility(View.INVISIBLE)
            }
            // Status 5 replaces any set label with the abort text.
            if (match.matchStatus == 5) {
                mBinding!!.actvMatchCurrentStatus.setText(getString(R.string.sscore_sdk_abort))
            }
        } else if (matchStatus == 1 || matchStatus == 4 || matchStatus == 6 || matchStatus == 7 || matchStatus == 8) {
            // 未开赛，延期，作废，取消，待定
            mBinding!!.ongoingScoreTextView.setVisibility(View.GONE)
            // 移除所有的动态图标
            mBinding!!.homeTeamPlayingIcon.setVisibility(View.INVISIBLE)
            mBinding!!.awayTeamPlayingIcon.setVisibility(View.INVISIBLE)
            mBinding!!.actvTwoTeamVsScore.setText("VS")
            // Status 1 shows "00:00:00" once the start time has passed, a live countdown within 24
            // hours, and otherwise the number of days, in Chinese or English. The 24-hour case
            // hides the score text and shows the countdown view instead.
            if (match.matchStatus == 1) {
                mBinding!!.actvMatchCurrentStatus.setVisibility(View.INVISIBLE)
                if (System.currentTimeMillis() > match.matchTime * 1000) {
                    mBinding!!.actvTwoTeamVsScore.setText("00:00:00")
                    mBinding!!.actvTwoTeamVsScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f)
                } else if (MatchDateTimeUtils.isIn24Hours(match.matchTime)) {
                    mBinding!!.actvTwoTeamVsScore.setVisibility(View.GONE)
                    startCountDownTextView(
                        MatchDateTimeUtils.diffNow(
                            match.matchTime,
                            TimeZoneUtils.getAppTimeZone()
                        )
                    )
                } else {
                    val days: Long = MatchTimeHelper.calcPendingDays(match.matchTime)
                    mBinding!!.actvTwoTeamVsScore.setText(
                        if (LanguageHelper.isChinese(this)
                        ) days.toString() + " 天后" else "In " + days + " days"
                    )
                    mBinding!!.actvTwoTeamVsScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f)
                }
            } else {
                mBinding!!.actvMatchCurrentStatus.setVisibility(View.VISIBLE)
                mBinding!!.actvMatchCurrentStatus.setTextColor(Color.parseColor("#EB4747"))
                when (match.matchStatus) {
                    4 -> {
                        mBinding!!.actvMatchCurrentStatus.setText(getString(R.string.sscore_sdk_delay))
                    }

                    6 -> {
                        mBinding!!.actvMatchCurrentStatus.setText(getString(R.string.sscore_sdk_scrapped))
                    }

                    7 -> {
                        mBinding!!.actvMatchCurrentStatus.setText(getString(R.string.sscore_sdk_cancel))
                    }

                    8 -> {
                        mBinding!!.actvMatchCurrentStatus.setText(getString(R.string.sscore_sdk_undetermined))
                    }
                }
            }
        }
    }

    /**
     * Inflates the countdown layout, adds it to flCountDown and starts it with the time left.
     */
    private fun startCountDownTextView(defaultTime: Long) {
        mBinding!!.flCountDown.setTag("test1")
        mBinding!!.flCountDown.setVisibility(View.VISIBLE)
        val timeCountBinding = DataBindingUtil.inflate<ViewFootballMatchDetailsTimeCountBinding>(
            LayoutInflater.from(this),
            R.layout.view_football_match_details_time_count,
            null,
            false
        )
        mBinding!!.flCountDown.addView(timeCountBinding.root)
        timeCountBinding.cvDownText.start(defaultTime)
    }

    /**
     * Builds the WebView that plays the match animation and adds it to the animation container.
     */
    private fun initAnimation() {
        //创建WebView
        animationView = WebView(this)
        // Asks the parents not to intercept touches, so dragging inside the animation does not
        // scroll the app bar. Returning false lets the WebView still handle the touch.
        animationView!!.setOnTouchListener { v, motionEvent ->
            animationView!!.requestDisallowInterceptTouchEvent(true)
            false
        }
        val settings: WebSettings? = animationView!!.getSettings()
        if (null != settings) {
            // The page is loaded without cache and with JavaScript enabled, and it may not open
            // windows by itself.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
            settings.setJavaScriptEnabled(true)
            settings.setJavaScriptCanOpenWindowsAutomatically(false)
            settings.setDomStorageEnabled(false)
            settings.setAllowFileAccess(true)
            settings.setBuiltInZoomControls(false)
            settings.setUseWideViewPort(true)
            settings.setLoadWithOverviewMode(true)
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
            settings.setLoadsImagesAutomatically(true)
            settings.setDefaultTextEncodingName("utf-8")
            settings.setDisplayZoomControls(false)
            settings.setPluginsEnabled(true)
        }
        animationView!!.setWebViewClient(object : WebViewClient() {
            // Every navigation is loaded in this same WebView rather than handed to another app.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                view.loadUrl(request.getUrl().toString())
                return true
            }

            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
            ): WebResourceResponse? {
                // Requests whose path contains tracker/bar/ or tracker/icon/ are answered with the
                // bundled applogo.png. If that asset cannot be opened, the request goes out
                // normally.
                if (request.getUrl().getPath()
                        .contains("tracker/bar/") || request.getUrl().getPath()
                        .contains("tracker/icon/")
                ) {
                    try {
                        return WebResourceResponse(
                            "image/png", "UTF-8",
                            assets.open("applogo.png")
                        )
                    } catch (e: IOException) {
                    }
                }
                return super.shouldInterceptRequest(view, request)
            }


            // Only after the page loads does the view get its real height: half the screen width
            // plus 38dp, the same height the animation mode header leaves for it.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.height =
                    (ScreenUtils.getAppScreenWidth() * 0.5).toInt() + SizeUtils.dp2px(38f)
                animationView!!.setLayoutParams(layoutParams)
            }
        })
        //创建LayoutParams
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // 初始高度为0不显示，页面加载完成后再设置正确高度
        layoutParams.height = 0

        //设置webView的LayoutParams
        animationView!!.setLayoutParams(layoutParams)

        mBinding!!.flAnimation.addView(animationView)
    }

    /**
     * Video counts as available only when the match has a non-empty videoUrl. Channel setup reads
     * videoUrlList, which is a separate field.
     */
    private fun checkHasVideo(): Boolean {
        return (data.matchDetailsResultBean != null &&
                data.matchDetailsResultBean!!.result != null &&
                data.matchDetailsResultBean!!.result!!.match != null &&
                data.matchDetailsResultBean!!.result!!.match!!.videoUrl != null &&
                data.matchDetailsResultBean!!.result!!.match!!.videoUrl!!.length > 0
                )
    }

    /**
     * When coming back, the window cover is hidden if the floating window now shows a different
     * match, and the player resumes. In video mode, a floating window for another match is closed.
     */
    override fun onResume() {
        super.onResume()
        if (videoView != null) {
            if (mBinding!!.clVideoWindowContent.getVisibility() == View.VISIBLE) {
                if (WindowsVideoHelper.currentMatchId != matchId) {
                    mBinding!!.clVideoWindowContent.setVisibility(View.GONE)
                }
            }
            videoView!!.resume()
        }
        // In video mode, a floating window showing another match is dismissed on return.
        if (currentShowMode == MODE_SHOW_VIDEO) {
            if (WindowsVideoHelper.windowShow) {
                if (WindowsVideoHelper.currentMatchId != matchId) {
                    WindowsVideoHelper.dismiss()
                }
            }
        }
    }

    /**
     * The player pauses whenever the activity leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        if (videoView != null) {
            videoView!!.pause()
        }
    }
    /**
     * Uses the match details skeleton layout while loading and again on retry and onNewIntent.
     */
    override fun useSkeletonLoading() = true

    override fun getSkeletonLoadingLayout() = R.layout.skeleton_match_details

    override fun initToolbar() {

    }

    /**
     * Releases the player, ends the RxBus subscriptions, unbinds the cast service bound in
     * onStart, drops any cast device and clears the floating window helper's current page flag.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (videoView != null) {
            videoView!!.release()
            videoView = null
        }

        disposable.dispose()

        DLNACastHelper.unbindCastService(this)
        if (mDevice != null) {
            DLNACastManager.disconnectDevice(mDevice!!)
        }
        WindowsVideoHelper.setCurrentPager(false)
    }

    /**
     * The cast service is bound on each onStart.
     */
    override fun onStart() {
        super.onStart()
        DLNACastHelper.bindCastService(this)
    }

    override fun getViewModelClass() = FootballCommonMatchDetailsViewModel::class.java
    private fun initVideo() {

    }

    /**
     * In video or animation mode the header is held expanded with no scroll flags, and
     * disableScroll keeps page changes from unlocking it. Team mode clears the flag and lets
     * setAppBarCanExpanded decide.
     */
    private fun checkAndSetCurrentPageScroll() {
            if (currentShowMode != MODE_SHOW_TEAM) {
                disableScroll = true
                val params = mBinding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
                mBinding.appBarLayout.setExpanded(true)
                params.scrollFlags = 0
                mBinding.collapsingToolbarLayout.layoutParams = params
            } else {
                disableScroll = false
                setAppBarCanExpanded(true)
            }
    }

    /**
     * Does nothing while scrolling is disabled. Page index 1 always gets no scroll flags and an
     * expanded header; other pages get scroll plus exit-until-collapsed when canExpanded is true.
     */
    private fun setAppBarCanExpanded(canExpanded: Boolean) {
        if (disableScroll) {
            return
        }

        val isExpand = if (mBinding.viewPager.currentItem == 1) false else canExpanded
        val params = mBinding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams

        if (isExpand) {
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {
            mBinding.appBarLayout.setExpanded(true)
            params.scrollFlags = 0
        }

        mBinding.collapsingToolbarLayout.layoutParams = params
    }

    /**
     * Back closes the advert's full screen first, then the live player's full screen. Next,
     * without a floating window, it leaves video or animation mode for team mode. Only after that
     * does it clear the helper's current page flag and leave the page.
     */
    override fun onBackPressed() {
        if (playerControlView?.isFullScreen == true) {
            playerControlView?.closeFullScreen()
        } else if (liveControlView?.isFullScreen == true) {
            liveControlView?.closeFullScreen()
        } else if (!WindowsVideoHelper.getWindowShow() && currentShowMode != MODE_SHOW_TEAM) {
            currentShowMode = MODE_SHOW_TEAM

            switchCurrentViewStatusToSuiteMode()
        } else {
            WindowsVideoHelper.setCurrentPager(false)
            super.onBackPressed()
        }
    }

    override fun isNeedPopWindowWhileFootballGoals() = true

    /**
     * The four nested callbacks hold the activity and the tapped view until the request succeeds.
     * The match callbacks go to onMatchCollectResult; the player callbacks report side 1.
     */
    class CancelMatchCollectionCallback(private val activity: TennisMatchDetailsActivity, private val view: View) : CollectionApi.OnDataOperateResult {
        override fun success() = activity.onMatchCollectResult(view, false)
    }

    class CollectMatchCollectionCallback(private val activity: TennisMatchDetailsActivity, private val view: View) : CollectionApi.OnDataOperateResult {
        override fun success() = activity.onMatchCollectResult(view, true)
    }

    class CancelPlayerCollectionCallback(private val activity: TennisMatchDetailsActivity, private val view: View) : CollectionApi.OnDataOperateResult {
        override fun success() = activity.onSideCollectResult(view, 1, false)
    }

    class CollectPlayerCollectionCallback(private val activity: TennisMatchDetailsActivity, private val view: View) : CollectionApi.OnDataOperateResult {
        override fun success() = activity.onSideCollectResult(view, 1, true)
    }

    /** The away player's follow went through. */
    private fun collectionResult(activity: TennisMatchDetailsActivity, view: View) =
        CollectionApi.OnDataOperateResult { activity.onSideCollectResult(view, 2, true) }

    private fun cancelCollectionResult(activity: TennisMatchDetailsActivity, view: View) =
        CollectionApi.OnDataOperateResult { activity.onSideCollectResult(view, 2, false) }

    /**
     * Passes the tapped view, the new follow state, the details bean and this match's id to the
     * collection result helper.
     */
    private fun onMatchCollectResult(view: View, followed: Boolean) =
        CollectionResultHelper.onMatchCollected(view, followed, data.matchDetailsResultBean, matchId)

    private fun onSideCollectResult(view: View, side: Int, followed: Boolean) =
        CollectionResultHelper.onSideCollected(view, side, followed, data.matchDetailsResultBean)

    /**
     * The mode values only need to differ from one another; currentShowMode's starting 0 matches
     * none of them.
     */
    private companion object {
        const val MODE_SHOW_TEAM = 1089
        const val MODE_SHOW_VIDEO = 1090
        const val MODE_SHOW_ANIMATION = 1091
    }
}
