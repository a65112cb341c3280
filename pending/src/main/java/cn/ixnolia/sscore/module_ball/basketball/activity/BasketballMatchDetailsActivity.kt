package cn.ixnolia.sscore.module_ball.basketball.activity

import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.basketball.fragment.matchdetails.BasketballMatchOverviewFragment
import cn.ixnolia.sscore.module_ball.basketball.fragment.matchdetails.BasketballMatchRankingFragment
import cn.ixnolia.sscore.module_ball.basketball.fragment.matchdetails.BasketballMatchStatisticsFragment
import cn.ixnolia.sscore.module_ball.basketball.fragment.matchdetails.BasketballPlayerStatisticsFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchIntelligenceFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchOddsListFragment
import cn.ixnolia.sscore.module_ball.comball.vm.BasketballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityBasketballMatchDetailsBinding
import com.android.cast.dlna.dmc.control.DeviceControl
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.dialog.UserNeedLoginDialog
import com.company.lib_core.helper.event.CollectionCommunicateBean
import com.company.lib_core.helper.websocket.WebSocketManager
import com.company.lib_core.manager.UserInfoManager
import com.company.lib_core.view.VideoAdvertPlayerControlView
import com.company.lib_core.view.VideoChannelControlView
import com.company.lib_core.widget.beat.CountdownRunBeatView
import com.dueeeke.videocontroller.component.CompleteView
import com.dueeeke.videocontroller.component.ErrorView
import com.dueeeke.videocontroller.component.GestureView
import com.dueeeke.videocontroller.component.LiveControlView
import com.dueeeke.videocontroller.component.TopTitleWithFunction
import com.dueeeke.videoplayer.ijk.IjkPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.Gson
import com.cyrorex.commonlib.forjava.utils.util.BarUtils
import com.cyrorex.commonlib.forjava.utils.util.SizeUtils
import com.cyrorex.commonlib.forjava.utils.util.StringUtils
import com.cyrorex.commonlib.toast.ToastUtil
import com.tencent.smtt.sdk.WebView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import org.fourthline.cling.model.meta.Device
import java.util.concurrent.TimeUnit

@Suppress("DEPRECATED_IDENTITY_EQUALS")
class BasketballMatchDetailsActivity : BaseMultiLanguageSupportMvvmActivity<ActivityBasketballMatchDetailsBinding, BasketballCommonMatchDetailsViewModel>() {

    private var matchId: String? = null

    lateinit var data: MatchDetailsCombinedData

    private val titleList: MutableList<String> = ArrayList()
    private val fragmentList: MutableList<Fragment> = ArrayList()

    private var matchOverviewFragment: BasketballMatchOverviewFragment? = null
    private var matchOddsFragment: MatchOddsListFragment? = null
    private var matchStatisticsFragment: BasketballMatchStatisticsFragment? = null
    private var matchRankingFragment: BasketballMatchRankingFragment? = null
    private var matchIntelligenceFragment: MatchIntelligenceFragment? = null
    private var matchballPlayerStatistics: BasketballPlayerStatisticsFragment? = null

    var webSocketManager: WebSocketManager? = null

    // Video Screen Using
    var deviceControl: DeviceControl? = null
    private var mDevice: Device<*, *, *>? = null

    private var fromProductList: Boolean = false
    var collectionCommunicateBean: CollectionCommunicateBean? = null
    private var anchorIndex: Boolean = false
    private var playerVideo: Boolean = false

    private var animationView: WebView? = null
    private var channelControlView: VideoChannelControlView? = null
    private var completeView: CompleteView? = null
    private var countDownFlag: Boolean = false
    private var countdownRunBeatView: CountdownRunBeatView? = null
    private var currentShowMode: Int = 0
    private var disableScroll: Boolean = false
    private var errorView: ErrorView? = null
    private var gestureControlView: GestureView? = null
    private var liveControlView: LiveControlView? = null
    var playerControlView: VideoAdvertPlayerControlView? = null
    private var topTitleWithFunction: TopTitleWithFunction? = null
    private var videoPlayerUrl: String? = null
    private var videoPreviewThumb: ImageView? = null
    var videoView: VideoView<IjkPlayer>? = null

