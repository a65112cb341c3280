package cn.ixnolia.sscore.module_ball.tennis.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchOddsListFragment
import cn.ixnolia.sscore.module_ball.comball.vm.FootballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityTennisMatchDetailsBinding
import cn.ixnolia.sscore.module_ball.tennis.fragment.TennisMatchOverviewFragment
import cn.ixnolia.sscore.module_ball.tennis.fragment.TennisMatchStatisticsFragment
import com.android.cast.dlna.dmc.control.DeviceControl
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.dialog.UserNeedLoginDialog
import com.company.lib_core.helper.event.CollectionCommunicateBean
import com.company.lib_core.helper.websocket.WebSocketManager
import com.company.lib_core.manager.UserInfoManager
import com.company.lib_core.view.VideoAdvertPlayerControlView
import com.company.lib_core.view.VideoChannelControlView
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
import io.reactivex.disposables.CompositeDisposable
import org.fourthline.cling.model.meta.Device
import kotlin.math.abs

class TennisMatchDetailsActivity : BaseMultiLanguageSupportMvvmActivity<ActivityTennisMatchDetailsBinding, FootballCommonMatchDetailsViewModel>() {
    private var topTitleWithFunction: TopTitleWithFunction? = null
    lateinit var webSocketManager: WebSocketManager
    private var matchOddsFragment: MatchOddsListFragment? = null
    private val titleList = mutableListOf<String>()
    private val fragmentList = mutableListOf<Fragment>()
    lateinit var data: MatchDetailsCombinedData
    var videoView: VideoView<IjkPlayer>? = null
    lateinit var playerControlView: VideoAdvertPlayerControlView
    private var overviewFragment: TennisMatchOverviewFragment? = null
    private var statisticsFragment: TennisMatchStatisticsFragment? = null
    private var matchId: String? = null
    var collectionCommunicateBean: CollectionCommunicateBean? = null
    private var anchorIndex = false
    private var playerVideo: Boolean = false
    private var videoPreviewThumb: ImageView? = null
    private var channelControlView: VideoChannelControlView? = null
    private var videoPlayerUrl: String? = null
    private var gestureControlView: GestureView? = null
    private var errorView: ErrorView? = null
    private var completeView: CompleteView? = null
    private var liveControlView: LiveControlView? = null
    private var animationView: WebView? = null
    private var currentShowMode = 0
    var deviceControl: DeviceControl? = null
    private var mDevice: Device<*, *, *>? = null
    private var disableScroll = false
    private val disposable by lazy { CompositeDisposable() }

    private companion object {
        const val MODE_SHOW_TEAM = 1089
        const val MODE_SHOW_VIDEO = 1090
        const val MODE_SHOW_ANIMATION = 1091
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val newId = intent.getStringExtra("KEY_ID_FOR_REQUEST_DATA")
        // The data is reloaded only for a different match; the same id keeps the current screen.
        if (matchId != newId) {
            matchId = newId
            changeStatusViewToLoading()
            mViewModel.init(matchId)
        }
    }

