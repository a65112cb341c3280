/*
 * Runs a volleyball match details screen. It reads a match id from the launching intent and asks
 * FootballCommonMatchDetailsViewModel to load the combined data; when onDataLoadedEvent delivers
 * it, onDataLoaded opens a WebSocket, builds the tab pager, fills the collapsing header and then
 * applies the header mode. The mode in currentShowMode picks team info, a live video player (after
 * an optional image or video advert) or an animation WebView, and
 * switchCurrentViewStatusToSuiteMode must run after each change of it. Score pushes, RxBus events
 * and LiveEventBus results write back into the loaded data and redraw parts of the header. The app
 * bar offset drives fading, moving and scaling of header views, using screen positions measured
 * after layout.
 */
package cn.ixnolia.sscore.module_ball.volleyball.activity

import android.Manifest.permission
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.fragment.BallCommonChatFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.BallNewsFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchAnalysisDataExtra
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchAnalysisFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchCompetitionDetailsDialog
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchVoteExtraData
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchVoteListFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.collection.CollectionMatchStatusChanged
import cn.ixnolia.sscore.module_ball.comball.helper.MatchTimeHelper
import cn.ixnolia.sscore.module_ball.comball.helper.CollectionResultHelper
import cn.ixnolia.sscore.module_ball.comball.vm.FootballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityVolleyballMatchDetailsBinding
import cn.ixnolia.sscore.module_ball.football.activity.FootballMatchAnalysisScrollEvent
import cn.ixnolia.sscore.module_ball.volleyball.fragment.metchdetails.VolleyballMatchOverviewFragment
import cn.ixnolia.sscore.module_ball.volleyball.fragment.metchdetails.VolleyballMatchStatisticsFragment
import com.android.cast.dlna.dmc.DLNACastManager
import com.android.cast.dlna.dmc.control.DeviceControl
import com.android.cast.dlna.dmc.control.OnDeviceControlListener
import com.blankj.utilcode.util.ToastUtils
import com.company.lib_core.arouter.RouterNavigator
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.OpenAdvertInfo
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.Match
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
import org.fourthline.cling.model.meta.Device

/**
 * Owns the loaded match data, the player, the cast connection and the header state; almost every
 * method reads the shared data field, so everything past initOtherObservable assumes a load has
 * completed.
 */
