/*
 * Displays one match page: a collapsing header with the teams, score and status, a tabbed pager of
 * per-match fragments, and an optional live stream or web animation in the header. preLoadView
 * reads the match id and flags from the intent, and afterLoadView asks the view model to load. The
 * onDataLoadedEvent observer stores the result in data and runs onDataLoaded, which opens the
 * socket, builds the tabs, fills the header and lays out the mode held in currentShowMode. Socket
 * pushes and bus events then change data in place, reach the fragments kept in fields, and redraw
 * the header through startDealMatchStatus. Header taps, the mode switch and the push handlers read
 * the lateinit data, so they depend on a finished load.
 */
package cn.ixnolia.sscore.module_ball.basketball.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.basketball.fragment.matchdetails.BasketballMatchOverviewFragment
import cn.ixnolia.sscore.module_ball.basketball.fragment.matchdetails.BasketballMatchRankingFragment
import cn.ixnolia.sscore.module_ball.basketball.fragment.matchdetails.BasketballMatchStatisticsFragment
import cn.ixnolia.sscore.module_ball.basketball.fragment.matchdetails.BasketballPlayerStatisticsFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.BallCommonChatFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.BallNewsFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchAnalysisDataExtra
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchAnalysisFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchCompetitionDetailsDialog
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchIntelligenceFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchOddsListFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchProductListFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchVoteExtraData
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchVoteListFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.TeamPlayerIntroductionDialog
import cn.ixnolia.sscore.module_ball.comball.fragment.collection.CollectionMatchStatusChanged
import cn.ixnolia.sscore.module_ball.comball.helper.CollectionResultHelper
import cn.ixnolia.sscore.module_ball.comball.helper.MatchTimeHelper
import cn.ixnolia.sscore.module_ball.comball.vm.BasketballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityBasketballMatchDetailsBinding
import cn.ixnolia.sscore.module_ball.football.activity.FootballMatchAnalysisScrollEvent
import com.android.cast.dlna.dmc.DLNACastManager
import com.android.cast.dlna.dmc.control.DeviceControl
import com.android.cast.dlna.dmc.control.OnDeviceControlListener
import com.blankj.utilcode.util.ToastUtils
import com.company.lib_core.arouter.RouterNavigator
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.OpenAdvertInfo
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.bean.module_ball.balldetails.matchdetails.Animation
import com.company.lib_core.bean.module_ball.balldetails.matchdetails.MatchDetailsBean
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
import com.company.lib_core.helper.NightModeHelper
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
import com.company.lib_core.widget.beat.CountdownRunBeatView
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
import com.cyrorex.commonlib.forkotlin.iface.IOnlineDataUpdater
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
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.fourthline.cling.model.meta.Device

/**
 * Activity behind the match page. It owns the loaded data, the fragment references that receive
 * pushes, the player, floating-window and cast state, and the header mode; the nested result
 * classes call back into it when a collection request succeeds.
 */
@Suppress("DEPRECATED_IDENTITY_EQUALS")
class BasketballMatchDetailsActivity : BaseMultiLanguageSupportMvvmActivity<ActivityBasketballMatchDetailsBinding, BasketballCommonMatchDetailsViewModel>() {

    /**
     * Read from KEY_ID_FOR_REQUEST_DATA. It is passed to the view model, every fragment factory
     * and the socket, and compared with push entries to pick the ones for this match; onNewIntent
     * replaces it only when the new id differs.
     */
    private var matchId: String? = null

    /**
     * Set only by the onDataLoadedEvent observer when the load returned details, so reading it
     * earlier throws; onMatchCollectStatusChanged checks isInitialized for that reason. Score
     * pushes and collection results change the beans inside it in place rather than replacing it.
     */
    lateinit var data: MatchDetailsCombinedData

    /**
     * initTabInfo appends titles and fragments in pairs, so one index names the same tab in both
     * lists. playerTabChat searches titles and the default-page code searches fragments on that
     * basis.
     */
    private val titleList: MutableList<String> = ArrayList()
    private val fragmentList: MutableList<Fragment> = ArrayList()

    /**
     * Kept so socket pushes and the minute timer can reach these fragments directly. Each stays
     * null when initTabInfo did not create its tab, and the ?. calls then drop the update.
     */
    private var matchOverviewFragment: BasketballMatchOverviewFragment? = null
    private var matchOddsFragment: MatchOddsListFragment? = null
    private var matchStatisticsFragment: BasketballMatchStatisticsFragment? = null
    private var matchRankingFragment: BasketballMatchRankingFragment? = null
    private var matchIntelligenceFragment: MatchIntelligenceFragment? = null
    private var playerStatisticsFragment: BasketballPlayerStatisticsFragment? = null

    /**
     * Rebuilt by initWebSocket on every load. It is public so the chat tab's data request can hand
     * this instance to its fragment, and it is null when the loaded data carries no socket URL.
     */
    var webSocketManager: WebSocketManager? = null

    // Video Screen Using
    var deviceControl: DeviceControl? = null
    /**
     * Cast device chosen in the search dialog. A new connection first disconnects it, and
     * onVideoBack and onDestroy disconnect it too.
     */
    private var mDevice: Device<*, *, *>? = null

    /**
     * Intent flags: fromProductList and anchorIndex choose the starting tab in initTabInfo, and
     * playerVideo makes initView start in video mode.
     */
    private var fromProductList: Boolean = false
    var collectionCommunicateBean: CollectionCommunicateBean? = null
    private var anchorIndex: Boolean = false
    private var playerVideo: Boolean = false

    /**
     * Created by initAnimation only when the data has an animation URL. playAnimation dereferences
     * it with !!, so animation mode must not be entered before that.
     */
    private var animationView: WebView? = null
    private lateinit var channelControlView: VideoChannelControlView
    private lateinit var completeView:CompleteView
    /**
     * Set by the first startCalculateMatchMinutes call so later calls update the existing
     * running-clock view instead of adding another one.
     */
    private var countDownFlag: Boolean = false
    private var countdownRunBeatView: CountdownRunBeatView? = null
    /**
     * Holds one of the MODE_SHOW_ constants. switchCurrentViewStatusToSuiteMode lays out the
     * header for it, and onBackPressed and checkAndSetCurrentPageScroll treat anything other than
     * MODE_SHOW_TEAM as a mode to leave first.
     */
    private var currentShowMode: Int = 0
    /**
     * While true, setAppBarCanExpanded returns at once, which keeps the app bar pinned open in
     * video and animation modes.
     */
    private var disableScroll: Boolean = false
    private lateinit var errorView:ErrorView
    private lateinit var gestureControlView: GestureView
    private var liveControlView: LiveControlView? = null
    var playerControlView: VideoAdvertPlayerControlView? = null
    private lateinit var topTitleWithFunction:TopTitleWithFunction
    /**
     * Current stream URL. initVideoChannelData sets it to the first entry of videoUrlList, a
     * channel pick replaces it, and the floating window and casting read it too.
     */
    private var videoPlayerUrl: String? = null
    private var videoPreviewThumb: ImageView? = null
    var videoView: VideoView<IjkPlayer>? = null

    /**
     * Stays true until the first non-zero app bar offset has been seen, and
     * scrollPlayerAvatarAndVsInfo does nothing while it is true. The listener clears it after
     * calling that method, so the first non-zero offset is itself skipped.
     */
    private var isFirstStatusOffset = true
    /**
     * Screen positions as [x, y], filled after layout by findTeamInfoLocationAtScreen in team
     * mode. The scroll math uses the y gaps between the match name and each moving view, and until
     * filled every entry is 0.
     */
    private val matchNameLocation = IntArray(2)
    private val matchTimeLocation = IntArray(2)
    private val homePlayerAvatarLocation = IntArray(2)
    private val awayPlayerAvatarLocation = IntArray(2)
    private val vsScoreTextLocation = IntArray(2)

    /**
     * Handles a new request for this instance. A different id shows the skeleton and makes the
     * view model load the new match; the same id is ignored, and the other intent flags are not
     * read again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val requestedId = intent.getStringExtra("KEY_ID_FOR_REQUEST_DATA")
        if (matchId != requestedId) {
            matchId = requestedId
            changeStatusViewToLoading()
            mViewModel.init(matchId)
        }
    }

    /**
     * Runs before the layout loads. The optional KEY_DATA_POJO JSON is parsed into
     * collectionCommunicateBean; a missing value gives null, and a parse exception is caught,
     * leaving the bean unset. Without a match id the activity finishes, since there is nothing to
     * load.
     */
    override fun preLoadView() {
        super.preLoadView()
        matchId = intent.getStringExtra("KEY_ID_FOR_REQUEST_DATA")
        fromProductList = intent.getBooleanExtra("KEY_FROM_PRODUCT_LIST", false)
        anchorIndex = intent.getBooleanExtra("KEY_TAB_INDEX", false)
        playerVideo = intent.getBooleanExtra("KEY_STATUS", false)
        try {
            val data = intent.getStringExtra("KEY_DATA_POJO")
            collectionCommunicateBean = Gson().fromJson<CollectionCommunicateBean>(
                data,
                CollectionCommunicateBean::class.java
            )
            Log.d(TAG, "preLoadView: 转换成功$collectionCommunicateBean")
        } catch (e: Exception) {

        }
        if (StringUtils.isEmpty(matchId)) {
            finish()
        }
    }

    override fun getContentViewResourceId(): Int = R.layout.activity_basketball_match_details