    override fun preLoadView() {
        super.preLoadView()
        matchId = intent.getStringExtra("KEY_ID_FOR_REQUEST_DATA")
        anchorIndex = intent.getBooleanExtra("KEY_TAB_INDEX", false)
        playerVideo = intent.getBooleanExtra("KEY_STATUS", false)
        try {
            // A missing or malformed KEY_DATA_POJO is ignored, and the bean stays null.
            collectionCommunicateBean=Gson().fromJson(intent.getStringExtra("KEY_DATA_POJO"),
                CollectionCommunicateBean::class.java)
        }catch (_:Exception){}

        // Without a match id there is nothing to request, so the screen closes.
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

        // Videos open in video mode only when the intent's KEY_STATUS flag is set; otherwise the
        // team header shows first.
        currentShowMode= if (playerVideo) MODE_SHOW_VIDEO else MODE_SHOW_TEAM
        mBinding.appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                hideViewAndShowView(appBarLayout.totalScrollRange, verticalOffset)
                scrollPlayerAvatarAndVsInfo(verticalOffset)

                // Once the app bar has moved, header tracking is turned on for good; the untouched
                // layout is never tracked.
                if (verticalOffset != 0)isFirstStatusOffset =false
            }
        )

        mBinding.acivTopTitleBack.setOnClickListener { onBackPressed() }
        mBinding.acivVideoTitleBack.setOnClickListener { onBackPressed() }

        mBinding.llMatchPlaySourceVideo.setOnClickListener {
            val match = data.matchDetailsResultBean?.result?.match
            // A status of 1 is shown to the user as not started yet.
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
        mBinding.acivScreenClose.setOnClickListener {
            // Stops casting and resumes playback on the device.
            deviceControl?.stop()
            videoView?.resume()
            mBinding.clVideoScreenContent.visibility = View.GONE
        }
        mBinding.acivWindowBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun playerTabChat() {
        // Falls back to the first tab when no chat tab exists.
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

    override fun afterLoadView() {
        enableErrorViewBackButton()
        mViewModel.init(matchId)
    }

    override fun retry() {
        mViewModel.refreshData()
    }

    private var isFirstStatusOffset = true

    private val matchNameLocation = IntArray(2)
    private val matchTimeLocation = IntArray(2)
    private val homePlayerAvatarLocation = IntArray(2)
    private val awayPlayerAvatarLocation = IntArray(2)
    private val vsScoreTextLocation = IntArray(2)
    private val toolbarLocation = IntArray(2)

    private fun scrollPlayerAvatarAndVsInfo(verticalOffset: Int) {
        // Does nothing until the app bar has reported a non-zero offset.
        if (isFirstStatusOffset)return
        val diffY = abs(matchNameLocation[1] - vsScoreTextLocation[1])
        // The offset is 0 when expanded and negative while collapsing, so this ratio is clamped to
        // -1..0 in practice.
        var alpha=(verticalOffset * 1.0f/diffY  )
        if (alpha>1f)alpha=1f
        if (alpha<=-1f)alpha=-1f
        // The row follows the scroll until it has risen by diffY, then stays fixed. With diffY 100
        // and offset -40, alpha is -0.4 and translationY is 0. With offset -150, alpha is -1 and
        // translationY is 50, so the row stays 100px above its start.
        mBinding.llCountDownAndVsScore.translationY = alpha * diffY+(-verticalOffset)


        // Distance between the vertical centres of the toolbar and the home section. It uses the
        // same clamp-then-pin rule as the score row.
        val diff2Y = abs((toolbarLocation[1]+mBinding.toolbar.height/2) - (homePlayerAvatarLocation[1]+mBinding.homeTeamSection.height/2))
        alpha= verticalOffset * 1.0f/diff2Y
        if (alpha>1f)alpha=1f
        if (alpha<=-1f)alpha=-1f
        mBinding.homeTeamSection.translationY = alpha * diff2Y+(-verticalOffset)
        mBinding.awayTeamSection.translationY =mBinding.homeTeamSection.translationY


        // A negative alpha moves the home section right and the away section left, up to 16dp
        // each, toward the centre.
        mBinding.homeTeamSection.translationX=-alpha * SizeUtils.dp2px(16f)
        mBinding.awayTeamSection.translationX=SizeUtils.dp2px(16f) * alpha



        val targetHeight = SizeUtils.dp2px(60f)
        // Sections are scaled only when taller than 60dp. With a 120px section and a 60px target,
        // the factor is 0.5. At alpha -0.5 the scale is 0.75, and at alpha -1 it is 0.5.
        var zoomFactor = targetHeight.toFloat()/ mBinding.homeTeamSection.height
        if (mBinding.homeTeamSection.height>targetHeight){
            zoomFactor = 1 - abs((1-zoomFactor)*alpha)
            mBinding.homeTeamSection.scaleX = zoomFactor
            mBinding.homeTeamSection.scaleY = zoomFactor
            mBinding.awayTeamSection.scaleX = zoomFactor
            mBinding.awayTeamSection.scaleY = zoomFactor
        }
    }

    private fun hideViewAndShowView(totalScrollRange: Int, verticalOffset: Int) {
        // The views are fully faded after a quarter of the scroll range. With a range of 400,
        // offset -50 gives 0.5 and offset -100 gives 0. Past that point the value goes below 0.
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


}