class VolleyballMatchDetailsActivity :
    BaseMultiLanguageSupportMvvmActivity<ActivityVolleyballMatchDetailsBinding, FootballCommonMatchDetailsViewModel>() {
    /**
     * Read from the KEY_STATUS extra; when true the page starts in MODE_SHOW_VIDEO instead of
     * MODE_SHOW_TEAM.
     */
    private var playerVideo = false
    /**
     * Holds the three RxBus subscriptions made in initOtherObservable; disposed once, in
     * onDestroy.
     */
    private val disposable by lazy { CompositeDisposable() }

    /**
     * URL shared by the local player, the floating window and the cast picker;
     * initVideoChannelData sets it to the first channel, and a channel change replaces it.
     */
    private var videoPlayerUrl: String? = null
    /**
     * Kept so that score pushes can be forwarded to it from onScoreChanged; replaced on every data
     * load by initTabInfo.
     */
    private var overviewFragment: VolleyballMatchOverviewFragment? = null
    private var statisticsFragment: VolleyballMatchStatisticsFragment? = null
    /**
     * Parallel to fragmentList: the title at an index names the fragment at the same index, and
     * playerTabChat finds the chat page by this title text.
     */
    private val titleList: MutableList<String> = ArrayList()
    private val fragmentList: MutableList<Fragment> = ArrayList()
    /**
     * Assigned only by the onDataLoadedEvent observer; reading it before the first load throws,
     * which is why onMatchCollectStatusChanged checks isInitialized first.
     */
    lateinit var data: MatchDetailsCombinedData
    /**
     * Holds one of the three MODE_SHOW_ constants; setting it changes nothing on screen until
     * switchCurrentViewStatusToSuiteMode runs.
     */
    private var currentShowMode = 0
    private var matchId: String? = null
    /**
     * From the KEY_TAB_INDEX extra; when true, initTabInfo opens the anchor tab first instead of
     * the default.
     */
    private var anchorIndex = false
    var collectionCommunicateBean: CollectionCommunicateBean? = null
    /**
     * Created only by initAnimation, which runs only when the match has an animation URL;
     * playAnimation dereferences it with !!.
     */
    private var animationView: WebView? = null
    private lateinit var channelControlView: VideoChannelControlView
    private lateinit var completeView: CompleteView
    /**
     * Control handle for the device in mDevice, returned by DLNACastManager.connectDevice; play
     * uses it to send and start the stream.
     */
    var deviceControl: DeviceControl? = null
    /**
     * True outside MODE_SHOW_TEAM; while it is set, setAppBarCanExpanded returns at once, so page
     * changes cannot let the header collapse.
     */
    private var disableScroll = false

    private lateinit var errorView: ErrorView
    private lateinit var gestureControlView: GestureView
    private var liveControlView: LiveControlView? = null
    /**
     * The cast device last connected; it is disconnected before another connects, when video mode
     * is left through onVideoBack and in onDestroy.
     */
    private var mDevice: Device<*, *, *>? = null
    var playerControlView: VideoAdvertPlayerControlView? = null
    private lateinit var topTitleWithFunction: TopTitleWithFunction
    private var videoPreviewThumb: ImageView? = null
    var videoView: VideoView<IjkPlayer>? = null
    var webSocketManager: WebSocketManager? = null
    /**
     * Stays true until an app bar callback with a nonzero offset arrives; while true,
     * scrollPlayerAvatarAndVsInfo does nothing.
     */
    private var isFirstStatusOffset = true
    /**
     * Screen positions as [x, y] filled after layout by findTeamInfoLocationAtScreen;
     * scrollPlayerAvatarAndVsInfo reads only the y values.
     */
    private val matchNameLocation = IntArray(2)
    private val matchTimeLocation = IntArray(2)
    private val homePlayerAvatarLocation = IntArray(2)
    private val awayPlayerAvatarLocation = IntArray(2)
    private val vsScoreTextLocation = IntArray(2)
    private val toolbarLocation = IntArray(2)

    /**
     * 添加数据刷新的逻辑
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val tempMatchId = intent.getStringExtra("KEY_ID_FOR_REQUEST_DATA")
        // Only a different match id reloads the page through the skeleton; the other launch extras
        // are not read again here.
        if (matchId != tempMatchId) {
            matchId = tempMatchId
            changeStatusViewToLoading()
            mViewModel.init(matchId)
        }
    }

    override fun preLoadView() {
        super.preLoadView()
        matchId = intent.getStringExtra("KEY_ID_FOR_REQUEST_DATA")
        anchorIndex = intent.getBooleanExtra("KEY_TAB_INDEX", false)
        playerVideo = intent.getBooleanExtra("KEY_STATUS", false)
        // A missing or malformed KEY_DATA_POJO leaves collectionCommunicateBean null, since the
        // parse exception is swallowed.
        try {
            collectionCommunicateBean = Gson().fromJson(
                intent.getStringExtra("KEY_DATA_POJO"),
                CollectionCommunicateBean::class.java
            )
        } catch (ignored: Exception) {

        }
        // Without a match id there is nothing to request, so the activity finishes.
        if (StringUtils.isEmpty(matchId)) {
            finish()
        }
    }

    override fun getContentViewResourceId(): Int = R.layout.activity_volleyball_match_details


    override fun initView() {
        super.initView()
        initImmersionBar(true)
        // Pushes the team header down by 50dp plus the status bar height so it starts below the
        // top title area.
        val mLayoutParams = mBinding.clModeTeamShow.layoutParams as CollapsingToolbarLayout.LayoutParams
        mLayoutParams.topMargin =
            SizeUtils.dp2px(50f) + BarUtils.getStatusBarHeight()
        // Only the starting mode is picked here; the layout for it is applied later, when
        // onDataLoaded calls switchCurrentViewStatusToSuiteMode.
        currentShowMode = if (playerVideo) {
            MODE_SHOW_VIDEO
        } else {
            MODE_SHOW_TEAM
        }
        // Every app bar movement fades header details and moves the avatars and score. The flag is
        // cleared after the scroll call, so the first nonzero offset is itself still skipped.
        mBinding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            hideViewAndShowView(appBarLayout.totalScrollRange, verticalOffset)
            scrollPlayerAvatarAndVsInfo(verticalOffset)
            if (verticalOffset != 0) {
                isFirstStatusOffset = false
            }

        }
        mBinding.acivTopTitleBack.setOnClickListener { onBackPressed() }
        mBinding.acivVideoTitleBack.setOnClickListener { onBackPressed() }
        // The video button is refused for a match with status 1 (toast) and for a guest when
        // tourists may not join the live room (login dialog); otherwise it switches to video and
        // opens the chat tab.
        mBinding.llMatchPlaySourceVideo.setOnClickListener {
            if (data.matchDetailsResultBean?.result?.match?.getMatchStatus() == 1) {
                ToastUtil.toast(this, R.string.sscore_sdk_match_no_started)
                return@setOnClickListener
            }
            if (!UserInfoManager.getInstance().isUserLogin && data.matchDetailsResultBean?.touristIsJoinLiveRoom == 0) {
                UserNeedLoginDialog.newInstance().show(supportFragmentManager, "UserNeedLoginDialog")
                return@setOnClickListener
            }
            currentShowMode = MODE_SHOW_VIDEO
            switchCurrentViewStatusToSuiteMode()
            playerTabChat()
        }
        // The animation button has no status or login check and switches straight to
        // MODE_SHOW_ANIMATION.
        mBinding.llMatchPlaySourceAnimation.setOnClickListener {
            currentShowMode = MODE_SHOW_ANIMATION
            switchCurrentViewStatusToSuiteMode()
        }
        mBinding.acivTopAnimationBack.setOnClickListener { onBackPressed() }
        mBinding.acivScreenBack.setOnClickListener { onBackPressed() }
        // Opens the cast flow for whatever URL the player currently uses.
        mBinding.srtvScreenChanger.setOnClickListener { screenSelect(videoPlayerUrl) }
        // Closing the cast panel stops remote playback and resumes the local player under it.
        mBinding.acivScreenClose.setOnClickListener {
            deviceControl?.stop()
            videoView?.resume()
            mBinding.clVideoScreenContent.visibility = View.GONE
        }
        mBinding.acivWindowBack.setOnClickListener { onBackPressed() }
    }

    /**
     * Searches by the localized chat title; when chat is switched off no title matches and the
     * pager falls back to the first tab.
     */
    private fun playerTabChat() {
        var index = 0
        for (i in titleList.indices) {
            if (titleList[i] == getString(R.string.sscore_sdk_chat)) {
                index = i
                break
            }
        }
        mBinding.viewPager.setCurrentItem(index)
    }

    override fun initRootStatusLayout(): View {
        return mBinding.root
    }

    override fun afterLoadView() {
        // The error view gets a back button before the first load, so a failed load can still be
        // left; the load result arrives through onDataLoadedEvent.
        enableErrorViewBackButton()
        mViewModel.init(matchId)
    }

    override fun retry() {
        // The skeleton covers the header again, whose taps read the data, until it has loaded.
        changeStatusViewToLoading()
        mViewModel.refreshData()
    }

    /**
     * Offsets from AppBarLayout are 0 when expanded and negative when collapsing. Example:
     * vsScoreDistance 200 and offset -100 give scale -0.5 and translationY 100 + 200 * -0.5 = 0,
     * so the view rides up with the content; at offset -300 scale clamps to -1 and translationY is
     * 300 - 200 = 100, holding it 200px above its rest spot.
     */
    private fun scrollPlayerAvatarAndVsInfo(verticalOffset: Int) {
        if (isFirstStatusOffset) {
            return
        }
        // 这里的计算规则是当verticalOffset等于0的时候，标准是verticalOffset/matchName到VSScore的高度

        //vsScore text scroll position
        val vsScoreDistance = abs((matchNameLocation[1] - vsScoreTextLocation[1]))
        var scale = verticalOffset * 1f / vsScoreDistance
        scale = if (scale > 1) 1f else scale
        scale = if (scale <= -1) -1f else scale
        mBinding.llCountDownAndVsScore.translationY = -verticalOffset + vsScoreDistance * scale

        //playerAvatar scroll position
        val teamSectionDistance =
            abs((toolbarLocation[1] + mBinding.toolbar.height / 2) - (homePlayerAvatarLocation[1] + mBinding.homeTeamSection.height / 2))
        var scaleHome = verticalOffset * 1f / teamSectionDistance
        scaleHome = if (scaleHome > 1) 1f else scaleHome
        scaleHome = if (scaleHome <= -1) -1f else scaleHome
        mBinding.homeTeamSection.translationY = -verticalOffset + teamSectionDistance * scaleHome
        mBinding.awayTeamSection.translationY = -verticalOffset + teamSectionDistance * scaleHome
        // With scaleHome at -1, home shifts 16dp right and away 16dp left, drawing the two
        // sections toward the centre.
        mBinding.homeTeamSection.translationX = -1 * scaleHome * SizeUtils.dp2px(16f)
        mBinding.awayTeamSection.translationX = 1 * scaleHome * SizeUtils.dp2px(16f)

        //playerAvatar scroll scale
        val scaleTarget: Float = SizeUtils.dp2px(60f).toFloat() / mBinding.homeTeamSection.height
        if (mBinding.homeTeamSection.height > SizeUtils.dp2px(60f)) {
            mBinding.homeTeamSection.scaleX = 1f - abs(abs(1f - scaleTarget) * (scaleHome))
            mBinding.homeTeamSection.scaleY = 1f - abs(abs(1f - scaleTarget) * (scaleHome))
            mBinding.awayTeamSection.scaleX = 1f - abs(abs(1f - scaleTarget) * (scaleHome))
            mBinding.awayTeamSection.scaleY = 1f - abs(abs(1f - scaleTarget) * (scaleHome))
        }

    }

    /**
     * Applies currentShowMode to the header: scroll flags first, then the pinned toolbar size,
     * then the mode-specific views and collapsing height. Callers set the mode before calling, and
     * onBackPressed, onVideoBack and onVideoFinish all come back through here.
     */
    private fun switchCurrentViewStatusToSuiteMode() {
        checkAndSetCurrentPageScroll()
        val params =
            mBinding.toolbar.layoutParams as CollapsingToolbarLayout.LayoutParams
        //工具栏的总高度
        val height = SizeUtils.getMeasuredHeight(mBinding.clTopTitle)
        params.height = height
        params.topMargin = BarUtils.getStatusBarHeight()
        params.collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN
        mBinding.toolbar.layoutParams = params
        val appBarParams =
            mBinding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        when (currentShowMode) {
            MODE_SHOW_TEAM -> {
                // Leaving video for team or animation mode releases the player but keeps the
                // reference; playVideo then reuses it through replay.
                videoView?.release()
                mBinding.clModeTeamShow.visibility = View.VISIBLE
                mBinding.clModeVideo.visibility = View.GONE
                mBinding.clModeAnimation.visibility = View.GONE
                mBinding.toolbar.visibility = View.VISIBLE
                //顶部折叠高度定义
                appBarParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                mBinding.collapsingToolbarLayout.layoutParams = appBarParams
                // Positions are measured again each time team mode is shown, because the layout
                // above the header changes with the mode.
                findTeamInfoLocationAtScreen()
            }

            MODE_SHOW_VIDEO -> {
                mBinding.clModeTeamShow.visibility = View.GONE
                mBinding.clModeVideo.visibility = View.VISIBLE
                mBinding.acivVideoTitleBack.visibility = View.VISIBLE
                mBinding.clModeAnimation.visibility = View.GONE
                mBinding.toolbar.visibility = View.GONE
                //顶部折叠高度定义 16v9 比例的视频高度
                val videoHeight = ScreenUtils.getScreenWidth() * 0.5625f
                appBarParams.height = videoHeight.toInt() + BarUtils.getStatusBarHeight()
                mBinding.collapsingToolbarLayout.layoutParams = appBarParams
                // Opening the in-page player closes any floating window first.
                if (WindowsVideoHelper.windowShow) {
                    WindowsVideoHelper.dismiss()
                }
                //播放前广告: 1 图片, 2 视频
                if (data.videoAdvert == null) {
                    playVideo(data.videoPositionAd)
                } else {
                    when (data.videoAdvert?.type) {
                        1 -> {
                            showAdvertImg(data.videoAdvert!!) {
                                playVideo(data.videoPositionAd)
                            }
                        }
                        2 -> {
                            showAdvertVideo(data.videoAdvert!!) {
                                playVideo(data.videoPositionAd)
                            }
                        }
                        else -> {
                            playVideo(data.videoPositionAd)
                        }
                    }
                }
            }

            MODE_SHOW_ANIMATION -> {
                videoView?.release()
                mBinding.clModeTeamShow.visibility = View.GONE
                mBinding.clModeVideo.visibility = View.GONE
                mBinding.clModeAnimation.visibility = View.VISIBLE
                mBinding.toolbar.visibility = View.VISIBLE
                val animation =
                    data.matchDetailsResultBean!!.result!!.animation
                //顶部折叠高度定义
                val totalHeight =
                    BarUtils.getStatusBarHeight() + SizeUtils.dp2px(44f) + ScreenUtils.getAppScreenWidth() * 0.45
                appBarParams.height = totalHeight.toInt()
                mBinding.collapsingToolbarLayout.layoutParams = appBarParams
                val animationBackParams =
                    mBinding.acivTopAnimationBack.layoutParams as ConstraintLayout.LayoutParams
                animationBackParams.topMargin = BarUtils.getStatusBarHeight()
                // Needs initAnimation to have created animationView; the animation button is only
                // shown when that happened.
                playAnimation()
            }
        }
    }

    /**
     * @param currentAlpha 0 - 1 之间
     * @param views 传入需要设置透明度的view
     */
    private fun setViewAlpha(currentAlpha: Float, vararg views: View) {
        // Example: an alpha of 0.5 dims every passed view to half.
        for (view in views) {
            view.alpha = currentAlpha
        }
    }

    /**
     *
     * @param totalScrollRange 折叠区域的总滚动范围
     * @param verticalOffset 当前的垂直偏移量
     */
    private fun hideViewAndShowView(totalScrollRange: Int, verticalOffset: Int) {
        // The header fades out over the first quarter of the scroll range. Example: range 400 and
        // offset -50 give 1 - 50 / 100 = 0.5, and offset -100 gives 0.
        val alpha = 1f - (abs(verticalOffset) * 1.0f / (totalScrollRange / 4f))
        setViewAlpha(
            alpha,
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
            mBinding.acivCompetitionSelect
        )
    }

    /**
     * Shows an image advert with a visible countdown; CountDownRunnable hides it and calls
     * callback, which starts the match video.
     */
    private fun showAdvertImg(advertInfo: OpenAdvertInfo, callback: () -> Unit) {
        mBinding.flAdvertContainer.visibility = View.VISIBLE
        val image = advertInfo.image
        GlideUtils.loadImage(image, mBinding.ivAdvertImg)
        val countTime = 3
        mBinding.tvJumpBtn.text = countTime.toString() + "s"
        val runnable = CountDownRunnable(countTime, callback, this)
        // The label starts at "3s" and the first tick comes after one second, so the advert stays
        // for three seconds in all.
        mBinding.root.postDelayed(runnable, 1000)
        mBinding.ivAdvertImg.setOnClickListener {
            //打开url
            //1 链接
            if (advertInfo.jumpType == "1") {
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
     * Plays a video advert in the match player area; AdvertVideoActionListener calls callback when
     * it ends, which then plays the match stream.
     */
    private fun showAdvertVideo(advertInfo: OpenAdvertInfo, callback: () -> Unit) {
        mBinding.acivVideoTitleBack.visibility = View.GONE
        val controller = StandardVideoController(this)
        playerControlView =
            VideoAdvertPlayerControlView(mContext)
        playerControlView?.setCountDown(advertInfo.videoDuration)
        playerControlView?.setVideoActionListener(
            AdvertVideoActionListener(
                advertInfo,
                this,
                callback
            )
        )
        controller.addControlComponent(playerControlView)

        // A new VideoView is always built for the advert; playVideo later finds it non-null and
        // reuses it for the match stream with its own controller.
        if (videoView == null) {
            videoView = VideoView<IjkPlayer>(this)
        } else {
            videoView?.release()
            videoView = VideoView<IjkPlayer>(this)
        }
        videoView!!.setVideoController(controller) //设置控制器
        videoView!!.setPlayerFactory(IjkPlayerFactory.create())
        videoView!!.setUrl(advertInfo.videoUrl) //设置视频地址
        mBinding.flVideoContainer.removeAllViews()
        mBinding.flVideoContainer.addView(videoView)
        videoView!!.start()
    }


    /**
     * Builds a controller with prepare, complete, error, title, live, gesture, advert and channel
     * components and plays videoPlayerUrl. Title actions reach onVideoBack, screenSelect and
     * windowVideoPlayer.
     */
    private fun playVideo(advertList: ArrayList<VideoAdvertInfo>? = null) {
        mBinding.acivVideoTitleBack.setVisibility(View.GONE)
        // 创建控制器
        val controller = StandardVideoController(this)
        //禁用控制器内部自动处理屏幕方向，比如根据传感器方向旋转屏幕，默认true。
        controller.setEnableOrientation(false)
        //控制器样式
        val prepareView = PrepareView(this)
        videoPreviewThumb = prepareView.findViewById(R.id.thumb)
        controller.addControlComponent(prepareView)
        //播放完成界面
        completeView = CompleteView(this).apply {
            // When playback completes, the back action runs as if the user had pressed back.
            setOnVideoActionListener {
                onBackPressed()
            }
        }
        controller.addControlComponent(completeView)
        //错误界面
        errorView = ErrorView(this).apply {
            setOnVideoActionListener(object : ErrorView.OnOperateActionListener {
                override fun refresh() {
                }

                override fun back() {
                    onBackPressed()
                }
            })
        }
        controller.addControlComponent(errorView)
        //视频顶部状态栏
        topTitleWithFunction = TopTitleWithFunction(this).apply {
            setOnVideoActionListener(object : TopTitleWithFunction.OnVideoActionListener {
                override fun back() {
                    onVideoBack()
                }

                override fun refresh() {
                }

                override fun screen() {
                    screenSelect(videoPlayerUrl)
                }

                override fun window() {
                    windowVideoPlayer()
                }

                override fun projectScreen() {
                }

                override fun more() {
                }
            })
        }
        controller.addControlComponent(topTitleWithFunction)
        //视频底部状态栏
        liveControlView = LiveControlView(this).apply {
            // Fullscreen changes also hide or show the top title component.
            setOnFullScreenChangerListener {
                topTitleWithFunction.setScreenHide(it)
            }
        }
        // Opening the channel list hides the title and gesture layers so the list is not covered.
        liveControlView?.setOnChannelCheckListener {
            topTitleWithFunction.dismiss()
            gestureControlView.dismiss()
            channelControlView.showChannel()
        }
        controller.addControlComponent(liveControlView!!)
        //手势
        gestureControlView = GestureView(this)
        controller.addControlComponent(gestureControlView)

        //是否可以调节进度
        controller.setCanChangePosition(true)
        //视频广告
        val videoAdvertControlView = VideoAdvertControlView(mContext)
        videoAdvertControlView.setAdvert(10, advertList, matchId)
        controller.addControlComponent(videoAdvertControlView)
        //视频的频道列表
        channelControlView = VideoChannelControlView(mContext)
        controller.addControlComponent(channelControlView)
        // Each push message delivered while this activity is active is shown as a popup over the
        // advert layer.
        LiveEventBus.get("GooglePushMsgBean.eventSendName", GooglePushMsgBean::class.java)
            .observe(this, { googlePushMsgBean: GooglePushMsgBean ->
                videoAdvertControlView.addPushMsgPopWindow(this, googlePushMsgBean)
            })

        // Must run before setUrl below, because it sets videoPlayerUrl to the first channel.
        initVideoChannelData()

        // 加载URL
        if (videoView == null) {
            videoView = VideoView(this)
            // 设置控制器
            videoView!!.setVideoController(controller)
            videoView!!.setPlayerFactory(IjkPlayerFactory.create())
            videoView!!.setUrl(videoPlayerUrl)
            //添加到帧布局中
            mBinding.flVideoContainer.removeAllViews()
            mBinding.flVideoContainer.addView(videoView)
            // 开始播放
            videoView!!.start()
        } else {
            // 设置控制器
            videoView?.setVideoController(controller)
            videoView?.setUrl(videoPlayerUrl)
            // 开始播放
            try {
                videoView?.replay(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Turns the match's URL list into channels, selecting index 0. Example: three URLs give
     * channels 0 to 2 and the title "LIVE1"; an empty or null list leaves videoPlayerUrl and the
     * channel view untouched.
     */
    private fun initVideoChannelData() {
        val result = data.matchDetailsResultBean?.result

        val videoUrlList: List<String>? = result?.match?.videoUrlList
        if (!videoUrlList.isNullOrEmpty()) {
            videoPlayerUrl = videoUrlList[0]
            val videoChannelBeanList = ArrayList<VideoChannelBean>()
            for (index in videoUrlList.indices) {
                videoChannelBeanList.add(VideoChannelBean(index, videoUrlList[index], index == 0))
            }
            liveControlView?.setChannelTitle("LIVE" +  (videoChannelBeanList[0].index + 1).toString())
            channelControlView.setChannelData(videoChannelBeanList)
            channelControlView.setOnChannelChangerListener(object : VideoChannelControlView.IOnChannelChangerListener {
                // A channel pick swaps the URL on the running player and replays it in place.
                override fun channelChanger(channelTitle: String, channelUrl: String?) {
                    liveControlView?.setChannelTitle(channelTitle)
                    videoPlayerUrl = channelUrl
                    videoView?.setUrl(videoPlayerUrl)
                    try {
                        videoView?.replay(true)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    /**
     * 视频播放器窗口化
     */
    private fun windowVideoPlayer() {
        // Without overlay permission a dialog offers the system settings screen and nothing
        // floats; the viewer must try again after granting it.
        if (!Settings.canDrawOverlays(mContext)) {
            val windowPermissionDialog: WindowPermissionDialog = WindowPermissionDialog.newInstance()
            windowPermissionDialog.show(supportFragmentManager, "WindowPermissionDialog")
            windowPermissionDialog.setOnClickListener(object : WindowPermissionDialog.OnClickListener {
                override fun click(open: Boolean) {
                    if (open) {
                        val uri = Uri.parse("package:" + packageName)
                        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri)
                        startActivity(intent)
                    }
                }
            })
        } else {
            // The page player is paused and covered while the window plays; the window's close
            // callback removes the cover and resumes it.
            videoView?.pause()
            mBinding.clVideoWindowContent.setVisibility(View.VISIBLE)
            WindowsVideoHelper.init(mContext, videoPlayerUrl, matchId, 10) {
                mBinding.clVideoWindowContent.setVisibility(View.GONE)
                videoView?.resume()
            }
        }
    }

    /**
     * 选择视频投屏的设备
     */
    private fun screenSelect(videoUrl: String?) {
        // Casting is only offered after both location permissions are granted; the explanation
        // dialog stays up while the request runs and is dismissed on either result.
        val permissions = arrayOf(permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION)
        if (!DVPermissionUtils.verifyHasPermission(mContext, permissions)) {
            val dialog = PermissionExplainDialog.newInstance(4)
            dialog.show(supportFragmentManager, "PermissionExplainDialog")
            DVPermissionUtils.requestPermissions(mContext, permissions, object : DVPermissionUtils.OnPermissionListener {
                override fun onPermissionGranted() {
                    dialog.dismiss()
                    screenDeviceSearchDialog(videoUrl)
                }

                override fun onPermissionDenied() {
                    dialog.dismiss()
                }
            })
        } else {
            screenDeviceSearchDialog(videoUrl)
        }
    }

    /**
     * Connects the device picked in the search dialog and starts the current URL on it once the
     * connection reports success.
     */
    internal fun screenDeviceSearchDialog(videoUrl: String?) {
        val screenDeviceSearchDialog: ScreenDeviceSearchDialog = ScreenDeviceSearchDialog.newInstance()
        screenDeviceSearchDialog.show(supportFragmentManager, "ScreenDeviceSearchDialog")
        screenDeviceSearchDialog.setOnConnectedListener(object : ScreenDeviceSearchDialog.OnConnectedListener {
            override fun connected(device: Device<*, *, *>) {
                //断开上一个设备并隐藏控制面板
                if (mDevice != null) {
                    DLNACastManager.disconnectDevice(mDevice!!)
                }
                mDevice = device
                deviceControl = DLNACastManager.connectDevice(device, object : OnDeviceControlListener {
                    override fun onConnected(device: Device<*, *, *>) {
                        screenDeviceSearchDialog.uploadConnectSuccess()
                        // Plays the URL captured when the dialog opened, not a channel picked
                        // afterwards.
                        play(videoUrl)
                    }

                    override fun onDisconnected(device: Device<*, *, *>?) {
                        screenDeviceSearchDialog.uploadDisconnected()
                    }
                })
            }
        })
    }

    /**
     * Releasing the player and setting it to null makes the next playVideo build a new one. The
     * mode goes back to MODE_SHOW_TEAM, the details mode.
     */
    internal fun onVideoBack() {
        videoView?.pause()
        videoView?.release()
        videoView = null
        currentShowMode = MODE_SHOW_TEAM
        switchCurrentViewStatusToSuiteMode()
        if (mDevice != null) {
            DLNACastManager.disconnectDevice(mDevice!!)
        }
        mBinding.clVideoScreenContent.setVisibility(View.GONE)
    }

    /**
     * Runs when a push marks this match with status 3. A playing player is released and cleared so
     * a later playVideo builds a new one; the header then shows the finished section, whose back
     * button returns to team mode.
     */
    private fun onVideoFinish() {
        // Only acts in video mode.
        if (currentShowMode == MODE_SHOW_VIDEO) {
            videoView?.also {
                if (it.isPlaying) {
                    it.pause()
                    it.release()
                    videoView = null
                }
            }
            mBinding.appBarLayout.setBackgroundColor(
                    getColor(R.color.black))
            mBinding.videoOutLayout.setVisibility(View.GONE)
            mBinding.videoFinishSection.setVisibility(
                    View.VISIBLE)
            mBinding.acivVideoFinishBack.setOnClickListener {
                currentShowMode = MODE_SHOW_TEAM
                switchCurrentViewStatusToSuiteMode()
            }
        }
    }

    /**
     * Loads the animation URL into the WebView created by initAnimation; every value on the path
     * is dereferenced with !!.
     */
    private fun playAnimation() {
        val result = data.matchDetailsResultBean!!.result
        val animation = result!!.animation
        animationView!!.loadUrl(animation!!.url)
    }

    /**
     * 获取控件在屏幕中的坐标（左上角为坐标原点）
     */
    private fun findTeamInfoLocationAtScreen() {
        mBinding.actvMatchTeamName.post {
            mBinding.actvMatchTeamName.getLocationOnScreen(matchNameLocation)
        }
        mBinding.actvMatchTime.post { findMatchTimeLocation(this) }
        mBinding.homeTeamSection.post { findHomeTeamSectionLocation(this) }
        mBinding.awayTeamSection.post { findAwayTeamSectionLocation(this) }
        mBinding.actvTwoTeamVsScore.post { findVsScoreLocation(this) }
        mBinding.toolbar.post { findToolbarLocation(this) }
    }


    /**
     * Fragments restored by the system are removed so that initTabInfo, which builds new instances
     * after the next load, is the only source of pages; the commit allows state loss because it
     * runs during restore.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val fragments = fragmentManager.fragments
        for (fragment in fragments) {
            transaction.remove(fragment)
        }
        transaction.commitAllowingStateLoss()
    }


    /**
     * Builds the pager from scratch on each load. Order: overview, chat (BaseApp.switchChat),
     * anchor (switchAnchor), statistics (tabList has 2), analysis, vote (switchOdds), opinions
     * (tabList has 5); pages keep this order, so index 1 is whichever page lands second.
     */
    private fun initTabInfo() {
        titleList.clear()
        fragmentList.clear()
        val homeTeam = data.matchDetailsResultBean?.result?.match?.homeTeam
        val awayTeam = data.matchDetailsResultBean?.result?.match?.awayTeam
        val matchStatus: Int = data.matchDetailsResultBean?.result?.match?.matchStatus ?: -1
        mBinding.flTab.visibility = View.VISIBLE

        //总览tab
        titleList.add(getString(R.string.sscore_sdk_overview))
        overviewFragment =
            VolleyballMatchOverviewFragment.create(matchId, data.matchDetailsResultBean!!.result!!)
        // The overview gets its data only when it asks for it, reading the current data field at
        // that time.
        overviewFragment!!.setBigDataRequestListener(object : IFragmentBigDataRequestListener {
            override fun requestData() {
                overviewFragment!!.setMatchData(data.matchDetailsResultBean)
            }
        })
        fragmentList.add(overviewFragment!!)
        //聊天室
        if (BaseApp.switchChat) {
            titleList.add(getString(R.string.sscore_sdk_chat))
            val chatFragment = BallCommonChatFragment.newInstance(matchId ?: "")
            fragmentList.add(chatFragment)
            // The chat page reads webSocketManager when it asks for data; initWebSocket runs
            // before this method in onDataLoaded, so the manager is already set.
            chatFragment.setBigDataRequestListener(object : IFragmentBigDataRequestListener {
                override fun requestData() {
                    chatFragment.setData(webSocketManager)
                }
            })
        }
        //主播tab
        if (BaseApp.switchAnchor) {
            titleList.add(getString(R.string.sscore_sdk_anchor))
            fragmentList.add(
                RouterNavigator.Anchor.naviToMatchAnchorListFragment(
                    matchId ?: "",
                    matchStatus == 1,//是否是直播中状态
                    10
                )
            )
        }

        //数据统计tab
        if (data.matchDetailsResultBean!!.tabList?.contains(2) == true) {
            titleList.add(getString(R.string.sscore_sdk_statistics))
            statisticsFragment =
                VolleyballMatchStatisticsFragment.getInstance(matchId)
            fragmentList.add(statisticsFragment!!)
        }


        //分析tab
        titleList.add(getString(R.string.sscore_sdk_analysis))
        fragmentList.add(
            MatchAnalysisFragment.newInstance(
                MatchAnalysisDataExtra(
                    10,
                    data.matchDetailsResultBean?.result?.match?.competition?.id
                        ?: "",
                    matchId ?: "",
                    homeTeam?.id ?: "",
                    homeTeam?.name ?: "",
                    awayTeam?.id ?: "",
                    awayTeam?.name ?: "",
                    data.matchDetailsResultBean?.result?.match?.competition?.logo
                        ?: "",
                    homeTeam?.logo ?: "",
                    awayTeam?.logo ?: "",
                    data.matchDetailsResultBean?.result?.match?.matchTime
                        ?: System.currentTimeMillis()
                )
            )
        )
        //投票tab
        if (BaseApp.switchOdds) {
            titleList.add(getString(R.string.sscore_sdk_vote))
            fragmentList.add(
                MatchVoteListFragment.newInstance(
                    MatchVoteExtraData(
                        10,
                        matchId ?: "",
                        homeTeam?.logo ?: "",
                        awayTeam?.logo ?: ""
                    )
                )
            )
        }

        //观点tab
        if (data.matchDetailsResultBean!!.tabList?.contains(5) == true) {
            titleList.add(getString(R.string.sscore_sdk_opinions))
            fragmentList.add(
                BallNewsFragment.getInstance(
                    1,
                    matchId ?: ""
                )
            )
        }
        //init tab
        mBinding.flTab.removeAllViews()
        mBinding.flTab.addView(
            CommonTabWidget.getInstance(
                this,
                object : CommonTabWidget.OnDataProvider {
                    override fun getFragmentList(): List<Fragment?>? {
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
                        return CommonTabWidget.TabLayoutConfigParam.create()
                            .setBottomLineShowWhenSelectedIfHasLine(true).setTabHeight(44)
                    }
                })
        )

        // Leaving or entering the page at index 1 changes whether the header may collapse; the
        // check in setAppBarCanExpanded keeps that page expanded.
        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                setAppBarCanExpanded(position != 1)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Initial tab: the anchor tab if requested, the analysis tab for live matches, else the first one
        var resetIndex =
            if (anchorIndex) titleList.indexOfFirst { it == getString(R.string.sscore_sdk_anchor) }.coerceAtLeast(0) else if (data.matchDetailsResultBean?.result?.match?.matchStatus == 1) fragmentList.indexOf(
                fragmentList.find {
                    it is MatchAnalysisFragment
                }
            ) else {
                0
            }
        mBinding.viewPager.currentItem = resetIndex

    }

    /**
     * Subscribes to the load result and to pushed collection and status events; the RxBus
     * subscriptions end in onDestroy and the LiveEventBus ones with this activity's lifecycle.
     */
    override fun initOtherObservable() {
        mViewModel.onDataLoadedEvent.observe(this, Observer<MatchDetailsCombinedData> {
            // A load without matchDetailsResultBean shows the error view and keeps the previous
            // data, if any.
            if (it?.matchDetailsResultBean != null) {
                data = it
                onDataLoaded()
            } else {
                changeStatusViewToError()
            }
        })
        //添加主队收藏结果通知
        LiveEventBus
            .get(
                javaClass.simpleName + "HomeTeam",
                CollectionCommunicateBean::class.java //这里可以传具体的类，直接获取bean
            )
            .observe(this, Observer {
                data.matchDetailsResultBean!!.homeCollectStatus = if (it.result) 1 else 2
                changeViewCollectionStatus(
                    mBinding.acivMatchFavoriteStatusHomeTeamPlayer,
                    it.result
                )
            })
        //添加客队收藏结果通知
        LiveEventBus
            .get(
                javaClass.simpleName + "AwayTeam",
                CollectionCommunicateBean::class.java //这里可以传具体的类，直接获取bean
            )
            .observe(this, Observer {
                data.matchDetailsResultBean!!.awayCollectStatus = if (it.result) 1 else 2
                changeViewCollectionStatus(
                    mBinding.acivMatchFavoriteStatusAwayTeamPlayer,
                    it.result
                )
            })
        // A status push is passed on to onMatchStatusChanged on the main thread.
        disposable.add(
            RxBus.getDefault().toObservable(MatchStatusChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onMatchStatusChanged(it.data)
                }
        )
        // Collapses the header when the analysis page of this match reports a scroll.
        disposable.add(
            RxBus.getDefault().toObservable(FootballMatchAnalysisScrollEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it.matchId == matchId)
                        mBinding.appBarLayout.setExpanded(false)
                }
        )
        disposable.add(
            RxBus.getDefault().toObservable(CollectionMatchStatusChanged::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onMatchCollectStatusChanged(it)
                }
        )
    }

    /**
     * Can arrive before the first load, so it returns while data is unset; events for other
     * matches are ignored.
     */
    private fun onMatchCollectStatusChanged(collectionMatchStatusChanged: CollectionMatchStatusChanged) {
        if (!::data.isInitialized) {
            return
        }
        if (collectionMatchStatusChanged.matchId == matchId) {
            data.matchDetailsResultBean!!.collectStatus = collectionMatchStatusChanged.status
            changeViewCollectionStatus(
                mBinding.acivFavoriteStatusIcon,
                collectionMatchStatusChanged.status == 1
            )
        }
    }

    /**
     * Only the first entry's sportId is checked, so a batch is taken or dropped as a whole; then
     * each entry for this match with status 3 calls onVideoFinish.
     */
    @Synchronized
    private fun onMatchStatusChanged(data: List<MatchScoreChangeDetails>) {
        if (data.isEmpty()) {
            return
        }
        // Only volleyball pushes (sport id 10) are handled here
        if (data[0].sportId != 10) {
            return
        }
        for (details in data) {
            if (details.matchId == matchId) {
                if (details.matchStatus == 3) {
                    onVideoFinish()
                }
            }
        }
    }

    /**
     * 数据加载完后走这个方法
     * 此处主要是对各个组件数据进行加载
     */
    private fun onDataLoaded() {
        initWebSocket()
        changeStatusViewToNormal()
        initTabInfo()//加载选项卡内容
        initTopTeamInfoAndDealMatchStatus()//初始化头部状态，teamInfo，比赛进行时间，分数等
        switchCurrentViewStatusToSuiteMode()//初始化皮肤
    }

    /**
     * 初始化连接WebSocket获取实时推送
     */
    private fun initWebSocket() {
        webSocketManager?.onDestroy()
        webSocketManager = null
        val url = data.webSocketConnectData?.wsUrl ?: return
        webSocketManager = WebSocketManager.create(url, matchId)
        webSocketManager?.setOnPushEventListener(object : OnPushFullEventListener {
            override fun onStatisticsChanged(data: String) {
            }

            override fun onEventStreamChanged(data: String) {
            }

            override fun onScoreChanged(data: MatchScoreChangeResultBean) {
                this@VolleyballMatchDetailsActivity.onScoreChanged(data)
            }

            override fun onLineUpChanged(data: String) {

            }

            override fun onOddsChanged(data: PushOddsResultBean) {
            }

            override fun onOverviewRunningInfoChanged(data: String) {
            }
        })
        // As a lifecycle observer the manager follows this activity's lifecycle.
        webSocketManager?.let { lifecycle.addObserver(it) }
        // Only with chat switched off does this activity send the user entry command itself when
        // the socket opens.
        if (!BaseApp.switchChat) {
            webSocketManager?.setOnSocketOpen(object : WebSocketManager.OnSocketOpen {
                override fun success() {
                    val msg = MsgProtocol.UserEntryCmd.newBuilder().apply {
                        setAppUserId(UserInfoManager.getInstance().userId)
                        setDeviceId(AppSpUtils.getInstance().deviceId)
                        setMatchId(this@VolleyballMatchDetailsActivity.matchId)
                        setDeviceType("android")
                        setDomain(DomainManage.getInstance()?.currentDomainHost)
                    }
                    webSocketManager?.sendMessage(webSocketManager!!.makeByteBuffer(msg.build().toByteArray()))
                }
            })
        }
    }

    /**
     * 接收到比分变更推送后处理
     */
    private fun onScoreChanged(data: MatchScoreChangeResultBean?) {
        if (data == null) {
            return
        }
        if (data.scores.isNullOrEmpty()) {
            return
        }
        for (details in data.scores) {
            if (details.matchId == matchId) {
                updateScoreView(details)
                overviewFragment?.onScoreChanged(details)
            }
        }
    }

    /**
     * 更新比赛进行时间比分等
     */
    private fun updateScoreView(details: MatchScoreChangeDetails) {
        // The pushed fields are copied into the loaded match, so the header is redrawn through
        // startDealMatchStatus and later taps see the new status; tennisGamePoints is carried in points.
        val match = data.matchDetailsResultBean!!.result!!.match!!.apply {
            matchStatus = details.matchStatus
            statusId = details.statusId
            homeScores = details.homeScores
            awayScores = details.awayScores
            serve = details.serve
            points = details.tennisGamePoints
            vbScores = details.vbScores
        }
        startDealMatchStatus(match)
    }


    //刷新
    private fun initTopTeamInfoAndDealMatchStatus() {
        //是否收藏
        changeViewCollectionStatus(
            mBinding.acivFavoriteStatusIcon,
            data.matchDetailsResultBean?.collectStatus == 1
        )
        // The follow icon reflects collectStatus 1 as followed; a tap toggles it through
        // CollectionApi.
        mBinding.acivFavoriteStatusIcon.setOnClickListener {
            toggleMatchCollection(this, it)
        }
        //比赛頭部信息
        data.matchDetailsResultBean!!.result!!.match!!.run {
            mBinding.actvMatchTeamName.text = this.competition!!.name
            // matchTime is multiplied by 1000 before formatting, so it is held in seconds.
            mBinding.actvMatchTime.text =
                BallMatchDealUtils.dealMatchTime(this@VolleyballMatchDetailsActivity, matchTime * 1000L)
            val matchAwayTeam = awayTeam
            val matchHomeTeam = homeTeam
            val seasonId = this.competition?.seasonId

            //排名信息
            if (seasonId.isNullOrEmpty()) {
                mBinding.acivCompetitionSelect.visibility = View.GONE
            } else {
                mBinding.acivCompetitionSelect.visibility = View.VISIBLE
                mBinding.acivCompetitionSelect.setOnClickListener {
                    openCompetitionDetails(this, this@VolleyballMatchDetailsActivity, it)
                }
                mBinding.actvMatchTeamName.setOnClickListener {
                    openCompetitionDetailsAgain(this, this@VolleyballMatchDetailsActivity, it)
                }
            }

            //比赛主队信息
            if (this.homeTeams.isNullOrEmpty()) {
                mBinding.acivMatchHomeTeamPlayerAvatar.visibility = View.VISIBLE
                mBinding.acivMatchHomeTeamPlayerAvatar1.visibility = View.GONE
                mBinding.acivMatchHomeTeamPlayerAvatar2.visibility = View.GONE
                mBinding.acivMatchHomeTeamPlayerAvatar.showFullImage(
                    this.homeTeam?.logo,
                    ImageAddressHelper.VOLLEYBALL,
                    ImageAddressHelper.Type.TEAM
                )
            } else {
                if (!this.homeTeams.isNullOrEmpty() && this.homeTeams!!.size == 2) {
                    mBinding.acivMatchHomeTeamPlayerAvatar.visibility = View.GONE
                    mBinding.acivMatchHomeTeamPlayerAvatar1.visibility = View.VISIBLE
                    mBinding.acivMatchHomeTeamPlayerAvatar2.visibility = View.VISIBLE
                    mBinding.acivMatchHomeTeamPlayerAvatar1.showFullImage(
                        this.homeTeams!![0].logo,
                        ImageAddressHelper.VOLLEYBALL,
                        ImageAddressHelper.Type.TEAM
                    )
                    mBinding.acivMatchHomeTeamPlayerAvatar2.showFullImage(
                        this.homeTeams!![1].logo,
                        ImageAddressHelper.VOLLEYBALL,
                        ImageAddressHelper.Type.TEAM
                    )
                }
            }
            // Names come from homeTeam and awayTeam even when the two-logo layout is shown.
            mBinding.actvMatchHomeTeamPlayerName.text = matchHomeTeam!!.name
            mBinding.acivMatchHomeTeamPlayerAvatar.setOnClickListener {
                openHomeTeamDetails(this, this@VolleyballMatchDetailsActivity, it)
            }
            mBinding.acivMatchHomeTeamPlayerAvatar1.setOnClickListener {
                openHomeTeamDetailsAgain(this, this@VolleyballMatchDetailsActivity, it)
            }
            mBinding.acivMatchHomeTeamPlayerAvatar2.setOnClickListener {
                openSecondHomeTeamDetails(this, this@VolleyballMatchDetailsActivity, it)
            }
            changeViewCollectionStatus(
                mBinding.acivMatchFavoriteStatusHomeTeamPlayer,
                data.matchDetailsResultBean?.homeCollectStatus == 1
            )
            mBinding.acivMatchFavoriteStatusHomeTeamPlayer.setOnClickListener {
                toggleHomeTeamCollection(this@VolleyballMatchDetailsActivity, this@run, it)
            }
            //比赛客队信息
            if (this.awayTeams.isNullOrEmpty()) {
                mBinding.acivMatchAwayTeamPlayerAvatar.visibility = View.VISIBLE
                mBinding.acivMatchAwayTeamPlayerAvatar1.visibility = View.GONE
                mBinding.acivMatchAwayTeamPlayerAvatar2.visibility = View.GONE
                mBinding.acivMatchAwayTeamPlayerAvatar.showFullImage(
                    this.awayTeam?.logo,
                    ImageAddressHelper.VOLLEYBALL,
                    ImageAddressHelper.Type.TEAM
                )
            } else {
                if (!this.awayTeams.isNullOrEmpty() && this.awayTeams!!.size == 2) {
                    mBinding.acivMatchAwayTeamPlayerAvatar.visibility = View.GONE
                    mBinding.acivMatchAwayTeamPlayerAvatar1.visibility = View.VISIBLE
                    mBinding.acivMatchAwayTeamPlayerAvatar2.visibility = View.VISIBLE
                    mBinding.acivMatchAwayTeamPlayerAvatar1.showFullImage(
                        this.awayTeams!![0].logo,
                        ImageAddressHelper.VOLLEYBALL,
                        ImageAddressHelper.Type.TEAM
                    )
                    mBinding.acivMatchAwayTeamPlayerAvatar2.showFullImage(
                        this.awayTeams!![1].logo,
                        ImageAddressHelper.VOLLEYBALL,
                        ImageAddressHelper.Type.TEAM
                    )
                }
            }
            mBinding.actvMatchAwayTeamPlayerName.text = matchAwayTeam!!.name
            mBinding.acivMatchAwayTeamPlayerAvatar.setOnClickListener {
                openAwayTeamDetails(this, this@VolleyballMatchDetailsActivity, it)
            }
            mBinding.acivMatchAwayTeamPlayerAvatar1.setOnClickListener {
                openAwayTeamDetailsAgain(this, this@VolleyballMatchDetailsActivity, it)
            }
            mBinding.acivMatchAwayTeamPlayerAvatar2.setOnClickListener {
                openSecondAwayTeamDetails(this, this@VolleyballMatchDetailsActivity, it)
            }
            changeViewCollectionStatus(
                mBinding.acivMatchFavoriteStatusAwayTeamPlayer,
                data.matchDetailsResultBean?.awayCollectStatus == 1
            )
            mBinding.acivMatchFavoriteStatusAwayTeamPlayer.setOnClickListener {
                toggleAwayTeamCollection(this@VolleyballMatchDetailsActivity, this@run, it)
            }
        }

        // Status and score are drawn from the same object that updateScoreView later changes in
        // place.
        data.matchDetailsResultBean!!.result?.match?.let { startDealMatchStatus(it) }

        //比赛視頻的情況
        mBinding.clMatchPlayTeamInfo.visibility = View.VISIBLE
        //有动画的情况
        val showAnimation = data.matchDetailsResultBean!!.result!!.animation?.run {
            !StringUtils.isEmpty(url)
        } ?: false
        //有视频且比赛状态不为3的情况
        val showVideo =
            checkHasVideo() && data.matchDetailsResultBean?.result?.match?.matchStatus != 3
        // With both sources both buttons stay; with one source the other button and the divider
        // are hidden and the remaining button gets the fully rounded background; with neither the
        // whole bar is hidden.
        if (showAnimation && showVideo) {
            initVideo()
            initAnimation()
        } else if (showVideo) {
            mBinding.llMatchPlaySourceAnimation.visibility = View.GONE
            mBinding.llMatchPlaySourceVideo.setBackgroundResource(0)
            mBinding.viewMatchSourceIndicatorBetweenVideoAndAnimation.visibility = View.GONE
            mBinding.clMatchPlaySourceVideoAndAnimationAll.setBackgroundResource(
                R.drawable.style_ll_match_play_source_status_bg_left_and_right_both_circle
            )
            initVideo()
        } else if (showAnimation) {
            mBinding.llMatchPlaySourceVideo.visibility = View.GONE
            mBinding.llMatchPlaySourceAnimation.setBackgroundResource(0)
            mBinding.viewMatchSourceIndicatorBetweenVideoAndAnimation.visibility = View.GONE
            mBinding.clMatchPlaySourceVideoAndAnimationAll.setBackgroundResource(
                R.drawable.style_ll_match_play_source_status_bg_left_and_right_both_circle
            )
            initAnimation()
        } else {
            mBinding.clMatchPlayTeamInfo.visibility = View.GONE
        }

        //未登录且游客不能进入直播间时，不再继续处理
        if (!UserInfoManager.getInstance()
                .isUserLogin() && data.matchDetailsResultBean?.touristIsJoinLiveRoom == 0
        ) {
            return
        }
        if (showVideo) {
            //比赛状态为2时显示聊天
            if (data.matchDetailsResultBean?.result?.match?.matchStatus == 2) {
                currentShowMode = MODE_SHOW_VIDEO
                playerTabChat()
            }
        }
    }


    /**
     * 比赛收藏事件
     */
    private fun toggleMatchCollection(activity: VolleyballMatchDetailsActivity, view: View) {
        if (!UserInfoManager.instance.isUserLogin()) {
            RouterNavigator.MoreAndUser.naviToLoginActivity(activity.getContext())
            return
        }
        view.isClickable = false
        if (activity.data.matchDetailsResultBean?.collectStatus == 1) {
            // 已收藏,进行取消操作
            activity.data.matchDetailsResultBean!!.matchId?.let {
                CollectionApi.cancelCollectionMatch(
                    10,
                    it,
                    CancelMatchCollectionCallback(activity, view)
                )
            }
        } else {
            activity.data.matchDetailsResultBean!!.matchId?.let {
                CollectionApi.collectionMatch(
                    10,
                    it,
                    CollectMatchCallback(activity, view)
                )
            }
            // The notification prompt is shown only when following, not when unfollowing, and
            // right after the request is sent.
            GoogleServiceHelper.showNotifyOpenDialog(
                activity.mContext,
                activity.supportFragmentManager,
                NotifyType.MATCH
            )
        }
    }

    /**
     * 打开联赛详情界面
     */
    private fun openCompetitionDetails(
        match: Match,
        activity: VolleyballMatchDetailsActivity,
        view: View
    ) {
        val competition = match.competition
        MatchCompetitionDetailsDialog.create(
            10,
            competition?.seasonId.orEmpty(),
            competition?.name,
            competition?.logo
        ).show(activity.supportFragmentManager, "")
    }

    /**
     * 打开联赛详情界面
     */
    private fun openCompetitionDetailsAgain(
        match: Match,
        activity: VolleyballMatchDetailsActivity,
        view: View
    ) {
        val competition = match.competition
        // 打开详情界面
        MatchCompetitionDetailsDialog.create(
            10,
            competition?.seasonId.orEmpty(),
            competition?.name,
            competition?.logo
        ).show(activity.supportFragmentManager, "")
    }

    /**
     * 打开主队详情界面
     */
    private fun openHomeTeamDetails(
        match: Match,
        activity: VolleyballMatchDetailsActivity,
        view: View
    ) {
        val homeTeamId = if (!match.homeTeams.isNullOrEmpty()) {
            match.homeTeams!![0].id
        } else {
            activity.data.matchDetailsResultBean!!.result!!.match!!.homeTeam!!.id
        }
        val homeIsEnable =
            activity.data.matchDetailsResultBean!!.result!!.match!!.homeTeam!!.isEnable
        if (homeIsEnable != 1) return
        // 跳转到球队详情
        RouterNavigator.Volleyball.naviToVolleyballTeamDetailsActivity(
            activity,
            homeTeamId,
            0,
            CollectionCommunicateBean.createPoster("${activity::class.java.simpleName}HomeTeam", 0, homeTeamId)
        )
    }

    /**
     * 打开主队详情界面
     */
    private fun openHomeTeamDetailsAgain(
        match: Match,
        activity: VolleyballMatchDetailsActivity,
        view: View
    ) {
        val homeTeamId = if (!match.homeTeams.isNullOrEmpty()) {
            match.homeTeams!![0].id
        } else {
            activity.data.matchDetailsResultBean!!.result!!.match!!.homeTeam!!.id
        }
        val homeIsEnable =
            activity.data.matchDetailsResultBean!!.result!!.match!!.homeTeam!!.isEnable
        if (homeIsEnable != 1) return
        // 跳转到球队详情
        RouterNavigator.Volleyball.naviToVolleyballTeamDetailsActivity(
            activity,
            homeTeamId,
            0,
            CollectionCommunicateBean.createPoster("${activity::class.java.simpleName}HomeTeam", 0, homeTeamId)
        )
    }

    /**
     * 打开第二个主队详情界面
     */
    private fun openSecondHomeTeamDetails(
        match: Match,
        activity: VolleyballMatchDetailsActivity,
        view: View
    ) {
        val homeTeamId = if (!match.homeTeams.isNullOrEmpty()) {
            match.homeTeams!![1].id
        } else {
            activity.data.matchDetailsResultBean!!.result!!.match!!.homeTeam!!.id
        }
        val homeIsEnable =
            activity.data.matchDetailsResultBean!!.result!!.match!!.homeTeam!!.isEnable
        if (homeIsEnable != 1) return
        // 跳转到球队详情
        RouterNavigator.Volleyball.naviToVolleyballTeamDetailsActivity(
            activity,
            homeTeamId,
            0,
            CollectionCommunicateBean.createPoster("${activity::class.java.simpleName}HomeTeam", 0, homeTeamId)
        )
    }

    /**
     * 主队收藏事件
     */
    private fun toggleHomeTeamCollection(
        activity: VolleyballMatchDetailsActivity,
        match: Match,
        view: View
    ) {
        if (!UserInfoManager.instance.isUserLogin()) {
            RouterNavigator.MoreAndUser.naviToLoginActivity(activity.getContext())
            return
        }
        view.isClickable = false
        if (activity.data.matchDetailsResultBean?.homeCollectStatus == 1) {
            // 已收藏,进行取消操作
            match.homeTeam!!.id?.let {
                CollectionApi.cancelCollectionTeam(
                    10,
                    it,
                    CancelTeamCollectionCallback(
                        activity,
                        view
                    )
                )
            }
        } else {
            // 进行收藏操作
            match.homeTeam!!.id?.let {
                CollectionApi.collectionTeam(
                    10,
                    it,
                    CollectTeamCallback(activity, view)
                )
            }
        }
    }

    /**
     * 打开客队详情界面
     */
    private fun openAwayTeamDetails(
        match: Match,
        activity: VolleyballMatchDetailsActivity,
        view: View
    ) {
        // Away counterpart of openHomeTeamDetails; the poster key ends in "AwayTeam", the key the
        // away observer listens on.
        val awayTeamId: String? = if (!match.awayTeams.isNullOrEmpty()) {
            match.awayTeams!![0].id
        } else {
            activity.data.matchDetailsResultBean!!.result!!.match!!.awayTeam!!.id
        }
        val awayIsEnable =
            activity.data.matchDetailsResultBean!!.result!!.match!!.awayTeam!!.isEnable
        if (awayIsEnable != 1) return
        // 跳到转到球队详情
        RouterNavigator.Volleyball.naviToVolleyballTeamDetailsActivity(
            activity,
            awayTeamId,
            0,
            CollectionCommunicateBean.createPoster("${activity::class.java.simpleName}AwayTeam", 0, awayTeamId)
        )
    }

    /**
     * 再次打开客队详情界面
     */
    private fun openAwayTeamDetailsAgain(
        match: Match,
        activity: VolleyballMatchDetailsActivity,
        view: View
    ) {
        val awayTeamId: String? = if (!match.awayTeams.isNullOrEmpty()) {
            match.awayTeams!![0].id
        } else {
            activity.data.matchDetailsResultBean!!.result!!.match!!.awayTeam!!.id
        }
        val awayIsEnable =
            activity.data.matchDetailsResultBean!!.result!!.match!!.awayTeam!!.isEnable
        if (awayIsEnable != 1) return
        // 跳到转到球队详情
        RouterNavigator.Volleyball.naviToVolleyballTeamDetailsActivity(
            activity,
            awayTeamId,
            0,
            CollectionCommunicateBean.createPoster("${activity::class.java.simpleName}AwayTeam", 0, awayTeamId)
        )
    }

    /**
     * Draws status, score and serve icons by matchStatus. The text size is reset to 26sp first
     * because the not-started branches shrink it to 21sp; statuses outside the listed ones leave
     * the views as they were.
     */
    private fun startDealMatchStatus(match: Match) {
        mBinding.actvTwoTeamVsScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26F)
        when (match.matchStatus) {
            //已结束
            3 -> {
                mBinding.actvMatchCurrentStatus.visibility = View.VISIBLE
                mBinding.actvMatchCurrentStatus.text = getString(R.string.sscore_sdk_finished)
                mBinding.actvMatchCurrentStatus.setTextColor(Color.parseColor("#FFFFFF"))
                mBinding.ongoingScoreTextView.visibility = View.GONE
                mBinding.homeTeamPlayingIcon.visibility = View.INVISIBLE
                mBinding.awayTeamPlayingIcon.visibility = View.INVISIBLE
                // Finished and live matches show the two vbScores.pt values as "home - away".
                mBinding.actvTwoTeamVsScore.text = "${match.vbScores?.pt?.get(0)} - ${match.vbScores?.pt?.get(1)}"
            }
            //进行中
            2, 5 -> {
                mBinding.actvMatchCurrentStatus.visibility = View.VISIBLE
                mBinding.ongoingScoreTextView.visibility = View.VISIBLE
                // Set number, set score and ongoing points are drawn only for statusId 432, 434,
                // 436, 438 or 440; other status ids keep the previous text.
                when (match.statusId) {
                    432, 434, 436, 438, 440 -> {
                        mBinding.actvMatchCurrentStatus.text = "Set ${BallMatchDealUtils.Volleyball.countSets(match.statusId)}"
                        mBinding.actvTwoTeamVsScore.text = "${match.vbScores?.pt?.get(0)} - ${match.vbScores?.pt?.get(1)}"
                        mBinding.ongoingScoreTextView.text = BallMatchDealUtils.Volleyball.countScore(match)
                        mBinding.ongoingScoreTextView.setTextColor(resources.getColor(R.color.color_EB4747))
                    }
                }

                // server 1 marks the home side as serving and 2 the away side; no server hides
                // both icons.
                if (match.vbScores?.server != null) {
                    when(match.vbScores?.server){
                        1 ->{
                            mBinding.homeTeamPlayingIcon.visibility = View.VISIBLE
                            mBinding.awayTeamPlayingIcon.visibility = View.INVISIBLE

                        }
                        2 ->{
                            mBinding.awayTeamPlayingIcon.visibility = View.VISIBLE
                            mBinding.homeTeamPlayingIcon.visibility = View.INVISIBLE
                        }
                    }

                }else{
                    mBinding.homeTeamPlayingIcon.visibility = View.INVISIBLE
                    mBinding.awayTeamPlayingIcon.visibility = View.INVISIBLE
                }

                // Status 5 uses the live layout but replaces the status label with the abort text.
                if (match.matchStatus == 5) {
                    mBinding.actvMatchCurrentStatus.text = getString(R.string.sscore_sdk_abort)
                }
            }
            //未开赛,推迟,腰斩,取消,待定
            1, 4, 6, 7, 8 -> {

                mBinding.ongoingScoreTextView.visibility = View.GONE
                mBinding.homeTeamPlayingIcon.visibility = View.INVISIBLE
                mBinding.awayTeamPlayingIcon.visibility = View.INVISIBLE
                mBinding.actvTwoTeamVsScore.text = "VS"
                // A status-1 match already past its start time shows "00:00:00"; one starting
                // within 24 hours hides the score text and runs a countdown; a later one shows the
                // day count in Chinese or English.
                if (match.matchStatus == 1) {
                    mBinding.actvMatchCurrentStatus.visibility = View.INVISIBLE
                    //当前时间已经超过赛事开始事件 比分不确定  显示00:00:00
                    if (System.currentTimeMillis() > (match.matchTime * 1000)) {
                        mBinding.actvTwoTeamVsScore.text = "00:00:00"
                        mBinding.actvTwoTeamVsScore.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            21F
                        )
                    } else {
                        //未开赛 是否是24小时以内
                        if (MatchDateTimeUtils.isIn24Hours(match.matchTime)) {
                            //倒计时
                            mBinding.actvTwoTeamVsScore.visibility = View.GONE
                            startCountDownTextView(
                                MatchDateTimeUtils.diffNow(
                                    match.matchTime,
                                    TimeZoneUtils.getAppTimeZone()
                                )
                            )
                        } else {

                            //未开赛 不在24小时之内   显示天数后
                            val days = MatchTimeHelper.calcPendingDays(match.matchTime)
                            //未开赛 不在24小时之内   显示天数后
                            val statusStr = if (LanguageHelper.isChinese(this))
                                "$days 天后"
                            else
                                "In $days days"
                            mBinding.actvTwoTeamVsScore.text = statusStr
                            mBinding.actvTwoTeamVsScore.setTextSize(
                                TypedValue.COMPLEX_UNIT_SP,
                                21F
                            )

                        }
                    }

                } else {
                    mBinding.actvMatchCurrentStatus.visibility = View.VISIBLE
                    mBinding.actvMatchCurrentStatus.setTextColor(Color.parseColor("#EB4747"))

                    when (match.matchStatus) {
                        4 -> {
                            mBinding.actvMatchCurrentStatus.text = getString(R.string.sscore_sdk_delay)
                        }
                        6 -> {
                            mBinding.actvMatchCurrentStatus.text = getString(R.string.sscore_sdk_scrapped)
                        }
                        7 -> {
                            mBinding.actvMatchCurrentStatus.text = getString(R.string.sscore_sdk_cancel)
                        }
                        8 -> {
                            mBinding.actvMatchCurrentStatus.text = getString(R.string.sscore_sdk_undetermined)
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates the countdown view into its container and starts it from the difference returned by
     * MatchDateTimeUtils.diffNow.
     */
    private fun startCountDownTextView(differenceValue: Long) {

        mBinding.flCountDown.tag = "test1"
        mBinding.flCountDown.visibility = View.VISIBLE
        val binding =
            DataBindingUtil.inflate<ViewFootballMatchDetailsTimeCountBinding>(
                LayoutInflater.from(this),
                R.layout.view_football_match_details_time_count,null,false)
        mBinding.flCountDown.addView(binding.root)
        binding.cvDownText.start(differenceValue)
    }

    /**
     * Builds the animation WebView at zero height and adds it to the container; onPageFinished
     * then gives it width * 0.45, so it appears only once a page has loaded.
     */
    private fun initAnimation() {
        animationView = WebView(this)
        // Asks parents not to intercept touches, so gestures inside the animation are not taken by
        // the pager or the app bar.
        animationView!!.setOnTouchListener { v, event ->
            animationView!!.requestDisallowInterceptTouchEvent(true)
            return@setOnTouchListener false
        }
        val settings = animationView!!.settings
        settings?.apply {
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = false
            domStorageEnabled = false
            allowFileAccess = true
            builtInZoomControls = false
            useWideViewPort = true
            loadWithOverviewMode = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadsImagesAutomatically = true
            defaultTextEncodingName = "utf-8"
            displayZoomControls = false
            pluginsEnabled = true
        }
        animationView!!.webViewClient = object : WebViewClient() {
            // Every navigation is loaded in this same view.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                view.loadUrl(request.url.toString())
                return true
            }
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {

                // Requests whose path contains "tracker/bar/" or "tracker/icon/" are answered with
                // the bundled applogo.png; if that asset cannot be opened the request loads
                // normally.
                if (request.url.path!!.contains("tracker/bar/") || request.url.path!!.contains("tracker/icon/")) {
                    try {
                        val stream = assets.open("applogo.png")
                        return WebResourceResponse("image/png", "UTF-8", stream)
                    } catch (e: IOException) {
                    }
                }
                return super.shouldInterceptRequest(view, request)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.height = (ScreenUtils.getAppScreenWidth() * 0.45).toInt()
                animationView!!.layoutParams = params
            }

            }

        val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        params.height = 0
        animationView!!.layoutParams = params
        mBinding.flAnimation.addView(animationView)

    }
    /**
     * Checks only the single videoUrl field; the channel list used by initVideoChannelData is a
     * separate field.
     */
    private fun checkHasVideo(): Boolean {
        return data.matchDetailsResultBean?.result?.match?.videoUrl?.isNotEmpty() == true
    }


    /**
     * Always true.
     */
    override fun isNeedPopWindowWhileFootballGoals(): Boolean = true

    override fun getViewModelClass(): Class<FootballCommonMatchDetailsViewModel> = FootballCommonMatchDetailsViewModel::class.java

    /**
     * A window cover that belongs to another match is removed before the player resumes; in video
     * mode a floating window of another match is closed.
     */
    override fun onResume() {
        super.onResume()
        videoView?.run {
            if (mBinding.clVideoWindowContent.visibility == View.VISIBLE && WindowsVideoHelper.currentMatchId != matchId) {
                mBinding.clVideoWindowContent.visibility = View.GONE
            }
            resume()
        }
        // In video mode a floating window of another match is closed
        if (currentShowMode == MODE_SHOW_VIDEO && WindowsVideoHelper.windowShow && WindowsVideoHelper.currentMatchId != matchId) WindowsVideoHelper.dismiss()
    }


    /**
     * Pauses the page player whenever the activity leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        videoView?.run {
            pause()
        }
    }


    override fun useSkeletonLoading(): Boolean = true

    override fun getSkeletonLoadingLayout(): Int = R.layout.skeleton_match_details
    private fun initVideo() {
    }

    override fun initToolbar() {

    }

    /**
     * Releases the player, ends the RxBus subscriptions, unbinds the cast service bound in onStart
     * and disconnects any cast device.
     */
    override fun onDestroy() {
        super.onDestroy()
        videoView?.run {
            release()
            videoView = null
        }
        disposable.dispose()
        DLNACastHelper.unbindCastService(this)
        mDevice?.let {
            DLNACastManager.disconnectDevice(it)
        }

        WindowsVideoHelper.setCurrentPager(false)
    }
    /**
     * Binds the cast service on every start; onDestroy unbinds it.
     */
    override fun onStart() {
        super.onStart()
        DLNACastHelper.bindCastService(this)
    }
    /**
     * Outside MODE_SHOW_TEAM, disableScroll is set so later setAppBarCanExpanded calls change
     * nothing.
     */
    private fun checkAndSetCurrentPageScroll() {

        // Scrolling of the app bar is only allowed in MODE_SHOW_TEAM
        if (currentShowMode != MODE_SHOW_TEAM) {
            disableScroll = true
            val appBarLayoutLayoutParams = mBinding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
            mBinding.appBarLayout.setExpanded(true)
            // 移除 SCROLL 标志
            appBarLayoutLayoutParams.scrollFlags =
                0
            // Scroll flags take effect only once the changed layout params are set back on the
            // view.
            mBinding.collapsingToolbarLayout.layoutParams = appBarLayoutLayoutParams
        } else {
            disableScroll = false
            setAppBarCanExpanded(true)
        }
    }

    /**
     * Lets the header collapse (scroll plus exit-until-collapsed) or expands it and removes the
     * flags. It does nothing while disableScroll is set, and the page at index 1 always keeps the
     * header fixed.
     */
    private fun setAppBarCanExpanded(
        canExpanded: Boolean
    ) {
        if (disableScroll) return
        var canExpand = canExpanded
        // The page at index 1 keeps the app bar expanded
        if (mBinding.viewPager.currentItem == 1) {
            canExpand = false
        }

        val appBarLayoutLayoutParams = mBinding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams

        if (canExpand) {
            // 添加 SCROLL 标志
            appBarLayoutLayoutParams.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {

            mBinding.appBarLayout.setExpanded(true)
            // 移除 SCROLL 标志
            appBarLayoutLayoutParams.scrollFlags =
                0
        }
        mBinding.collapsingToolbarLayout.layoutParams = appBarLayoutLayoutParams
    }

    /**
     * Back closes the advert fullscreen first, then the live fullscreen, then returns from video
     * or animation to team mode; only then, or while a floating window shows, does it leave the
     * page.
     */
    override fun onBackPressed() {

        if (playerControlView?.isFullScreen == true) {
            playerControlView?.closeFullScreen()
        } else if (liveControlView?.isFullScreen == true) {
            liveControlView?.closeFullScreen()
        } else {
            // Without a floating window the page first returns to MODE_SHOW_TEAM
            if (!WindowsVideoHelper.windowShow && currentShowMode != MODE_SHOW_TEAM) {
                currentShowMode = MODE_SHOW_TEAM
                switchCurrentViewStatusToSuiteMode()
            } else {
                WindowsVideoHelper.setCurrentPager(false)
                super.onBackPressed()
            }
        }
    }

    /** Sends the video to the connected cast device and plays it there. */
    private fun play(videoUrl: String?) {
        // A null URL, no connected device or a rejected URI all end in the failure toast; play is
        // only tried after the URI is accepted.
        if (videoUrl == null || deviceControl?.setAVTransportURI(videoUrl, "info") != true) {
            ToastUtils.showShort("投屏失败")
            return
        }
        if (deviceControl?.play() == true) {
            ToastUtils.showShort("正在播放")
        }
    }

    /**
     * Away counterpart of openSecondHomeTeamDetails, reading the second awayTeams entry.
     */
    private fun openSecondAwayTeamDetails(match: Match, activity: VolleyballMatchDetailsActivity, view: View) {
        val awayTeamId = if (!match.awayTeams.isNullOrEmpty()) match.awayTeams!![1].id else activity.data.matchDetailsResultBean!!.result!!.match!!.awayTeam!!.id
        if (activity.data.matchDetailsResultBean!!.result!!.match!!.awayTeam!!.isEnable != 1) return
        RouterNavigator.Volleyball.naviToVolleyballTeamDetailsActivity(
            activity, awayTeamId, 0, CollectionCommunicateBean.createPoster("${activity::class.java.simpleName}AwayTeam", 0, awayTeamId)
        )
    }

    /**
     * Away counterpart of toggleHomeTeamCollection: it reads awayCollectStatus and passes side 2
     * to both callbacks.
     */
    private fun toggleAwayTeamCollection(activity: VolleyballMatchDetailsActivity, match: Match, view: View) {
        if (!UserInfoManager.instance.isUserLogin()) {
            RouterNavigator.MoreAndUser.naviToLoginActivity(activity.getContext())
            return
        }
        view.isClickable = false
        val id = match.awayTeam!!.id ?: return
        if (activity.data.matchDetailsResultBean?.awayCollectStatus == 1) {
            CollectionApi.cancelCollectionTeam(10, id, CancelTeamCollectionCallback(activity, view, 2))
        } else {
            CollectionApi.collectionTeam(10, id, CollectTeamCallback(activity, view, 2))
        }
    }

    /** Counts the image advert down from count, a second a tick, then hands over to the video. */
    private class CountDownRunnable(private var count: Int, private val callback: () -> Unit, private val activity: VolleyballMatchDetailsActivity) : Runnable {
        override fun run() {
            // Example: count 3 shows "3s"; ticks one second apart give "2s", then "1s", and the
            // third tick reaches 0, hides the advert and calls callback.
            count--
            if (count <= 0) {
                activity.mBinding.flAdvertContainer.visibility = View.GONE
                callback()
            } else {
                activity.mBinding.tvJumpBtn.text = "${count}s"
                activity.mBinding.root.postDelayed(this, 1000)
            }
        }
    }

    /** The advert video: a tap opens its link, its end or skip starts the match's video. */
    private class AdvertVideoActionListener(
        private val advertInfo: OpenAdvertInfo, private val activity: VolleyballMatchDetailsActivity, private val callback: () -> Unit
    ) : VideoAdvertPlayerControlView.IVideoActionListener {
        override fun onAdvertClick() {
            if (advertInfo.jumpType == "1" && !advertInfo.jumpUrl.isNullOrEmpty()) {
                runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(advertInfo.jumpUrl))) }
            }
        }

        /**
         * The end of the advert hands over to the match video.
         */
        override fun onAdvertFinish() = callback()
    }

    /**
     * Fills the shared location arrays; called from the posts in findTeamInfoLocationAtScreen
     * after layout.
     */
    private fun findMatchTimeLocation(activity: VolleyballMatchDetailsActivity) =
        activity.mBinding.actvMatchTime.getLocationOnScreen(matchTimeLocation)

    private fun findHomeTeamSectionLocation(activity: VolleyballMatchDetailsActivity) =
        activity.mBinding.homeTeamSection.getLocationOnScreen(homePlayerAvatarLocation)

    private fun findAwayTeamSectionLocation(activity: VolleyballMatchDetailsActivity) =
        activity.mBinding.awayTeamSection.getLocationOnScreen(awayPlayerAvatarLocation)

    private fun findVsScoreLocation(activity: VolleyballMatchDetailsActivity) =
        activity.mBinding.actvTwoTeamVsScore.getLocationOnScreen(vsScoreTextLocation)

    private fun findToolbarLocation(activity: VolleyballMatchDetailsActivity) =
        activity.mBinding.toolbar.getLocationOnScreen(toolbarLocation)

    /**
     * Match follow results: cancel reports false and collect reports true to onMatchCollectResult,
     * along with the icon that was tapped.
     */
    class CancelMatchCollectionCallback(private val activity: VolleyballMatchDetailsActivity, private val view: View) : CollectionApi.OnDataOperateResult {
        override fun success() = activity.onMatchCollectResult(view, false)
    }

    class CollectMatchCallback(private val activity: VolleyballMatchDetailsActivity, private val view: View) : CollectionApi.OnDataOperateResult {
        override fun success() = activity.onMatchCollectResult(view, true)
    }

    /** A side's team follow; side 1 home, 2 away. */
    class CancelTeamCollectionCallback(private val activity: VolleyballMatchDetailsActivity, private val view: View, private val side: Int = 1) :
        CollectionApi.OnDataOperateResult {
        override fun success() = activity.onSideCollectResult(view, side, false)
    }

    class CollectTeamCallback(private val activity: VolleyballMatchDetailsActivity, private val view: View, private val side: Int = 1) :
        CollectionApi.OnDataOperateResult {
        override fun success() = activity.onSideCollectResult(view, side, true)
    }

    /**
     * Passes the tapped view and the new follow state to CollectionResultHelper, together with the
     * loaded bean and the match id.
     */
    private fun onMatchCollectResult(view: View, followed: Boolean) =
        CollectionResultHelper.onMatchCollected(view, followed, data.matchDetailsResultBean, matchId)

    /**
     * Same as onMatchCollectResult for a team, with side telling home from away.
     */
    private fun onSideCollectResult(view: View, side: Int, followed: Boolean) =
        CollectionResultHelper.onSideCollected(view, side, followed, data.matchDetailsResultBean)

    /**
     * The three header modes; their values are only compared with each other.
     */
    private companion object {
        const val MODE_SHOW_TEAM = 0x441
        const val MODE_SHOW_VIDEO = 0x442
        const val MODE_SHOW_ANIMATION = 0x443
    }
}