    /**
     * Sets up the header before any data exists: immersive status bar, the team block's top
     * offset, the starting mode, the app bar offset listener and the click handlers. Handlers that
     * read data only work after a load.
     */
    override fun initView() {
        super.initView()
        initImmersionBar(true)
        // Reassigning the params object makes the layout pick up any change to it.
        val bar = mBinding!!.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        mBinding!!.collapsingToolbarLayout.layoutParams = bar

        val layoutParams =
            mBinding!!.clModeTeamShow.layoutParams as CollapsingToolbarLayout.LayoutParams
        // Places the team block below a 50dp title row plus the status bar; at 3x density with a
        // 63 px status bar that is 150 + 63 = 213 px.
        layoutParams.topMargin = SizeUtils.dp2px(50f) + BarUtils.getStatusBarHeight()

        // Only the starting value. The header is laid out for it when onDataLoaded calls
        // switchCurrentViewStatusToSuiteMode, and initTopTeamInfoAndDealMatchStatus can still
        // change it to video.
        currentShowMode = if (playerVideo) MODE_SHOW_VIDEO else MODE_SHOW_TEAM

        // Every offset change fades the header details and moves the avatars and score.
        // verticalOffset is 0 when fully expanded and grows negative as the header collapses.
        mBinding!!.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            hideViewAndShowView(appBarLayout.totalScrollRange, verticalOffset)
            scrollPlayerAvatarAndVsInfo(appBarLayout.totalScrollRange, verticalOffset)
            if (verticalOffset != 0) isFirstStatusOffset = false
        })

        mBinding!!.acivTopTitleBack.setOnClickListener { onBackPressed() }

        mBinding!!.acivVideoTitleBack.setOnClickListener { onBackPressed() }

        // The video button refuses matches that have not started, and sends guests to a login
        // dialog when touristIsJoinLiveRoom is 0. Otherwise it enters video mode and jumps to the
        // chat tab.
        mBinding!!.llMatchPlaySourceVideo.setOnClickListener {
            if (data.matchDetailsResultBean?.result?.match?.matchStatus == MATCH_NOT_STARTED) {
                ToastUtil.toast(this, R.string.sscore_sdk_match_no_started)
                return@setOnClickListener
            }
            if (!UserInfoManager.getInstance().isUserLogin && data.matchDetailsResultBean?.touristIsJoinLiveRoom == 0) {
                UserNeedLoginDialog.newInstance().show(supportFragmentManager, "UserNeedLoginDialog")
            } else {
                currentShowMode = MODE_SHOW_VIDEO
                switchCurrentViewStatusToSuiteMode()
                playerTabChat()
            }
        }

        // Animation mode needs animationView, which exists only if initAnimation ran for this
        // data.
        mBinding!!.llMatchPlaySourceAnimation.setOnClickListener {

            currentShowMode = MODE_SHOW_ANIMATION
            switchCurrentViewStatusToSuiteMode()
        }

        mBinding!!.acivTopAnimationBack.setOnClickListener {
            onBackPressed()
        }

        mBinding!!.acivScreenBack.setOnClickListener { onBackPressed() }

        // Casting starts from the cast overlay here and from the player's top bar; both pass the
        // current stream URL.
        mBinding!!.srtvScreenChanger.setOnClickListener { screenSelect(videoPlayerUrl) }

        // Closing the cast overlay stops playback on the remote device and resumes the local
        // player.
        mBinding!!.acivScreenClose.setOnClickListener {
            deviceControl?.stop()
            videoView?.resume()
            mBinding!!.clVideoScreenContent.visibility = View.GONE
        }

        mBinding!!.acivWindowBack.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Ticks once a minute on the main thread and asks the overview fragment to refresh its running
     * info with no payload. onSubscribe puts the subscription into disposableInterval, which is
     * how startDealMatchStatus knows a timer is running; clearing that container stops it.
     */
    private fun initInterval() {
        Observable.interval(60 * 1000, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        disposableInterval.add(d)
                    }

                    override fun onNext(t: Long) {
                        matchOverviewFragment?.onOverviewRunningInfoChanged(null)
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Selects the tab titled as chat. When the chat switch is off no title matches and the pager
     * goes to index 0.
     */
    private fun playerTabChat(){
        var page = 0
        for (index in titleList.indices)
            if (titleList[index] == getString(R.string.sscore_sdk_chat)) {
                page = index
                break
            }
        mBinding!!.viewPager.currentItem = page
    }

    override fun initRootStatusLayout(): View = mBinding!!.root

    /**
     * Enables the back button on the error view, then starts the first load; the result comes back
     * through onDataLoadedEvent.
     */
    override fun afterLoadView() {
        enableErrorViewBackButton()
        mViewModel.init(matchId)
    }

    override fun retry() {
        // Retry refreshes the existing view model state instead of calling init again. The
        // skeleton covers the header again, whose taps read the data, until it has loaded.
        changeStatusViewToLoading()
        mViewModel.refreshData()
    }


    /**
     * Two containers are used because the bus subscriptions return RxJava 2 disposables and the
     * minute timer returns RxJava 3 ones; both are disposed in onDestroy.
     */
    private val disposable by lazy { CompositeDisposable() }
    private val disposableInterval: io.reactivex.rxjava3.disposables.CompositeDisposable by lazy { io.reactivex.rxjava3.disposables.CompositeDisposable() }

    /**
     * Lets the avatars and the score block move up with the collapsing header only until each has
     * travelled its gap to the match-name row, then holds them there. The avatars also slide up to
     * 24dp toward the centre and scale with the scroll.
     */
    private fun scrollPlayerAvatarAndVsInfo(totalScrollRange: Int, verticalOffset: Int) {
        if (isFirstStatusOffset) {
            return
        }

        val playerAvatarTotalRemovableHeight = abs(matchNameLocation[0] - homePlayerAvatarLocation[0])
        // Distance the home avatar may travel: its vertical gap to the match name plus 6dp. The
        // away avatar uses the same rule below.
        val playerAvatarRemovableDistance = abs(matchNameLocation[1] - homePlayerAvatarLocation[1])
        val playerAvatarTotalRemovableDistance =
                playerAvatarRemovableDistance + SizeUtils.dp2px(6F)

        val awayPlayerAvatarTotalRemovableHeight = abs(matchNameLocation[0] - awayPlayerAvatarLocation[0])
        val awayPlayerAvatarRemovableDistance = abs(matchNameLocation[1] - awayPlayerAvatarLocation[1])
        val awayPlayerAvatarTotalRemovableDistance = awayPlayerAvatarRemovableDistance + SizeUtils.dp2px(6F)

        val vsScoreTextTotalRemovableHeight = abs(matchNameLocation[0] - vsScoreTextLocation[0])
        val vsScoreRemovableDistance = abs(matchNameLocation[1] - vsScoreTextLocation[1])

        val homePlayerAvatarTotalMovableDistance = playerAvatarTotalRemovableDistance * 1F
        val awayPlayerAvatarTotalMovableDistance = awayPlayerAvatarTotalRemovableDistance * 1F
        val vsScoreTextTotalMovableDistance = vsScoreRemovableDistance * 1F

        // Ratio of the offset to that distance, clamped to [-1, 1]. With a 200 px distance, an
        // offset of -120 gives -0.6 and -300 gives -1.
        var currentHomePlayerAvatarScrollPercentage = (verticalOffset * 1F) / homePlayerAvatarTotalMovableDistance
        if (currentHomePlayerAvatarScrollPercentage > 1) {
            currentHomePlayerAvatarScrollPercentage = 1F
        }
        if (currentHomePlayerAvatarScrollPercentage <= -1) {
            currentHomePlayerAvatarScrollPercentage = -1F
        }
        // Within range this equals verticalOffset, so the translation below cancels to 0 and the
        // avatar scrolls with the header. Once clamped it is -distance, so at offset -300
        // translationY is 300 - 200 = 100 and the avatar has moved up only 200 px.
        val currentHomePlayerAvatarScrollDistance =
                homePlayerAvatarTotalMovableDistance * currentHomePlayerAvatarScrollPercentage

        // 未限制范围的比例，用于头像缩放
        val awayPlayerAvatarScrollRate = (verticalOffset * 1F) / awayPlayerAvatarTotalRemovableDistance
        // The clamped copy drives translation, while the unclamped rate above drives the scaling
        // of both avatars.
        var currentAwayPlayerAvatarScrollPercentage = awayPlayerAvatarScrollRate
        if (currentAwayPlayerAvatarScrollPercentage > 1) {
            currentAwayPlayerAvatarScrollPercentage = 1F
        }
        if (currentAwayPlayerAvatarScrollPercentage <= -1) {
            currentAwayPlayerAvatarScrollPercentage = -1F
        }
        val currentAwayPlayerAvatarScrollDistance =
                awayPlayerAvatarTotalMovableDistance * currentAwayPlayerAvatarScrollPercentage

        // Same clamping for the score block, whose distance has no 6dp margin.
        var currentVsScoreScrollPercentage = (verticalOffset * 1F) / vsScoreRemovableDistance
        if (currentVsScoreScrollPercentage > 1) {
            currentVsScoreScrollPercentage = 1F
        }
        if (currentVsScoreScrollPercentage <= -1) {
            currentVsScoreScrollPercentage = -1F
        }
        val currentVsScoreScrollDistance =
                vsScoreTextTotalMovableDistance * currentVsScoreScrollPercentage

        // Translating by -verticalOffset alone would cancel the collapse and hold a view still;
        // adding the clamped distance lets it scroll until its limit.
        val currentMoveDistance = -verticalOffset

        mBinding.apply {
            flMatchHomeTeamPlayerAvatar.apply { translationY = currentMoveDistance + currentHomePlayerAvatarScrollDistance }
            flMatchAwayTeamPlayerAvatar.apply { translationY = currentMoveDistance + currentAwayPlayerAvatarScrollDistance }

            // The horizontal shift follows the clamped ratio up to 24dp: at -1 the home avatar
            // moves 24dp right and the away avatar 24dp left.
            flMatchHomeTeamPlayerAvatar.apply { translationX = -currentHomePlayerAvatarScrollPercentage * SizeUtils.dp2px(24F) }
            flMatchAwayTeamPlayerAvatar.apply { translationX = currentAwayPlayerAvatarScrollPercentage * SizeUtils.dp2px(24F) }

            llCountDownAndVsScore.apply { translationY = currentMoveDistance + currentVsScoreScrollDistance }

            // Scale uses the unclamped away ratio, so it keeps shrinking past the limit: a ratio
            // of -1 gives 0.875 and -2 gives 0.75. Both avatars share that value.
            flMatchHomeTeamPlayerAvatar.apply { scaleX = (1 + awayPlayerAvatarScrollRate / 8F) }
            flMatchHomeTeamPlayerAvatar.apply { scaleY = (1 + awayPlayerAvatarScrollRate / 8F) }
            flMatchAwayTeamPlayerAvatar.apply { scaleX = (1 + awayPlayerAvatarScrollRate / 8F) }
            flMatchAwayTeamPlayerAvatar.apply { scaleY = (1 + awayPlayerAvatarScrollRate / 8F) }
            // At full expansion the new positions are logged after layout; nothing is stored.
            if (verticalOffset == 0) {
                flMatchHomeTeamPlayerAvatar.post(Runnable {
                    val location = IntArray(2)
                    flMatchHomeTeamPlayerAvatar.getLocationOnScreen(location)
                    Log.d(TAG, "c: acivMatchHomeTeamPlayerAvatarOld x:${homePlayerAvatarLocation[0]}y:${homePlayerAvatarLocation[1]}")
                    Log.d(TAG, "run: acivMatchHomeTeamPlayerAvatarNew x:${location[0]}y:${location[1]}")
                    Log.d(TAG, "run: acivMatchHomeTeamPlayerAvatar ${homePlayerAvatarLocation[1] - location[1]}")
                    Log.d(TAG, "run: ${BarUtils.getStatusBarHeight()}")
                })
                llCountDownAndVsScore.post {
                    val location = IntArray(2)
                    llCountDownAndVsScore.getLocationOnScreen(location)
                    Log.d(TAG, "clTwoTeamVsInfo: ${location[1]}")
                }
            }
        }
    }

    /**
     * Fades the header details over the first quarter of the scroll range. With a range of 400 px
     * the fade spans 100 px: offset -50 gives alpha 0.5, -100 gives 0, and further scrolling gives
     * negative values.
     */
    private fun hideViewAndShowView(totalScrollRange: Int, verticalOffset: Int) {
        val maxScrollValue = totalScrollRange / 4F
        val currentOffsetDistance = abs(verticalOffset)

        val currentHideViewChangeAlpha = 1 - (currentOffsetDistance * 1F / maxScrollValue)
        val viewArray = arrayOf<View>(
                mBinding.clMatchPlaySourceVideoAndAnimation,
                mBinding.actvMatchHomeTeamPlayerName,
                mBinding.actvMatchAwayTeamPlayerName,

                mBinding.acivMatchFavoriteStatusHomeTeamPlayer,
                mBinding.acivMatchFavoriteStatusAwayTeamPlayer,

                mBinding.actvMatchOvertimeInfo,
                mBinding.llTopCurrentMatchStatus,
                mBinding.actvMatchTeamName,

                mBinding.actvMatchTime,
                mBinding.acivCompetitionSelect
        )

        setViewAlpha(currentHideViewChangeAlpha, *viewArray)
    }

    /**
     * Applies one alpha value to every view passed in.
     */
    private fun setViewAlpha(currentAlpha: Float, vararg view: View) {
        view.forEach {
            it.alpha = currentAlpha
        }
    }

    //通过切换View修改不同的CollapsingToolbarLayout.LayoutParams可以实现不同的效果
    private fun switchCurrentViewStatusToSuiteMode() {
        // Scroll flags are set for the new mode first, so video and animation modes start from a
        // pinned, expanded app bar.
        checkAndSetCurrentPageScroll()
        // In every mode the toolbar is pinned at the title row's measured height, below the status
        // bar.
        val layoutParams = (mBinding.toolbar.layoutParams as CollapsingToolbarLayout.LayoutParams)

        layoutParams.apply {
            height = SizeUtils.getMeasuredHeight(mBinding.clTopTitle)
            topMargin = BarUtils.getStatusBarHeight()
            Log.d(TAG, "switchCurrentViewStatusToSuiteMode: height$height")
            collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN
        }
        mBinding.toolbar.layoutParams = layoutParams
        val appBarParams = (mBinding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams)

        // Each branch shows one of the three header layouts and sizes the collapsing layout for
        // it; the team and animation branches release any local player first.
        when (currentShowMode) {
            MODE_SHOW_TEAM -> {
                Log.d(TAG, "switchCurrentViewStatusToSuiteMode:MODE_SHOW_TEAM")
                videoView?.release()
                mBinding.clModeTeamShow.visibility = View.VISIBLE
                mBinding.clModeVideo.visibility = View.GONE
                mBinding.clModeAnimation.visibility = View.GONE

                mBinding.toolbar.visibility = View.VISIBLE
                if (!NightModeHelper.isNightMode(getContext())) {
                    mBinding.appBarLayout.setBackgroundResource(R.drawable.bg_basketball_match_main_top)
                }

                appBarParams.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                mBinding.collapsingToolbarLayout.layoutParams = appBarParams
                // Positions are captured again after layout because the header height has just
                // changed, and the scroll math depends on them.
                findTeamInfoLocationAtScreen()
            }
            MODE_SHOW_VIDEO -> {
                Log.d(TAG, "switchCurrentViewStatusToSuiteMode: MODE_SHOW_VIDEO")
                mBinding.clModeTeamShow.visibility = View.GONE
                mBinding.clModeVideo.visibility = View.VISIBLE
                mBinding.acivVideoTitleBack.visibility = View.VISIBLE
                mBinding.clModeAnimation.visibility = View.GONE
                mBinding.toolbar.visibility = View.GONE

                // Height fits a 16:9 player plus the status bar: a 1080 px wide screen gives 1080
                // × 0.5625 = 607.5, truncated to 607, plus the status bar.
                appBarParams.apply {
                    //默认16:9，如果需要更改 (9 / 16F)
                    height = (ScreenUtils.getScreenWidth() * (9 / 16F)).toInt() + BarUtils.getStatusBarHeight()
                }

                mBinding.collapsingToolbarLayout.layoutParams = appBarParams
                // A showing floating window is closed before inline playback starts.
                if (WindowsVideoHelper.windowShow) {
                    WindowsVideoHelper.dismiss()
                }
                // With no pre-roll advert the stream starts at once. Type 1 shows an image advert
                // and type 2 a video advert, each calling playVideo when done; other types start
                // the stream directly. videoPositionAd goes to the in-player advert control in
                // every case.
                if (data.videoAdvert == null) {
                    playVideo(data.videoPositionAd)
                } else {
                    val videoAdvert = data.videoAdvert!!
                    when (videoAdvert.type) {
                        1 -> {
                            showAdvertImg(videoAdvert) {
                                playVideo(data.videoPositionAd)
                            }
                        }
                        2 -> {
                            showAdvertVideo(videoAdvert) {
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
                Log.d(TAG, "switchCurrentViewStatusToSuiteMode: MODE_SHOW_ANIMATION")
                videoView?.release()
                mBinding.clModeTeamShow.visibility = View.GONE
                mBinding.clModeVideo.visibility = View.GONE
                mBinding.clModeAnimation.visibility = View.VISIBLE
                mBinding.toolbar.visibility = View.VISIBLE

                // Both beans are dereferenced with !!, so animation mode needs a loaded result.
                val matchDetailsResultBean = data.matchDetailsResultBean!!
                val result = matchDetailsResultBean.result!!
                val animation = result.animation

//                状态栏高度 + 44dp(返回按钮高度) + 动画高度 + 44dp(标题栏高度)
                appBarParams.apply {
                    // Height adds the status bar, the 44dp back row, the animation area at 0.505
                    // of the width and a 44dp title row. At width 1080 and 3x density with a 63 px
                    // status bar: 63 + 132 + 545.4 + 132 = 872.4, stored as 872.
                    height = (BarUtils.getStatusBarHeight() + SizeUtils.dp2px(44f) +
                            ScreenUtils.getAppScreenWidth() * 0.505 + SizeUtils.dp2px(44f)).toInt()
                }
                mBinding.collapsingToolbarLayout.layoutParams = appBarParams
                // The back button is pushed below the status bar; the params object is changed in
                // place.
                val params = mBinding.acivTopAnimationBack.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = BarUtils.getStatusBarHeight()
                playAnimation()
            }
        }
    }

    /**
     * 显示广告图片页面
     */
    private fun showAdvertImg(advertInfo: OpenAdvertInfo, callback: () -> Unit) {
        // The image advert covers the player area while the countdown runs, then hides itself and
        // runs callback.
        mBinding.flAdvertContainer.visibility = View.VISIBLE
        val advertImg = advertInfo.image
        GlideUtils.loadImage(advertImg, mBinding.ivAdvertImg)
        // Counts down 3, 2, 1 on the label, one post per second. The third tick reaches 0, hides
        // the advert and calls callback, so the stream starts about 3 s after the advert appears.
        var countDown = 3
        mBinding.tvJumpBtn.text = "${countDown}s"
        // 每秒刷新倒计时，结束后关闭广告并回调
        val countDownRunnable = object : Runnable {
            override fun run() {
                countDown--
                if (countDown <= 0) {
                    mBinding.flAdvertContainer.visibility = View.GONE
                    callback.invoke()
                } else {
                    mBinding.tvJumpBtn.text = "${countDown}s"
                    mBinding.root.postDelayed(this, 1000)
                }
            }
        }
        mBinding.root.postDelayed(countDownRunnable, 1000)
        // A tap opens jumpUrl in an outside viewer only when jumpType is "1" and the URL is not
        // empty. Failures, such as no app handling the URI, are printed and ignored.
        mBinding.ivAdvertImg.setOnClickListener {
            //跳转
            if (advertInfo.jumpType == "1"){
                val advertJumpUrl = advertInfo.jumpUrl
                if (advertJumpUrl.isNullOrEmpty())return@setOnClickListener
                try {
                    val uri = Uri.parse(advertJumpUrl)
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = uri
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 显示广告视频播放页面
     */
    private fun showAdvertVideo(advertInfo: OpenAdvertInfo, callback: () -> Unit) {
        // The page back arrow is hidden while the advert plays; the fullscreen toggle shows it
        // again on return to portrait.
        mBinding.acivVideoTitleBack.visibility = View.GONE
        val videoController = StandardVideoController(this@BasketballMatchDetailsActivity)
        // The advert control counts down videoDuration. Skipping calls callback, which plays the
        // match stream.
        playerControlView = VideoAdvertPlayerControlView(mContext).apply {
            setCountDown(advertInfo.videoDuration)
        }
        playerControlView?.setVideoActionListener(object :
            VideoAdvertPlayerControlView.IVideoActionListener {
            override fun skipPlay() {
                callback.invoke()
            }

            override fun fullScreen() {
                // Toggles between sensor landscape and portrait. Returning to portrait also
                // restarts the countdown and shows the advert tip.
                requestedOrientation = if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    mBinding.acivVideoTitleBack.visibility = View.VISIBLE
                    // 切换成竖屏
                    playerControlView?.setCountDown(advertInfo.videoDuration)
                    mBinding.llAdvertTip.visibility = View.VISIBLE
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    // 切换成横屏
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
            }
            override fun pause() {

            }

            override fun play() {

            }

            override fun replay() {

            }
        })

        videoController.addControlComponent(playerControlView)

        // Any earlier player is released and replaced, so the advert gets a new VideoView.
        // playVideo later reuses this instance, swapping its controller and URL.
        videoView?.release()
        videoView = VideoView<IjkPlayer>(this@BasketballMatchDetailsActivity)
        videoView?.setVideoController(videoController)
        videoView?.setPlayerFactory(IjkPlayerFactory.create())
        videoView?.setUrl(advertInfo.videoUrl)
        mBinding.flVideoContainer.removeAllViews()
        mBinding.flVideoContainer.addView(videoView)
        videoView?.start()
    }

    /**
     * 播放视频
     */
    private fun playVideo(adverts: ArrayList<VideoAdvertInfo>? = null) {
        // Builds the live player's controls on every call, then either creates the VideoView or
        // reuses the existing one.
        mBinding.acivVideoTitleBack.visibility = View.GONE
        val controller = StandardVideoController(this@BasketballMatchDetailsActivity)
        controller.setEnableOrientation(false)
        // The PrepareView thumbnail is kept in videoPreviewThumb.
        controller.addControlComponent(PrepareView(this@BasketballMatchDetailsActivity).also { videoPreviewThumb = it.findViewById(R.id.thumb)})

        // The end-of-playback view and the error view's back button both act like the back key.
        completeView = CompleteView(this@BasketballMatchDetailsActivity)
        completeView.setOnVideoActionListener { onBackPressed() }
        controller.addControlComponent(completeView)
        errorView = ErrorView(this@BasketballMatchDetailsActivity)
        errorView.setOnVideoActionListener(object : ErrorView.OnOperateActionListener{
            override fun back() {
                onBackPressed()
            }

            override fun refresh() {

            }
        })
        controller.addControlComponent(errorView)

        // Top bar: back leaves video mode through onVideoBack, window opens the floating player,
        // and screen starts casting; the other actions do nothing.
        topTitleWithFunction = TopTitleWithFunction(this@BasketballMatchDetailsActivity)
        topTitleWithFunction.setOnVideoActionListener(object : TopTitleWithFunction.OnVideoActionListener{
            override fun back() {
                onVideoBack()
            }

            override fun window() {
                windowVideoPlayer()
            }

            override fun projectScreen() {

            }

            override fun screen() {
                screenSelect(videoPlayerUrl)
            }

            override fun more() {

            }

            override fun refresh() {

            }

        })
        controller.addControlComponent(topTitleWithFunction)

        // Full screen on the live control hides or shows the top bar.
        liveControlView = LiveControlView(this@BasketballMatchDetailsActivity).also {
            it.setOnFullScreenChangerListener { isScreen ->
                topTitleWithFunction.setScreenHide(isScreen)
            }
        }

        // Opening the channel list first dismisses the top bar and gesture overlay so the list is
        // not covered.
        liveControlView?.setOnChannelCheckListener {
            topTitleWithFunction.dismiss()
            gestureControlView.dismiss()
            channelControlView.showChannel()
        }

        controller.addControlComponent(liveControlView)

        gestureControlView = GestureView(this@BasketballMatchDetailsActivity)
        controller.addControlComponent(gestureControlView)

        controller.setCanChangePosition(true)
        // The in-player advert control gets the videoPositionAd list and the match id. Push
        // message beans on the LiveEventBus key are shown through it, observed with this activity
        // as lifecycle owner.
        val videoAdvertControlView = VideoAdvertControlView(mContext).apply {
            setAdvert(2, adverts, matchId)
        }
        controller.addControlComponent(videoAdvertControlView)
        channelControlView = VideoChannelControlView(mContext)
        controller.addControlComponent(channelControlView)
        //推送广告
        LiveEventBus.get(
            "GooglePushMsgBean.eventSendName",
            GooglePushMsgBean::class.java
        ).observe(this) {
            videoAdvertControlView.addPushMsgPopWindow(this,it)
        }

        // Must run before setUrl below: it sets videoPlayerUrl and fills the channel control
        // created just above.
        initVideoChannelData()

        // A null player means none was created yet or onVideoBack cleared it. An existing one,
        // such as the advert player, keeps its view and only gets the new controller and URL
        // before replay.
        if (videoView == null){
            videoView = VideoView(this@BasketballMatchDetailsActivity)
            videoView?.setVideoController(controller)
            videoView?.setPlayerFactory(IjkPlayerFactory.create())
            videoView?.setUrl(videoPlayerUrl)
            mBinding.flVideoContainer.removeAllViews()
            mBinding.flVideoContainer.addView(videoView)
            videoView?.start()
        }else{
            videoView?.setVideoController(controller)
            videoView?.setUrl(videoPlayerUrl)
            try {
                videoView?.replay(true)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads videoUrlList. When it is null or empty nothing changes and videoPlayerUrl keeps its
     * earlier value. Otherwise the first URL becomes current and each URL becomes a channel: three
     * URLs give channels 0, 1 and 2 with 0 selected and the title LIVE1.
     */
    private fun initVideoChannelData() {
        //视频播放地址初始化
        val urlList = data.matchDetailsResultBean?.result?.match?.videoUrlList
        if (!urlList.isNullOrEmpty()) {
            videoPlayerUrl = urlList[0]
            val channelData = ArrayList<VideoChannelBean>()
            urlList.forEachIndexed { index, s ->
                channelData.add(VideoChannelBean(index, s, index == 0))
            }
            liveControlView?.setChannelTitle("LIVE${channelData[0].index + 1}")
            channelControlView.setChannelData(channelData)
            channelControlView.setOnChannelChangerListener(object : VideoChannelControlView.IOnChannelChangerListener{
                // A channel pick updates the title, stores the channel URL and replays from it;
                // replay errors are printed.
                override fun channelChanger(title: String, channel: String?) {
                    liveControlView?.setChannelTitle(title)
                    videoPlayerUrl = channel
                    videoView?.setUrl(videoPlayerUrl)
                    try {
                        videoView?.replay(true)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    /**
     * Needs the draw-over-other-apps permission. With it, inline playback pauses, a placeholder
     * covers the player, and the floating window plays the same URL; its close callback hides the
     * placeholder and resumes inline play. Without it, a dialog can send the user to the overlay
     * settings for this package.
     */
    private fun windowVideoPlayer() {
        if (Settings.canDrawOverlays(mContext)) {
            videoView?.pause()
            mBinding.clVideoWindowContent.visibility = View.VISIBLE
            WindowsVideoHelper.init(mContext, videoPlayerUrl, matchId, 2) {
                mBinding.clVideoWindowContent.visibility = View.GONE
                videoView?.resume()
            }
        } else {
            val dialog = WindowPermissionDialog.newInstance()
            dialog.show(supportFragmentManager, "WindowPermissionDialog")
            dialog.setOnClickListener(object : WindowPermissionDialog.OnClickListener {
                override fun click(open: Boolean) {
                    if (open) {
                        val intent = Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:$packageName")
                        )
                        startActivity(intent)
                    }
                }
            })
        }
    }

    /**
     * Device search runs only with both location permissions. If either is missing, an explanation
     * dialog stays up while they are requested and closes on either outcome, and the search opens
     * only on success.
     */
    private fun screenSelect(videoUrl: String?) {
        val permissions = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (!DVPermissionUtils.verifyHasPermission(mContext, permissions)) {
            val dialog = PermissionExplainDialog.newInstance(4)
            dialog.show(supportFragmentManager, "PermissionExplainDialog")

            DVPermissionUtils.requestPermissions(mContext, permissions, object :
                    DVPermissionUtils.OnPermissionListener {
                override fun permissionSuccess() {
                    dialog.dismiss()
                    screenDeviceSearchDialog(videoUrl)
                }

                override fun permissionFailed(
                        permissions: java.util.ArrayList<String>?,
                        durationTime: String?
                ) {
                    dialog.dismiss()
                }
            })
        } else {
            screenDeviceSearchDialog(videoUrl)
        }
    }

    /**
     * Opens the device search. Choosing a device drops any earlier one and connects; on connection
     * videoUrl is set as the transport URI and play is started.
     */
    fun screenDeviceSearchDialog(videoUrl: String?) {
        val screenDeviceSearchDialog =
                ScreenDeviceSearchDialog.newInstance()
        screenDeviceSearchDialog.show(supportFragmentManager, "ScreenDeviceSearchDialog")
        screenDeviceSearchDialog.setOnConnectedListener(object :
                ScreenDeviceSearchDialog.OnConnectedListener {
            override fun connected(device: Device<*, *, *>) {
                if (mDevice != null){
                    DLNACastManager.disconnectDevice(mDevice!!)
                }
                mDevice = device
                // onConnected reads deviceControl from the activity, the value returned by this
                // call.
                deviceControl = DLNACastManager.connectDevice(device, object : OnDeviceControlListener {
                    override fun onConnected(device: Device<*, *, *>) {
                        ToastUtils.showShort("连接成功")
                        // videoUrl is the value passed when the dialog opened, not whatever
                        // channel is current at connection time.
                        if (videoUrl == null) {
                            ToastUtils.showShort("暂无视频数据")
                            return
                        }
                        val res = this@BasketballMatchDetailsActivity.deviceControl?.setAVTransportURI(videoUrl, "info")
                        // The dialog hears of success only after the URI was accepted; a play call
                        // that returns false still reports success, without the playing toast.
                        if (res != true) {
                            ToastUtils.showShort("投屏失败")
                            return
                        }
                        val play = this@BasketballMatchDetailsActivity.deviceControl?.play()
                        if (play == true) {
                            ToastUtils.showShort("正在播放")
                        }
                        screenDeviceSearchDialog.uploadConnectSuccess()
                    }

                    override fun onDisconnected(device: Device<*, *, *>?) {
                        ToastUtils.showShort("投屏断开")
                        screenDeviceSearchDialog.uploadDisconnected()
                    }
                })
            }
        })
    }
    /**
     * Player is paused and released before the reference is cleared, then the mode is reset, so
     * the suite-mode switch sees MODE_SHOW_TEAM.
     */
    fun onVideoBack() {
        videoView?.pause()
        videoView?.release()
        videoView = null
        currentShowMode = MODE_SHOW_TEAM
        switchCurrentViewStatusToSuiteMode()
        // Leaving video also ends casting and hides the cast overlay.
        if (mDevice != null) {
            DLNACastManager.disconnectDevice(mDevice!!)
        }
        mBinding.clVideoScreenContent.visibility = View.GONE
    }

    /**
     * Acts only in video mode; the player is released only if it is still playing.
     */
    private fun onVideoFinish() {
        if (currentShowMode == MODE_SHOW_VIDEO) {
            videoView?.let { videoView ->
                if (videoView.isPlaying) {
                    videoView.pause()
                    videoView.release()
                    this.videoView = null
                }
            }
            // A finished panel replaces the player on a black app bar; its back button returns the
            // header to team mode.
            mBinding.appBarLayout.setBackgroundColor(getColor(R.color.black))
            mBinding.videoOutLayout.visibility = View.GONE
            mBinding.videoFinishSection.visibility = View.VISIBLE
            mBinding.acivVideoFinishBack.setOnClickListener {
                currentShowMode = MODE_SHOW_TEAM
                switchCurrentViewStatusToSuiteMode()
            }
        }
    }

    /**
     * Loads the animation page into the web view. Both beans and the animation are dereferenced
     * with !!, so this needs an animation in the loaded result and an existing animationView.
     */
    private fun playAnimation() {
        val matchDetailsResultBean: MatchDetailsResponseBean.Data = data.matchDetailsResultBean!!
        val result: MatchDetailsBean = matchDetailsResultBean.result!!
        val animation: Animation? = result.animation
        animationView!!.loadUrl(animation!!.url)
        Log.d(TAG, "playAnimation: ${animation.url}")
    }

    /**
     * Each read is posted so it runs after the pending layout pass, when screen positions are
     * current. scrollPlayerAvatarAndVsInfo reads the arrays later.
     */
    private fun findTeamInfoLocationAtScreen() {
        mBinding.actvMatchTeamName.post {
            // 获取比赛对位真实名称位置
            mBinding.actvMatchTeamName.getLocationOnScreen(matchNameLocation)
        }
        mBinding.actvMatchTime.post {
            // 获取比赛时间位置
            mBinding.actvMatchTime.getLocationOnScreen(matchTimeLocation)
        }
        mBinding.flMatchHomeTeamPlayerAvatar.post {
            // 获取主队球员头像
            mBinding.flMatchHomeTeamPlayerAvatar.getLocationOnScreen(homePlayerAvatarLocation)
        }
        mBinding.flMatchAwayTeamPlayerAvatar.post {
            // 获取客队球员头像
            mBinding.flMatchAwayTeamPlayerAvatar.getLocationOnScreen(awayPlayerAvatarLocation)
        }
        mBinding.actvTwoTeamVsScore.post {
            // 获取vs比分
            mBinding.actvTwoTeamVsScore.getLocationOnScreen(vsScoreTextLocation)
        }
    }

    /**
     * Removes every fragment the system restored, so the page does not keep them next to the ones
     * initTabInfo creates from fresh data. commitAllowingStateLoss keeps the commit from throwing
     * if state was already saved.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val ft = supportFragmentManager.beginTransaction()
        for (fragment in supportFragmentManager.fragments) {
            ft.remove(fragment)
        }
        ft.commitAllowingStateLoss()
    }

    // Builds the tab titles and fragments for the match and wires the tab strip and the pager together.
    private fun initTabInfo() {
        // Clearing lets a reload, from a new id or retry, rebuild the tabs from scratch; the tab
        // strip view is replaced too.
        titleList.clear()
        fragmentList.clear()
        mBinding.flTab.removeAllViews()
        // The path down to match uses !!, so building tabs needs a loaded match. Either team may
        // still be null, and most uses below fall back to empty strings.
        val homeTeamInfo = data.matchDetailsResultBean!!.result!!.match!!.homeTeam
        val guestTeamInfo = data.matchDetailsResultBean!!.result!!.match!!.awayTeam

        mBinding.flTab.visibility = View.VISIBLE

        run {

            titleList.add(getString(R.string.sscore_sdk_overview))
            // 概览
            matchOverviewFragment = BasketballMatchOverviewFragment.create(
                matchId, data.matchDetailsResultBean!!.result
            )
            // The overview fragment pulls its data through this listener when it asks for it:
            // match details, both team names, which must be non-null here, and the odds result
            // when present.
            matchOverviewFragment!!.setBigDataRequestListener(object :
                IFragmentBigDataRequestListener {
                override fun requestData() {
                    matchOverviewFragment!!.setMatchData(data.matchDetailsResultBean)
                    matchOverviewFragment!!.setTeamNameInfo(homeTeamInfo!!, guestTeamInfo!!)
                    if (data.oddListResultBean != null && data.oddListResultBean!!.result != null)
                        matchOverviewFragment!!.setData(data.oddListResultBean!!.result.deepClone())
                }
            })
            fragmentList.add(matchOverviewFragment!!)
        }

        // Optional tabs follow a fixed order, each gated by a BaseApp switch or a code in tabList.
        // Overview and analysis are the only tabs always added.
        if (BaseApp.switchChat) {
            // 聊天
            titleList.add(getString(R.string.sscore_sdk_chat))
            val commonChatFragment =
                BallCommonChatFragment.newInstance(matchId ?: "")
            fragmentList.add(commonChatFragment)
            // The chat fragment gets the socket manager only when it requests data, so it sees
            // whatever initWebSocket set.
            commonChatFragment.setBigDataRequestListener(object :
                IFragmentBigDataRequestListener {
                override fun requestData() {
                    commonChatFragment.setData(webSocketManager)
                }
            })
        }
        // Match status, or -1 without one; the anchor tab receives whether it equals 1.
        val matchType = data.matchDetailsResultBean?.result?.match?.matchStatus ?: -1
        if (BaseApp.switchOdds) {
            // 赔率
            titleList.add(getString(R.string.sscore_sdk_odds))
            // The odds list gets the app bar's measured height plus the 44dp tab row.
            matchOddsFragment = MatchOddsListFragment.newInstance(2, matchId ?: "", matchType, homeTeamInfo?.name ?: "", guestTeamInfo?.name ?: "", SizeUtils.getMeasuredHeight(mBinding.appBarLayout) + SizeUtils.dp2px(
                44f))
            fragmentList.add(matchOddsFragment!!)
        }
        if (BaseApp.switchAnchor) {
            // 主播
            titleList.add(getString(R.string.sscore_sdk_anchor))
            val anchorFragment: Fragment =
                RouterNavigator.Anchor.naviToMatchAnchorListFragment(matchId ?: "", matchType == 1, 2)
            fragmentList.add(anchorFragment)
        }
        if (BaseApp.switchNews) {
            // The product tab needs both the news switch and code 4 in tabList.
            if (data.matchDetailsResultBean?.tabList?.contains(4) == true) {
                titleList.add(getString(R.string.sscore_sdk_product_count))
                fragmentList.add(MatchProductListFragment.newInstance(matchId ?: ""))
            }
        }

        // tabList codes 1 and 2 add player statistics and statistics here. After analysis come
        // vote when the odds switch is on, then codes 6, 5 and 3 add intelligence, opinions and
        // the table, in that order.
        val tabList = data.matchDetailsResultBean!!.tabList
        if (tabList?.contains(1) == true) {
            titleList.add(getString(R.string.sscore_sdk_player_statistics))
            playerStatisticsFragment = BasketballPlayerStatisticsFragment.getInstance(matchId, homeTeamInfo, guestTeamInfo)
            fragmentList.add(playerStatisticsFragment!!)
        }

        if (tabList?.contains(2) == true) {
            // 技术统计
            titleList.add(getString(R.string.sscore_sdk_statistics))
            matchStatisticsFragment =
                BasketballMatchStatisticsFragment.getInstance(matchId)
            fragmentList.add(matchStatisticsFragment!!)
        }

        titleList.add(getString(R.string.sscore_sdk_analysis))
        // Analysis data falls back to empty strings for missing ids, names and logos, and to the
        // current time when there is no match time.
        val analysisExtraData = MatchAnalysisDataExtra(
            2, data.matchDetailsResultBean?.result?.match?.competition?.id ?: "",
            matchId ?: "", homeTeamInfo?.id ?: "", homeTeamInfo?.name ?: "", guestTeamInfo?.id ?: "",
            guestTeamInfo?.name ?: "", data.matchDetailsResultBean?.result?.match?.competition?.logo ?: "",
            homeTeamInfo?.logo ?: "", guestTeamInfo?.logo ?: "", data.matchDetailsResultBean?.result?.match?.matchTime ?: System.currentTimeMillis())
        fragmentList.add(MatchAnalysisFragment.newInstance(analysisExtraData))


        if (BaseApp.switchOdds) {
            // 投票
            titleList.add(getString(R.string.sscore_sdk_vote))
            val matchVoteExtraData = MatchVoteExtraData(2, matchId ?: "", homeTeamInfo?.logo ?: "", guestTeamInfo?.logo ?: "")
            fragmentList.add(MatchVoteListFragment.newInstance(matchVoteExtraData))
        }

        if (tabList?.contains(6) == true) {
            // 情报
            titleList.add(getString(R.string.sscore_sdk_intelligence))
            matchIntelligenceFragment = MatchIntelligenceFragment.newInstance(2, matchId ?: "", homeTeamInfo?.id ?: "", guestTeamInfo?.id ?: "", homeTeamInfo?.name ?: "", guestTeamInfo?.name ?: "", homeTeamInfo?.logo ?: "", guestTeamInfo?.logo ?: "")
            fragmentList.add(matchIntelligenceFragment!!)
        }

        if (tabList?.contains(5) == true) {
            // 资讯
            titleList.add(getString(R.string.sscore_sdk_opinions))
            fragmentList.add(BallNewsFragment.getInstance(1, matchId ?: ""))
        }

        if (tabList?.contains(3) == true) {
            // 积分榜
            titleList.add(getString(R.string.sscore_sdk_league_table))
            // The table fragment gets the toolbar height plus the tab strip height.
            val screenHeight = SizeUtils.getMeasuredHeight(mBinding.toolbar) + SizeUtils.getMeasuredHeight(mBinding.flTab)
            matchRankingFragment =
                BasketballMatchRankingFragment.getInstance(matchId,
                    homeTeamInfo,
                    guestTeamInfo,
                    data.matchDetailsResultBean?.result?.match?.competition?.isEnable,
                    screenHeight, data.matchDetailsResultBean?.result?.match?.competition?.id)
            fragmentList.add(matchRankingFragment!!)
        }

        // The tab widget reads these same lists, so titles and fragments must stay paired.
        mBinding.flTab.addView(CommonTabWidget.getInstance(this, object :
            CommonTabWidget.OnDataProvider {
            override fun getFragmentList(): List<Fragment> {
                return fragmentList
            }

            override fun getTitleList(): List<String> {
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
                    .setBottomLineShowWhenSelectedIfHasLine(true)
                    .setTabHeight(44)
            }
        }))

        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Page 1 is the second tab, whichever that is after the switches above. Selecting it
            // pins the app bar open, and any other page lets it collapse, unless disableScroll
            // blocks the call.
            override fun onPageSelected(position: Int) {
                setAppBarCanExpanded(position != 1)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Starting tab: the anchor tab if requested, else the product tab if requested, with 0
        // when that tab is absent. Otherwise it is the analysis tab when the match status is 1,
        // and the first tab for any other status.
        if (anchorIndex) {
            val index = titleList.indexOfFirst { t ->
                t == getString(R.string.sscore_sdk_anchor)
            }.coerceAtLeast(0)
            mBinding.viewPager.setCurrentItem(index)
        } else if (fromProductList) {
            // 定位到商品页面
            val index = fragmentList.indexOfFirst { t ->
                t is MatchProductListFragment
            }.coerceAtLeast(0)
            mBinding.viewPager.setCurrentItem(index)
        } else {
            // Only status 1 picks the analysis tab. The loop keeps the index of the last analysis
            // fragment found, or 0 if there is none.
            val isLive = data.matchDetailsResultBean?.result?.match?.matchStatus == 1
            val defaultPageIndex = if (isLive) {
                var index = 0
                fragmentList.forEach { t ->
                    if (t is MatchAnalysisFragment) {
                        index = fragmentList.indexOf(t)
                    }
                }
                index
            } else {
                0
            }
            mBinding.viewPager.setCurrentItem(defaultPageIndex)

        }
    }

    /**
     * Registers the load result, team follow results posted back on this page's keys, and app-wide
     * bus events.
     */
    override fun initOtherObservable() {
        mViewModel.onDataLoadedEvent.observe(this) { data ->
            if (data == null || data.matchDetailsResultBean == null) {
                changeStatusViewToError()
            } else {
                this.data = data
                onDataLoaded()
            }
        }

        // Listens on the same key that onHomeTeamClick and onAwayTeamClick hand to the team
        // details page through createPoster. true becomes status 1 and false 2. data is read
        // without a check, so this assumes a load has finished.
        LiveEventBus.get(
            "${javaClass.simpleName}HomeTeam",
            CollectionCommunicateBean::class.java
        ).observe(this) {
            data.matchDetailsResultBean!!.homeCollectStatus = if (it.result) 1 else 2
            mBinding.acivMatchFavoriteStatusHomeTeamPlayer.changeViewCollectionStatus(it.result)
        }

        LiveEventBus.get(
            "${javaClass.simpleName}AwayTeam",
            CollectionCommunicateBean::class.java
        ).observe(this) {
            data.matchDetailsResultBean!!.awayCollectStatus = if (it.result) 1 else 2
            mBinding.acivMatchFavoriteStatusAwayTeamPlayer.changeViewCollectionStatus(it.result)
        }

        // Bus subscriptions run on the main thread and live in disposable until onDestroy.
        disposable.add(
            RxBus.getDefault().toObservable(MatchStatusChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    onMatchStatusChanged(event.data)
                }
        )

        // An analysis scroll event for this match collapses the app bar.
        disposable.add(
            RxBus.getDefault().toObservable(FootballMatchAnalysisScrollEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (event.matchId == matchId) {
                        mBinding.appBarLayout.setExpanded(false)
                    }
                }
        )

        disposable.add(
            RxBus.getDefault().toObservable(CollectionMatchStatusChanged::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    onMatchCollectStatusChanged(event)
                }
        )
    }

    /**
     * Ignores events before the first load and events for other matches; status 1 shows the icon
     * as collected.
     */
    private fun onMatchCollectStatusChanged(event: CollectionMatchStatusChanged) {
        if (!::data.isInitialized) return
        if (event.matchId == matchId) {
            data.matchDetailsResultBean!!.collectStatus = event.status
            mBinding.acivFavoriteStatusIcon.changeViewCollectionStatus(event.status == 1)
        }
    }


    /**
     * Synchronized on the activity. An empty list returns, and only lists whose first entry has
     * sportId 2 are read; if this match appears with MATCH_FINISH the video finish panel is shown.
     */
    @Synchronized
    private fun onMatchStatusChanged(list: List<MatchScoreChangeDetails>) {
        if (list.isEmpty()) return
        val sportId = list[0].sportId
        if (sportId != 2) return

        list.forEach {
            if (it.matchId == matchId && it.matchStatus == MATCH_FINISH) {
                onVideoFinish()
            }
        }
    }

    /**
     * Order matters. The socket exists before the tabs so the chat tab can pick it up. The header
     * is filled before the mode switch because it may set currentShowMode to video for a running
     * match, and the switch then lays out that mode.
     */
    private fun onDataLoaded() {
        initWebSocket()

        changeStatusViewToNormal()

        initTabInfo()

        initTopTeamInfoAndDealMatchStatus()

        // 切换到套装显示
        switchCurrentViewStatusToSuiteMode()
    }
    /**
     * Closes any earlier manager first, so a reload does not leave two sockets. Without a wsUrl
     * there is no socket and no pushes.
     */
    private fun initWebSocket() {
        webSocketManager?.onDestroy()
        webSocketManager = null
        webSocketManager = data.webSocketConnectData?.wsUrl?.let {
            WebSocketManager.create(
                it,
                matchId
            )
        }
        // Routes each push type to the fragments that show it; fragments whose tab was not created
        // are skipped by the null checks.
        webSocketManager?.let {
            // 设置接收全量推送消息的监听器
            webSocketManager?.setOnPushEventListener(object : OnPushFullEventListener {

                override fun onOddsChanged(data: PushOddsResultBean?) {
                    if (data == null) return

                    matchOverviewFragment?.onOddsChanged(data.deepClone())

                    matchOddsFragment?.onOddsChanged(data.deepClone())

                    matchIntelligenceFragment?.onOddsChanged(data.deepClone())
                }

                // Score pushes update the header before the fragments.
                override fun onScoreChanged(data: MatchScoreChangeResultBean) {
                    this@BasketballMatchDetailsActivity.onScoreChanged(data)

                    matchOverviewFragment?.onScoreChanged(data)
                    matchOddsFragment?.onScoreChanged(data)
                }

                override fun onOverviewRunningInfoChanged(data: String) {
                    matchOverviewFragment?.onOverviewRunningInfoChanged(data)
                }

                // Statistics and lineup strings go only to fragments implementing
                // IOnlineDataUpdater, and null strings are dropped.
                override fun onStatisticsChanged(data: String?) {
                    val fragment = matchStatisticsFragment
                    if (fragment != null && fragment is IOnlineDataUpdater && data != null) {
                        fragment.dataUpdated(data)
                    }
                }

                override fun onLineUpChanged(data: String?) {
                    val fragment = playerStatisticsFragment
                    if (fragment != null && fragment is IOnlineDataUpdater && data != null) {
                        fragment.dataUpdated(data)
                    }
                }

                override fun onEventStreamChanged(data: String) {
                    matchOverviewFragment?.onEventStreamChanged(data)
                }

            })

            // 将websocket管理器注册到生命周期管理器中
            lifecycle.addObserver(it)
        }

        //发送用户信息
        if (!BaseApp.switchChat) {
            // With the chat switch off, this page announces the user when the socket opens. User
            // id, device id, match id, device type and current domain go into a UserEntryCmd,
            // which is serialised and framed by makeByteBuffer.
            webSocketManager?.setOnSocketOpen(object : WebSocketManager.OnSocketOpen {
                override fun success() {
                    val userEntryCmd: MsgProtocol.UserEntryCmd.Builder =
                        MsgProtocol.UserEntryCmd.newBuilder()
                    userEntryCmd.appUserId = UserInfoManager.getInstance().userId
                    userEntryCmd.deviceId = AppSpUtils.getInstance().deviceId
                    userEntryCmd.matchId = matchId
                    userEntryCmd.deviceType = "android"
                    userEntryCmd.domain = DomainManage.getInstance()?.currentDomainHost
                    webSocketManager?.let {
                        webSocketManager?.sendMessage(it.makeByteBuffer(userEntryCmd.build().toByteArray()))
                    }
                }
            })
        }
    }


    /**
     * Applies score pushes to the loaded bean. Entries for this match overwrite status, statusId,
     * scores and times, then the header is redrawn. scores and the copied fields use !!, so a push
     * without them throws; this.data is the activity's data, not the parameter.
     */
    private fun onScoreChanged(
        data: MatchScoreChangeResultBean?
    ) {
        data?.scores!!.forEach {
            if (it.matchId == matchId) {
                this.data.matchDetailsResultBean?.result?.match?.matchStatus = it.matchStatus
                this.data.matchDetailsResultBean?.result?.match?.statusId = it.statusId
                this.data.matchDetailsResultBean?.result?.match?.homeScores = it.homeScores!!
                this.data.matchDetailsResultBean?.result?.match?.awayScores = it.awayScores!!
                this.data.matchDetailsResultBean?.result?.match?.times = it.times!!
                startDealMatchStatus()
            }
        }
    }

    // Fills the top team header, wires the favourite and competition controls, and picks which
    // play-source views to show.
    private fun initTopTeamInfoAndDealMatchStatus() {
        // Each favourite control requires login. It turns unclickable and the request's result
        // object receives the view; following the match also shows the notification prompt.
        mBinding.acivFavoriteStatusIcon.changeViewCollectionStatus(data.matchDetailsResultBean?.collectStatus == 1)
        mBinding.acivFavoriteStatusIcon.setOnClickListener {
            if (!UserInfoManager.getInstance().isUserLogin()) {
                RouterNavigator.MoreAndUser.naviToLoginActivity(context)
                return@setOnClickListener
            }

            it.isClickable = false

            if (data.matchDetailsResultBean?.collectStatus == 1) {
                data.matchDetailsResultBean!!.matchId?.let { id ->
                    CollectionApi.cancelCollectionMatch(2, id, CancelCollectionResult(this, it))
                }
            } else {
                data.matchDetailsResultBean!!.matchId?.let { id ->
                    CollectionApi.collectionMatch(2, id, CollectCollectionResult(this, it))
                }
                GoogleServiceHelper.showNotifyOpenDialog(mContext, supportFragmentManager, NotifyType.MATCH)
            }
        }

        val match = data.matchDetailsResultBean!!.result!!.match!!
        mBinding.actvMatchTeamName.text = match.competition!!.name
        // matchTime is in seconds, hence the × 1000 to milliseconds.
        mBinding.actvMatchTime.text = BallMatchDealUtils.dealMatchTime(this, match.matchTime * 1000L)
        val away = match.awayTeam
        val home = match.homeTeam
        val competition = match.competition
        val seasonId = competition?.seasonId

        // Without a seasonId the competition arrow is hidden, and neither it nor the name opens
        // the competition dialog.
        if (seasonId.isNullOrEmpty()) {
            mBinding.acivCompetitionSelect.visibility = View.GONE
        } else {
            mBinding.acivCompetitionSelect.visibility = View.VISIBLE

            mBinding.acivCompetitionSelect.setOnClickListener {
                MatchCompetitionDetailsDialog.create(
                    2,
                    match.competition?.seasonId.orEmpty(),
                    match.competition?.name,
                    match.competition?.logo
                )
                    .show(supportFragmentManager, "")
            }

            mBinding.actvMatchTeamName.setOnClickListener {
                MatchCompetitionDetailsDialog.create(
                    2,
                    match.competition?.seasonId.orEmpty(),
                    match.competition?.name,
                    match.competition?.logo
                )
                    .show(supportFragmentManager, "")
            }
        }

        mBinding.actvMatchHomeTeamPlayerName.text = home!!.name
        mBinding.acivMatchHomeTeamPlayerAvatar.showFullImage(
            home.logo,
            ImageAddressHelper.BASKETBALL,
            ImageAddressHelper.Type.TEAM
        )

        // Avatar taps open the team/player dialog, with true for home and false for away.
        mBinding.flMatchHomeTeamPlayerAvatar.setOnClickListener {
            TeamPlayerIntroductionDialog.create(matchId.orEmpty(), data.matchDetailsResultBean?.result?.match?.matchStatus ?: 0, true)
                .show(supportFragmentManager, "")
        }

        mBinding.acivMatchFavoriteStatusHomeTeamPlayer.changeViewCollectionStatus(data.matchDetailsResultBean?.homeCollectStatus == 1)
        mBinding.acivMatchFavoriteStatusHomeTeamPlayer.setOnClickListener {
            if (!UserInfoManager.getInstance().isUserLogin()) {
                RouterNavigator.MoreAndUser.naviToLoginActivity(this)
                return@setOnClickListener
            }

            it.isClickable = false

            // Side 1 is home and 2 is away in both the request and the result object.
            // homeCollectStatus 1 means followed, so the tap unfollows.
            if (data.matchDetailsResultBean?.homeCollectStatus == 1) {
                CollectionApi.cancelCollectionMatchPlayer(2, 1, match.matchId.toString(), CancelMatchPlayerCollectionResult(this, match.matchId.toString(), 1, it))
            } else {
                CollectionApi.collectionMatchPlayer(2, 1, match.matchId.toString(), CollectMatchPlayerCollectionResult(this, match.matchId.toString(), 1, it))
            }
        }

        mBinding.actvMatchAwayTeamPlayerName.text = away!!.name
        mBinding.acivMatchAwayTeamPlayerAvatar.showFullImage(
            away.logo,
            ImageAddressHelper.BASKETBALL,
            ImageAddressHelper.Type.TEAM
        )

        mBinding.flMatchAwayTeamPlayerAvatar.setOnClickListener {
            TeamPlayerIntroductionDialog.create(matchId.orEmpty(), data.matchDetailsResultBean?.result?.match?.matchStatus ?: 0, false)
                .show(supportFragmentManager, "")
        }

        mBinding.acivMatchFavoriteStatusAwayTeamPlayer.changeViewCollectionStatus(data.matchDetailsResultBean?.awayCollectStatus == 1)
        mBinding.acivMatchFavoriteStatusAwayTeamPlayer.setOnClickListener {
            if (!UserInfoManager.getInstance().isUserLogin()) {
                RouterNavigator.MoreAndUser.naviToLoginActivity(this)
                return@setOnClickListener
            }

            it.isClickable = false

            if (data.matchDetailsResultBean?.awayCollectStatus == 1) {
                CollectionApi.cancelCollectionMatchPlayer(2, 2, match.matchId.toString(), CancelMatchPlayerCollectionResult(this, match.matchId.toString(), 2, it))
            } else {
                CollectionApi.collectionMatchPlayer(2, 2, match.matchId.toString(), CollectMatchPlayerCollectionResult(this, match.matchId.toString(), 2, it))
            }
        }

        // Score and status are drawn before the play-source row is chosen.
        startDealMatchStatus()

        mBinding.clMatchPlayTeamInfo.visibility = View.VISIBLE // 底部动画和视频都显示

        // Animation is offered when its URL is non-empty; video when videoUrl is non-empty and the
        // match has not finished.
        val showAnimation = data.matchDetailsResultBean!!.result!!.animation != null
                && !StringUtils.isEmpty(data.matchDetailsResultBean!!.result!!.animation?.url)

        val showVideo = if (checkHasVideo()) {
            data.matchDetailsResultBean?.result?.match?.matchStatus != MATCH_FINISH
        } else false

        // With both sources the two buttons and the divider stay. With one, the other button and
        // the divider go and the remaining button takes the fully rounded background. With none
        // the row is hidden.
        if (showAnimation && showVideo) {
            initVideo()
            initAnimation()
        } else if (showVideo) {
            mBinding.llMatchPlaySourceAnimation.visibility = View.GONE
            mBinding.llMatchPlaySourceVideo.setBackgroundResource(0)
            mBinding.viewMatchSourceIndicatorBetweenVideoAndAnimation.visibility = View.GONE
            mBinding.clMatchPlaySourceVideoAndAnimationAll.setBackgroundResource(R.drawable.style_ll_match_play_source_status_bg_left_and_right_both_circle)
            initVideo()
        } else if (showAnimation) {
            mBinding.llMatchPlaySourceVideo.visibility = View.GONE
            mBinding.llMatchPlaySourceAnimation.setBackgroundResource(0)
            mBinding.viewMatchSourceIndicatorBetweenVideoAndAnimation.visibility = View.GONE
            mBinding.clMatchPlaySourceVideoAndAnimationAll.setBackgroundResource(R.drawable.style_ll_match_play_source_status_bg_left_and_right_both_circle)
            initAnimation()
        } else {
            mBinding.clMatchPlayTeamInfo.visibility = View.GONE // 底部都隐藏
        }

        // Guests without live-room access stay in team mode. Otherwise a running match with video
        // starts in video mode on the chat tab, applied by the switch call onDataLoaded makes
        // next.
        if (!UserInfoManager.getInstance().isUserLogin() && data.matchDetailsResultBean?.touristIsJoinLiveRoom == 0) {
            return
        }

        if (showVideo && data.matchDetailsResultBean?.result?.match?.matchStatus == MATCH_RUNNING) {
            currentShowMode = MODE_SHOW_VIDEO
            playerTabChat()
        }
    }

    /**
     * Opens team details when the team's isEnable() is 1, passing a poster keyed by class name
     * plus HomeTeam, the key the LiveEventBus observer listens on.
     */
    private fun onHomeTeamClick(view: View) {
        if (data.matchDetailsResultBean!!.result?.match?.homeTeam?.isEnable() == 1) {
            RouterNavigator.BasketBall.naviToBasketballTeamDetailsActivity(
                this,
                data.matchDetailsResultBean!!.result!!.match!!.homeTeam!!.id,
                0,
                CollectionCommunicateBean.createPoster(
                    this@BasketballMatchDetailsActivity.javaClass.simpleName + "HomeTeam",
                    0,
                    data.matchDetailsResultBean!!.result!!.match!!.homeTeam!!.id
                )
            )
        }
    }

    /**
     * Team follow toggle: login is required, the view is made unclickable during the request, and
     * a null team id sends nothing.
     */
    private fun onHomeTeamCollectClick(match: Match, view: View) {
        if (!UserInfoManager.instance.isUserLogin()) {
            RouterNavigator.MoreAndUser.naviToLoginActivity(context)
            return
        }
        view.isClickable = false
        if (data.matchDetailsResultBean?.homeCollectStatus == 1) {//符合取关条件
            val id = match.homeTeam!!.id
            if (id != null) {
                CollectionApi.cancelCollectionTeam(2, id, HomeTeamCancelCollectResult(this, view))
            }
        } else {//符合关注条件
            val id = match.homeTeam!!.id
            if (id != null) {
                CollectionApi.collectionTeam(2, id, HomeTeamCollectResult(this, view))
            }
        }
    }

    /**
     * Same as the home variant, keyed by class name plus AwayTeam.
     */
    private fun onAwayTeamClick(view: View) {
        if (data.matchDetailsResultBean!!.result?.match?.awayTeam?.isEnable() == 1) {
            RouterNavigator.BasketBall.naviToBasketballTeamDetailsActivity(
                this,
                data.matchDetailsResultBean!!.result!!.match!!.awayTeam!!.id,
                0,
                CollectionCommunicateBean.createPoster(
                    this@BasketballMatchDetailsActivity.javaClass.simpleName + "AwayTeam",
                    0,
                    data.matchDetailsResultBean!!.result!!.match!!.awayTeam!!.id
                )
            )
        }
    }

    /**
     * Away counterpart of the team follow toggle, with side 2 in the result objects.
     */
    private fun onAwayTeamCollectClick(match: Match, view: View) {
        if (!UserInfoManager.instance.isUserLogin()) {
            RouterNavigator.MoreAndUser.naviToLoginActivity(context)
            return
        }
        view.isClickable = false
        if (data.matchDetailsResultBean?.awayCollectStatus == 1) {//符合取关条件
            val id = match.awayTeam!!.id
            if (id != null) {
                CollectionApi.cancelCollectionTeam(2, id, AwayTeamCancelCollectResult(this, view))
            }
        } else {//符合关注条件
            val id = match.awayTeam!!.id
            if (id != null) {
                CollectionApi.collectionTeam(2, id, AwayTeamCollectResult(this, view))
            }
        }
    }

    /**
     * Redraws the score, status text, timers and per-period line from the current match bean. It
     * runs on load and after each score push, so it first resets what earlier calls changed.
     */
    private fun startDealMatchStatus() {
        getMBinding().actvTwoTeamVsScore.apply {
            // Reset on every call because the not-started branches shrink this view to 21sp and
            // hide it behind a countdown.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
            visibility = View.VISIBLE
        }
        // Clears any countdown from a previous call before a new one may be added.
        getMBinding().flCountDown.apply {
            removeAllViews()

        }
        val match = data.matchDetailsResultBean!!.result!!.match!!
        // Finished or interrupted: white status text, the final score, the running clock removed
        // and the minute timer stopped.
        if (arrayOf(MATCH_FINISH, MATCH_INTERRUPT).contains(match.matchStatus)) {
            getMBinding().actvMatchCurrentStatus.setVisibility(View.VISIBLE)
            getMBinding().actvMatchCurrentStatus.setText(
                getString(
                    if (match.matchStatus == MATCH_FINISH) {
                        R.string.sscore_sdk_finished
                    } else {
                        R.string.sscore_sdk_abort
                    }
                )
            )
            getMBinding().actvMatchCurrentStatus.setTextColor(Color.parseColor("#FFFFFF"))
            val ss = BallMatchDealUtils.Basketball.dealBallHomeAwayShowScoreInScoreShow(data.matchDetailsResultBean?.result?.match?.homeScores, data.matchDetailsResultBean?.result?.match?.awayScores)
            getMBinding().actvTwoTeamVsScore.setText("${ss[0]} - ${ss[1]}")
            getMBinding().flTopCurrentMatchStatus.removeAllViews()
            disposableInterval.clear()
        } else if (arrayOf(MATCH_RUNNING).contains(match.matchStatus)) {
            // Only one minute timer runs: the container is non-empty while it runs, and the finish
            // branch clears it.
            if (disposableInterval.size() == 0) {
                initInterval()
            }
            getMBinding().actvMatchCurrentStatus.setVisibility(View.INVISIBLE)
            val ss = BallMatchDealUtils.Basketball.dealBallHomeAwayShowScoreInScoreShow(data.matchDetailsResultBean?.result?.match?.homeScores, data.matchDetailsResultBean?.result?.match?.awayScores)
            getMBinding().actvTwoTeamVsScore.setText("${ss[0]} - ${ss[1]}")

            // statusId is the period code here. The first three quarter-finished codes, 3, 5 and
            // 7, show a quarter-finished label and hide the clock.
            when(match.statusId) {
                Q1_FINISH -> {
                    getMBinding().flTopCurrentMatchStatus.setVisibility(View.GONE)
                    getMBinding().actvMatchCurrentStatus.setVisibility(View.VISIBLE)
                    getMBinding().actvMatchCurrentStatus.setText(
                        "${getString(R.string.sscore_sdk_match_set_1)} ${getString(R.string.sscore_sdk_finish)}"
                    )

                }

                Q2_FINISH -> {
                    getMBinding().flTopCurrentMatchStatus.setVisibility(View.GONE)
                    getMBinding().actvMatchCurrentStatus.setVisibility(View.VISIBLE)

                    getMBinding().actvMatchCurrentStatus.setText(
                        "${getString(R.string.sscore_sdk_match_set_2)} ${getString(R.string.sscore_sdk_finish)}"
                    )

                }

                Q3_FINISH -> {
                    getMBinding().flTopCurrentMatchStatus.setVisibility(View.GONE)
                    getMBinding().actvMatchCurrentStatus.setVisibility(View.VISIBLE)

                    getMBinding().actvMatchCurrentStatus.setText(
                        "${getString(R.string.sscore_sdk_match_set_3)} ${getString(R.string.sscore_sdk_finish)}"
                    )
                }

                Q4_FINISH -> {
                    // After the fourth quarter, a null or non-zero tmrSecs is shown as overtime
                    // with the clock running; exactly 0 shows fourth quarter finished.
                    val tmrSecs = match.times!!.tmrSecs
                    if (tmrSecs == null || tmrSecs != 0L) {
                        getMBinding().actvMatchCurrentStatus.setVisibility(View.VISIBLE)
                        getMBinding().actvMatchCurrentStatus.setText(
                            getString(R.string.sscore_sdk_match_set_ot)
                        )
                        getMBinding().flTopCurrentMatchStatus.setVisibility(View.VISIBLE)
                        startCalculateMatchMinutes()

                    } else {
                        getMBinding().flTopCurrentMatchStatus.setVisibility(View.GONE)
                        getMBinding().actvMatchCurrentStatus.setVisibility(View.VISIBLE)

                        getMBinding().actvMatchCurrentStatus.setText(
                            "${getString(R.string.sscore_sdk_match_set_4)} ${getString(R.string.sscore_sdk_finish)}"
                        )
                    }
                }

                else -> {
                    // Running quarters show their label next to the running clock. Any code
                    // besides the first three running codes shows the fourth-quarter label.
                    getMBinding().actvMatchCurrentStatus.setVisibility(View.VISIBLE)
                    getMBinding().flTopCurrentMatchStatus.setVisibility(View.VISIBLE)
                    //此处显示格式化后的比赛状态 单文本
                    getMBinding().actvMatchCurrentStatus.setText(
                        when (match.statusId) {
                            Q1_RUNNING -> {
                                getString(R.string.sscore_sdk_match_set_1)
                            }

                            Q2_RUNNING -> {
                                getString(R.string.sscore_sdk_match_set_2)

                            }

                            Q3_RUNNING -> {
                                getString(R.string.sscore_sdk_match_set_3)
                            }

                            else -> {
                                getString(R.string.sscore_sdk_match_set_4)
                            }
                        }
                    )
                    startCalculateMatchMinutes()

                }
            }

        } else if (arrayOf(1, 4, 7, 8, 6).contains(match.matchStatus)) {
            // Statuses 1, 4, 6, 7 and 8 show VS; status 5 is caught by the first branch.
            getMBinding().actvTwoTeamVsScore.setText("VS")
            if (match.matchStatus == MATCH_NOT_STARTED) {
                getMBinding().actvMatchCurrentStatus.setVisibility(View.INVISIBLE)
                // matchTime is in seconds. Once it has passed without the match starting, a zero
                // clock is shown at 21sp.
                if (System.currentTimeMillis() > match.matchTime * 1000) {
                    //过了开赛时间了
                    getMBinding().actvTwoTeamVsScore.setText("00:00:00")
                    getMBinding().actvTwoTeamVsScore.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        21f
                    )//未开赛 要重新设置字号

                } else {
                    // Within 24 hours the score text is hidden and a live countdown takes its
                    // place. Further out the text gives whole days, such as "In 3 days", or the
                    // Chinese form when the app language is Chinese.
                    if (MatchDateTimeUtils.isIn24Hours(match.matchTime)) {
                        //未开赛  但开赛时间在24小时内 显示倒计时
                        getMBinding().actvTwoTeamVsScore.setVisibility(View.GONE)
                        startCountDownTextView(
                            MatchDateTimeUtils.diffNow(
                                match.matchTime,
                                TimeZoneUtils.getAppTimeZone()
                            )
                        )

                    } else {
                        //开赛时间在24小时后,显示剩余天数
                        val calcPendingDays = MatchTimeHelper.calcPendingDays(match.matchTime)
                        getMBinding().actvTwoTeamVsScore.text =
                            if (LanguageHelper.isChinese(this)) "${calcPendingDays} 天后" else "In ${
                                calcPendingDays
                            } days"
                        getMBinding().actvTwoTeamVsScore.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            21f
                        )
                    }
                }

            } else {
                getMBinding().actvMatchCurrentStatus.setVisibility(View.VISIBLE)

                // Other statuses show red text chosen by status code.
                getMBinding().actvMatchCurrentStatus.setTextColor(Color.parseColor("#EB4747"))
                when (match.matchStatus) {
                    4 -> {
                        getMBinding().actvMatchCurrentStatus.setText(
                            getString(R.string.sscore_sdk_delay)
                        )
                    }

                    5 -> {
                        getMBinding().actvMatchCurrentStatus.setText(
                            getString(R.string.sscore_sdk_abort)
                        )
                    }

                    6 -> {
                        getMBinding().actvMatchCurrentStatus.setText(
                            getString(R.string.sscore_sdk_scrapped)
                        )
                    }

                    7 -> {
                        getMBinding().actvMatchCurrentStatus.setText(
                            getString(R.string.sscore_sdk_cancel)
                        )
                    }

                    8 -> {
                        getMBinding().actvMatchCurrentStatus.setText(
                            getString(R.string.sscore_sdk_undetermined)
                        )
                    }


                }

            }
        }

        Log.d(TAG, "startDealMatchStatus: homeScores${data.matchDetailsResultBean?.result?.match?.homeScores}")
        Log.d(TAG, "startDealMatchStatus: awayScores${data.matchDetailsResultBean?.result?.match?.awayScores}")

        // Number of period scores shown is statusId / 2 in integer division: Q1_RUNNING 2 gives 1,
        // Q2_FINISH 5 gives 2, Q3_RUNNING 6 gives 3 and Q4_FINISH 9 gives 4.
        var realListSize = match.statusId / 2

        val overtimeHomeScore = match.homeScores?.getOrNull(4) ?: 0
        val overtimeAwayScore = match.awayScores?.getOrNull(4) ?: 0

        // Overtime applies only after Q4_FINISH, when either fifth score is non-zero or tmrSecs is
        // non-zero. A null tmrSecs counts as 0 here, unlike the status text above.
        val isOverTime = if (match.statusId == Q4_FINISH) {
            if (overtimeHomeScore == 0 && overtimeAwayScore == 0) {
                if (match.times?.tmrSecs ?: 0L == 0L) {
                    false
                } else {
                    true
                }

            } else {
                true
            }
        } else {
            false
        }

        if (isOverTime) {
            realListSize += 1
        }

        // Per-period scores joined by spaces; the overtime entry is only added when relevant
        var strForScoreDetails = ""
        // Scores missing from the lists become 0. The first four are joined with spaces and the
        // fifth follows the space left by the fourth, giving for example "25-22 18-20 30-27 21-21
        // 10-8".
        for (i in 0 until realListSize) {
            val homeScore = match.homeScores?.getOrNull(i) ?: 0
            val awayScore = match.awayScores?.getOrNull(i) ?: 0

            if (i < 4) {
                strForScoreDetails += "${homeScore}-${awayScore}"
                if (i != realListSize - 1) {
                    strForScoreDetails += " "
                }
            } else {
                if (isOverTime || homeScore != 0 || awayScore != 0) {
                    strForScoreDetails += "${homeScore}-${awayScore}"
                }
            }

        }

        // The highlight starts after the last space, so it covers the last period; with a single
        // period there is no space and the whole line is highlighted.
        var startIndexInSpannableString = 0

        val indexOf = strForScoreDetails.lastIndexOf(" ")

        if (indexOf != -1) {
            startIndexInSpannableString = indexOf + 1
        }

        // Highlight the last (current) period score while the match is in progress
        val spannableString = SpannableString(strForScoreDetails)
        if (match.matchStatus == MATCH_RUNNING) {
            spannableString.setSpan(
                ForegroundColorSpan(getColor(R.color.color_F6741D)),
                startIndexInSpannableString, strForScoreDetails.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The period line shows only for running or finished matches and is blank otherwise.
        if (match.matchStatus != MATCH_RUNNING && match.matchStatus != MATCH_FINISH) {
            getMBinding().actvMatchOvertimeInfo.text = ""
        } else {
            getMBinding().actvMatchOvertimeInfo.text = spannableString
        }

    }
    /**
     * 开始实时计算比赛分钟数
     */
    private fun startCalculateMatchMinutes() {
            // The first call builds the running-clock view from times and statusId, registers it
            // with the lifecycle and adds it. Later calls only pass new times and statusId into
            // it.
            if (!countDownFlag) {
                countDownFlag = true
                mBinding.flTopCurrentMatchStatus.removeAllViews()
                countdownRunBeatView = CountdownRunBeatView.create(
                    context,
                    data.matchDetailsResultBean!!.result!!.match!!.times!!,
                    data.matchDetailsResultBean!!.result!!.match!!.statusId,
                    false
                )
                lifecycle.addObserver(countdownRunBeatView!!)
                countdownRunBeatView!!.setRunTextColor("#ffffff")
                mBinding.flTopCurrentMatchStatus.addView(countdownRunBeatView)
            } else {
                if (countdownRunBeatView != null) {
                    countdownRunBeatView!!.updateTime(data.matchDetailsResultBean!!.result!!.match!!.times!!, data.matchDetailsResultBean!!.result!!.match!!.statusId)
                }
            }
    }


    /**
     * Adds a countdown for diffNow to flCountDown. startDealMatchStatus clears that container
     * first, so repeated calls do not stack.
     */
    private fun startCountDownTextView(diffNow: Long) {
        mBinding.flCountDown.tag = "test1"
        mBinding.flCountDown.visibility = View.VISIBLE
        val countHeadBinding = DataBindingUtil.inflate<ViewFootballMatchDetailsTimeCountBinding>(
            LayoutInflater.from(this),
            R.layout.view_football_match_details_time_count,
            null,
            false
        )
        mBinding.flCountDown.addView(countHeadBinding.root)
        countHeadBinding.cvDownText.start(diffNow)
    }


    override fun getSkeletonLoadingLayout(): Int {
        return R.layout.skeleton_match_details
    }

    private fun initVideo() {
    }
    override fun getViewModelClass(): Class<BasketballCommonMatchDetailsViewModel> {
        return BasketballCommonMatchDetailsViewModel::class.java
    }
    override fun isNeedPopWindowWhileFootballGoals(): Boolean {
        return true
    }

    override fun initToolbar() {
    }

    /**
     * 初始化动画 WebView，跟踪器图片替换为应用图标
     */
    private fun initAnimation() {
        animationView = WebView(this)
        // Stops parents such as the app bar or pager from taking the web view's touch gestures;
        // returning false still lets the web view handle the event.
        animationView?.setOnTouchListener { v, event ->
            animationView!!.requestDisallowInterceptTouchEvent(true)
            false
        }
        // JavaScript on, no cache, no DOM storage, wide viewport with overview mode, and no zoom
        // controls.
        val settings = animationView!!.settings
        if (settings != null) {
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
        animationView!!.webViewClient = object: WebViewClient() {
            // Every navigation is loaded in this same web view.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest,
            ): Boolean {
                Log.d(TAG, "shouldOverrideUrlLoading: ${request.url.path}")
                view.loadUrl(request.url.toString())
                return true
            }

            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest,
            ): WebResourceResponse? {
                Log.d(TAG, "shouldInterceptRequest: ${request.url}")

                // Requests whose path contains tracker/bar/, tracker/icon/ or tracker/ad_logo/ are
                // answered with the bundled applogo.png as a PNG. If that asset cannot be opened,
                // the request goes through unchanged.
                if (request.url.path!!.contains("tracker/bar/") || request.url.path!!.contains("tracker/icon/") || request.url.path!!.contains("tracker/ad_logo/")) {
                    Log.d(TAG, "shouldInterceptRequest: 包含需要过滤的字符")
                    try {
                        val fileInputStream = assets.open("applogo.png")
                        return WebResourceResponse("image/png", "UTF-8", fileInputStream)
                    } catch (e: IOException) {

                    }
                }

                return super.shouldInterceptRequest(view, request)
            }

            // After load the view gets its real height, 0.505 of the width plus 44dp: 545 + 132 =
            // 677 px on a 1080 px screen at 3x density.
            override fun onPageFinished(webView: WebView, url: String) {
                super.onPageFinished(webView, url)
                var layoutParams: FrameLayout.LayoutParams
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.height =
                    (ScreenUtils.getAppScreenWidth() * 0.505).toInt() + SizeUtils.dp2px(44f)
                animationView!!.layoutParams = layoutParams
            }
        }


        // Starts at 0 height, so nothing shows until the page finishes loading.
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.height = 0
        animationView!!.layoutParams = layoutParams
        mBinding.flAnimation.addView(animationView)
    }

    /**
     * 检查比赛是否有视频
     */
    private fun checkHasVideo(): Boolean {
        // True only for a non-null, non-empty videoUrl; channel URLs come from videoUrlList
        // instead.
        return data.matchDetailsResultBean?.result?.match?.videoUrl?.isNotEmpty() == true
    }

    override fun useSkeletonLoading(): Boolean {
        return true
    }

    /**
     * If the floating window belongs to another match, the placeholder over the inline player is
     * hidden; the inline player resumes either way.
     */
    override fun onResume() {
        super.onResume()

        if (videoView != null && mBinding.clVideoWindowContent.visibility == View.VISIBLE && WindowsVideoHelper.getCurrentMatchId() != matchId) {
            mBinding.clVideoWindowContent.visibility = View.GONE
        }
        if (videoView != null) {
            videoView!!.resume()
        }

        // In video mode, a floating window showing another match is dismissed when this page
        // resumes.
        if (currentShowMode == MODE_SHOW_VIDEO) {
            if (WindowsVideoHelper.getWindowShow() && WindowsVideoHelper.getCurrentMatchId() != matchId) {
                WindowsVideoHelper.dismiss()
            }
        }
    }

    /**
     * Pairs with onResume: the inline player pauses while the page is not in front.
     */
    override fun onPause() {
        super.onPause()
        if (videoView != null) {
            videoView!!.pause()
        }
    }
    /**
     * Releases the player, stops every bus subscription and the minute timer, unbinds the cast
     * service bound in onStart, and ends casting. It also calls setCurrentPager(false) on the
     * floating-window helper.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (videoView != null) {
            videoView!!.release()
            videoView = null
        }
        disposable.dispose()
        disposableInterval.dispose()
        DLNACastHelper.unbindCastService(this)
        if (mDevice != null) {
            DLNACastManager.disconnectDevice(mDevice!!)
        }
        WindowsVideoHelper.setCurrentPager(false)
    }

    override fun onStart() {
        super.onStart()
        DLNACastHelper.bindCastService(this)
    }

    /**
     * 是否能滑动 顶部页面
     */
    private fun checkAndSetCurrentPageScroll() {
        // Any mode other than the team mode pins the app bar expanded with its scroll flags
        // cleared. disableScroll then makes setAppBarCanExpanded ignore later requests. The team
        // mode lifts the lock and re-enables collapsing.
        if (currentShowMode != MODE_SHOW_TEAM) {
            disableScroll = true
            val layoutParams =
                mBinding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
            mBinding.appBarLayout.setExpanded(true)
            layoutParams.scrollFlags = 0
            mBinding.collapsingToolbarLayout.layoutParams = layoutParams
        } else {
            disableScroll = false
            setAppBarCanExpanded(true)
        }
    }

    /**
     * The second tab always pins the app bar, whatever the argument. When allowed, scroll plus
     * exit-until-collapsed lets the bar collapse down to the pinned toolbar; otherwise the bar
     * expands and its flags are cleared so it no longer scrolls.
     */
    private fun setAppBarCanExpanded(canExpanded: Boolean) {
        if (disableScroll) {
            return
        }
        val canExpandedTemp = if (mBinding.viewPager.currentItem == 1) false else canExpanded
        val layoutParams =
            mBinding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        if (canExpandedTemp) {
            layoutParams.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {
            mBinding.appBarLayout.setExpanded(true)
            layoutParams.scrollFlags = 0
        }
        mBinding.collapsingToolbarLayout.layoutParams = layoutParams
    }

    /**
     * Back presses are handled in this order. First, player full screen is closed. Next,
     * live-control full screen is closed. Then, if no floating window is shown and the mode is not
     * the team mode, the page switches to the team mode and stays open. Only after that does the
     * activity leave.
     */
    override fun onBackPressed() {
        if (playerControlView != null && playerControlView!!.isFullScreen) {
            if (playerControlView != null) {
                playerControlView!!.closeFullScreen()
            }
        } else if (liveControlView != null && liveControlView!!.isFullScreen == true) {
            if (liveControlView != null) {
                liveControlView!!.closeFullScreen()
            }
        } else {
            // With a floating window showing, the mode reset is skipped and back leaves the page
            // directly.
            if (!WindowsVideoHelper.getWindowShow() && currentShowMode != MODE_SHOW_TEAM) {
                currentShowMode = MODE_SHOW_TEAM
                switchCurrentViewStatusToSuiteMode()
                return
            }
            WindowsVideoHelper.setCurrentPager(false)
            super.onBackPressed()
        }
    }

    /**
     * Both helpers hand the view, the follow result and the loaded details to
     * CollectionResultHelper; side is 1 for home and 2 for away.
     */
    private fun onMatchCollectResult(view: View, followed: Boolean) =
        CollectionResultHelper.onMatchCollected(view, followed, data.matchDetailsResultBean, matchId)

    private fun onSideCollectResult(view: View, side: Int, followed: Boolean) =
        CollectionResultHelper.onSideCollected(view, side, followed, data.matchDetailsResultBean)

    /**
     * Result objects for CollectionApi. Each holds the activity and the tapped view and, on
     * success, reports the new follow state; the player variants also carry the side.
     */
    class CancelCollectionResult(private val activity: BasketballMatchDetailsActivity, private val view: View) : CollectionApi.OnDataOperateResult {
        override fun success() = activity.onMatchCollectResult(view, false)
    }

    class CollectCollectionResult(private val activity: BasketballMatchDetailsActivity, private val view: View) : CollectionApi.OnDataOperateResult {
        override fun success() = activity.onMatchCollectResult(view, true)
    }

    class CancelMatchPlayerCollectionResult(
        private val activity: BasketballMatchDetailsActivity, private val matchId: String, private val side: Int, private val view: View
    ) : CollectionApi.OnDataOperateResult {
        override fun success() = activity.onSideCollectResult(view, side, false)
    }

    class CollectMatchPlayerCollectionResult(
        private val activity: BasketballMatchDetailsActivity, private val matchId: String, private val side: Int, private val view: View
    ) : CollectionApi.OnDataOperateResult {
        override fun success() = activity.onSideCollectResult(view, side, true)
    }

    class HomeTeamCancelCollectResult(private val activity: BasketballMatchDetailsActivity, private val view: View) : CollectionApi.OnDataOperateResult {
        override fun success() = activity.onSideCollectResult(view, 1, false)
    }

    class HomeTeamCollectResult(private val activity: BasketballMatchDetailsActivity, private val view: View) : CollectionApi.OnDataOperateResult {
        override fun success() = activity.onSideCollectResult(view, 1, true)
    }

    class AwayTeamCancelCollectResult(private val activity: BasketballMatchDetailsActivity, private val view: View) : CollectionApi.OnDataOperateResult {
        override fun success() = activity.onSideCollectResult(view, 2, false)
    }

    class AwayTeamCollectResult(private val activity: BasketballMatchDetailsActivity, private val view: View) : CollectionApi.OnDataOperateResult {
        override fun success() = activity.onSideCollectResult(view, 2, true)
    }

    /**
     * Header modes are compared only with each other. Match statuses are compared with matchStatus
     * and the Q constants with statusId, so equal numbers in the two sets do not clash; the Q
     * codes make statusId / 2 the number of periods reached.
     */
    private companion object {
        const val MODE_SHOW_TEAM = 1089
        const val MODE_SHOW_VIDEO = 1090
        const val MODE_SHOW_ANIMATION = 1091
        // 正常数据实体逻辑
        const val MATCH_NOT_STARTED = 1
        const val MATCH_RUNNING = 2
        const val MATCH_FINISH = 3
        const val MATCH_DELAY = 4
        const val MATCH_INTERRUPT = 5
        const val MATCH_PENDING = 6
        const val MATCH_CANCEL = 7
        const val Q1_RUNNING = 2
        const val Q1_FINISH = 3
        const val Q2_RUNNING = 4
        const val Q2_FINISH = 5
        const val Q3_RUNNING = 6
        const val Q3_FINISH = 7
        const val Q4_RUNNING = 8
        const val Q4_FINISH = 9
    }
}