    private var isFirstStatusOffset = true
    private val matchNameLocation = IntArray(2)
    private val matchTimeLocation = IntArray(2)
    private val homePlayerAvatarLocation = IntArray(2)
    private val awayPlayerAvatarLocation = IntArray(2)
    private val vsScoreTextLocation = IntArray(2)

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val requestedId = intent.getStringExtra("KEY_ID_FOR_REQUEST_DATA")
        // Reloads only when the incoming id differs, so reopening the same match keeps the current
        // screen and tab state.
        if (matchId != requestedId) {
            matchId = requestedId
            changeStatusViewToLoading()
            // The loading status is shown first so stale content from the previous match is hidden
            // while the new one loads.
            mViewModel.init(matchId)
        }
    }

    override fun preLoadView() {
        super.preLoadView()
        matchId = intent.getStringExtra("KEY_ID_FOR_REQUEST_DATA")
        fromProductList = intent.getBooleanExtra("KEY_FROM_PRODUCT_LIST", false)
        anchorIndex = intent.getBooleanExtra("KEY_TAB_INDEX", false)
        playerVideo = intent.getBooleanExtra("KEY_STATUS", false)
        // A missing or malformed payload is swallowed and collectionCommunicateBean is left unset,
        // so later code must handle it being null.
        try {
            val data = intent.getStringExtra("KEY_DATA_POJO")
            collectionCommunicateBean = Gson().fromJson<CollectionCommunicateBean>(
                data,
                CollectionCommunicateBean::class.java
            )
            Log.d(TAG, "preLoadView: 转换成功$collectionCommunicateBean")
        } catch (e: Exception) {

        }
        // An empty or absent match id ends the screen, because nothing can be requested without
        // it.
        if (StringUtils.isEmpty(matchId)) {
            finish()
        }
    }

    override fun getContentViewResourceId(): Int = R.layout.activity_basketball_match_details

    override fun initView() {
        super.initView()
        initImmersionBar(true)
        val bar = mBinding!!.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        // Reassigning the same params object makes the view request a new layout.
        mBinding!!.collapsingToolbarLayout.layoutParams = bar as ViewGroup.LayoutParams

        val layoutParams =
            mBinding!!.clModeTeamShow.layoutParams as CollapsingToolbarLayout.LayoutParams
        // Keeps the team panel below a 50dp bar plus the status bar; at density 3 that is 150px
        // plus the status-bar height.
        layoutParams.topMargin = SizeUtils.dp2px(50f) + BarUtils.getStatusBarHeight()

        // Starting in video mode depends on the KEY_STATUS extra; everything else opens on the
        // team view.
        currentShowMode = if (playerVideo) MODE_SHOW_VIDEO else MODE_SHOW_TEAM

        mBinding!!.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            hideViewAndShowView(appBarLayout.totalScrollRange, verticalOffset)
            scrollPlayerAvatarAndVsInfo(appBarLayout.totalScrollRange, verticalOffset)
            // isFirstStatusOffset stays true only until the bar first moves away from fully
            // expanded.
            if (verticalOffset != 0) isFirstStatusOffset = false
        })

        mBinding!!.acivTopTitleBack.setOnClickListener { onBackPressed() }

        mBinding!!.acivVideoTitleBack.setOnClickListener { onBackPressed() }

        mBinding!!.llMatchPlaySourceVideo.setOnClickListener {
            // data must already be assigned before this tap, since it is lateinit.
            if (data.matchDetailsResultBean?.result?.match?.matchStatus == MATCH_NOT_STARTED) {
                ToastUtil.toast(this, R.string.sscore_sdk_match_no_started)
                return@setOnClickListener
            }
            // Guests are blocked only when touristIsJoinLiveRoom is exactly 0; a null or any other
            // value lets them in.
            if (!UserInfoManager.getInstance().isUserLogin && data.matchDetailsResultBean?.touristIsJoinLiveRoom == 0) {
                UserNeedLoginDialog.newInstance().show(supportFragmentManager, "UserNeedLoginDialog")
            } else {
                currentShowMode = MODE_SHOW_VIDEO
                switchCurrentViewStatusToSuiteMode()
                playerTabChat()
            }
        }

        mBinding!!.llMatchPlaySourceAnimation.setOnClickListener {

            currentShowMode = MODE_SHOW_ANIMATION
            switchCurrentViewStatusToSuiteMode()
        }

        mBinding!!.acivTopAnimationBack.setOnClickListener {
            onBackPressed()
        }

        mBinding!!.acivScreenBack.setOnClickListener { onBackPressed() }

        // Casting uses whatever videoPlayerUrl holds at tap time, which may still be null.
        mBinding!!.srtvScreenChanger.setOnClickListener { screenSelect(videoPlayerUrl) }

        mBinding!!.acivScreenClose.setOnClickListener {
            // Stops the cast device, resumes local playback and hides the cast panel, in that
            // order.
            deviceControl?.stop()
            videoView?.resume()
            mBinding!!.clVideoScreenContent.visibility = View.GONE
        }

        mBinding!!.acivWindowBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initInterval() {
        // The first tick comes after 60 seconds, not at subscription time. Each tick asks the
        // overview to refresh with no new data. The subscription goes into disposableInterval so
        // it can be cleared with the rest. Errors are ignored, which ends the ticking silently.
        Observable.interval(60 * 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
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

    private fun playerTabChat(){
        var page = 0
        // The chat tab is found by its localized title, so titleList must hold the same getString
        // text. If it is absent, page 0 is shown.
        for (index in titleList.indices)
            if (titleList[index] == getString(R.string.sscore_sdk_chat)) {
                page = index
                break
            }
        mBinding!!.viewPager.currentItem = page
    }

    override fun initRootStatusLayout(): View = mBinding!!.root

    override fun afterLoadView() {
        enableErrorViewBackButton()
        mViewModel.init(matchId)
    }

    override fun retry() {
        // Retry refreshes the existing view model state instead of calling init again.
        mViewModel.refreshData()
    }

    private companion object {
        /**
         * The three display modes only need to be distinct from each other. currentShowMode holds
         * 0 until initView sets one of them.
         */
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

        /**
         * Quarter codes reuse the numbers of the match status codes (2 is both Q1_RUNNING and
         * MATCH_RUNNING), so the two sets must never be compared in the same check.
         */
        const val Q1_RUNNING = 2
        const val Q1_FINISH = 3

        const val Q2_RUNNING = 4
        const val Q2_FINISH = 5

        const val Q3_RUNNING = 6
        const val Q3_FINISH = 7

        const val Q4_RUNNING = 8
        const val Q4_FINISH = 9
    }

    /**
     * Both containers are created on first use.
     */
    private val disposable by lazy { CompositeDisposable() }
    private val disposableInterval: CompositeDisposable by lazy { CompositeDisposable() }

}
