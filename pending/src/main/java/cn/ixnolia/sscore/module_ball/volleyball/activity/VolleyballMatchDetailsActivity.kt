package cn.ixnolia.sscore.module_ball.volleyball.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.vm.FootballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityVolleyballMatchDetailsBinding
import cn.ixnolia.sscore.module_ball.volleyball.fragment.metchdetails.VolleyballMatchOverviewFragment
import cn.ixnolia.sscore.module_ball.volleyball.fragment.metchdetails.VolleyballMatchStatisticsFragment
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
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.Gson
import com.cyrorex.commonlib.forjava.utils.util.BarUtils
import com.cyrorex.commonlib.forjava.utils.util.SizeUtils
import com.cyrorex.commonlib.forjava.utils.util.StringUtils
import com.cyrorex.commonlib.toast.ToastUtil
import com.tencent.smtt.sdk.WebView
import org.fourthline.cling.model.meta.Device
import kotlin.math.abs

class VolleyballMatchDetailsActivity :
    BaseMultiLanguageSupportMvvmActivity<ActivityVolleyballMatchDetailsBinding, FootballCommonMatchDetailsViewModel>() {
    private var playerVideo = false
    private val disposable: DisposeOnDestroy by lazy { DisposeOnDestroy() }

    private var videoPlayerUrl: String? = null
    private var overviewFragment: VolleyballMatchOverviewFragment? = null
    private var statisticsFragment: VolleyballMatchStatisticsFragment? = null
    private val titleList: MutableList<String> = ArrayList()
    private val fragmentList: MutableList<Fragment> = ArrayList()
    lateinit var data: MatchDetailsCombinedData
    private var currentShowMode = 0
    private var matchId: String? = null
    private var anchorIndex = false
    var collectionCommunicateBean: CollectionCommunicateBean? = null
    private var animationView: WebView? = null
    private var channelControlView: VideoChannelControlView? = null
    private var completeView: CompleteView? = null
    var deviceControl: DeviceControl? = null
    private var disableScroll = false
    private var errorView: ErrorView? = null
    private var gestureControlView: GestureView? = null
    private var liveControlView: LiveControlView? = null
    private var mDevice: Device<*, *, *>? = null
    var playerControlView: VideoAdvertPlayerControlView? = null
    private var topTitleWithFunction: TopTitleWithFunction? = null
    private var videoPreviewThumb: ImageView? = null
    var videoView: VideoView<IjkPlayer>? = null
    var webSocketManager: WebSocketManager? = null
    private var isFirstStatusOffset = true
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
        // Reloads only when a different id arrives. The same id keeps the current state without
        // showing loading again.
        if (matchId != tempMatchId) {
            matchId = tempMatchId
            changeStatusViewToLoading()
            mViewModel.init(matchId)
        }
    }

    override fun preLoadView() {
        super.preLoadView()
        val intent = this.intent
        matchId = intent.getStringExtra("KEY_ID_FOR_REQUEST_DATA")
        anchorIndex = intent.getBooleanExtra("KEY_TAB_INDEX", false)
        playerVideo = intent.getBooleanExtra("KEY_STATUS", false)
        try {
            // Missing or unparseable JSON leaves collectionCommunicateBean null instead of failing
            // startup.
            collectionCommunicateBean = Gson().fromJson(
                intent.getStringExtra("KEY_DATA_POJO"),
                CollectionCommunicateBean::class.java
            )
        } catch (ignored: Exception) {

        }
        // A missing or empty id finishes the activity.
        if (StringUtils.isEmpty(matchId)) {
            finish()
        }
    }

    override val contentViewResourceId: Int
        get() = R.layout.activity_volleyball_match_details


    override fun initView() {
        super.initView()
        initImmersionBar(true)
        val mLayoutParams = mBinding.clModeTeamShow.layoutParams as CollapsingToolbarLayout.LayoutParams
        // The offset is 50dp plus the status bar height, so the team block starts below the bar in
        // the immersive layout.
        mLayoutParams.topMargin =
            SizeUtils.dp2px(50f) + BarUtils.getStatusBarHeight()
        // The KEY_STATUS extra chooses whether the screen opens in video mode or team mode.
        currentShowMode = if (playerVideo) {
            MODE_SHOW_VIDEO
        } else {
            MODE_SHOW_TEAM
        }
        mBinding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            hideViewAndShowView(appBarLayout.totalScrollRange, verticalOffset)
            // Runs before the flag is cleared, so the first non-zero offset is still skipped. The
            // layout is adjusted only from the next callback on.
            scrollPlayerAvatarAndVsInfo(verticalOffset)
            if (verticalOffset != 0) {
                isFirstStatusOffset = false
            }

        }
        mBinding.acivTopTitleBack.setOnClickListener { onBackPressed() }
        mBinding.acivVideoTitleBack.setOnClickListener { onBackPressed() }
        mBinding.llMatchPlaySourceVideo.setOnClickListener {
            if (data.matchDetailsResultBean?.result?.match?.getMatchStatus() == 1) {
                ToastUtil.toast(this, R.string.sscore_sdk_match_no_started)
                return@setOnClickListener
            }
            // Guests are sent to the login dialog only when the room disallows tourists
            // (touristIsJoinLiveRoom == 0). The not-started check above runs first.
            if (!UserInfoManager.getInstance().isUserLogin && data.matchDetailsResultBean?.touristIsJoinLiveRoom == 0) {
                UserNeedLoginDialog.newInstance().show(supportFragmentManager, "UserNeedLoginDialog")
                return@setOnClickListener
            }
            currentShowMode = MODE_SHOW_VIDEO
            switchCurrentViewStatusToSuiteMode()
            playerTabChat()
        }
        mBinding.llMatchPlaySourceAnimation.setOnClickListener {
            currentShowMode = MODE_SHOW_ANIMATION
            switchCurrentViewStatusToSuiteMode()
        }
        mBinding.acivTopAnimationBack.setOnClickListener { onBackPressed() }
        mBinding.acivScreenBack.setOnClickListener { onBackPressed() }
        mBinding.srtvScreenChanger.setOnClickListener { screenSelect(videoPlayerUrl) }
        mBinding.acivScreenClose.setOnClickListener {
            // This stops playback on the remote device and resumes the local player.
            deviceControl?.stop()
            videoView?.resume()
            mBinding.clVideoScreenContent.visibility = View.GONE
        }
        mBinding.acivWindowBack.setOnClickListener { onBackPressed() }
    }

    private fun playerTabChat() {
        // Falls back to the first tab when no title matches the chat label.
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
        enableErrorViewBackButton()
        mViewModel.init(matchId)
    }

    override fun retry() {
        mViewModel.refreshData()
    }


    private companion object {
        const val MODE_SHOW_TEAM = 0x441
        const val MODE_SHOW_VIDEO = 0x442
        const val MODE_SHOW_ANIMATION = 0x443
    }

    /**
     * Content rides up with the app bar until the offset reaches the measured gap, then stays
     * pinned because the translation cancels further scrolling. With a gap of 200 px, an offset of
     * -100 gives a scale of -0.5 and a translationY of 0, and -300 clamps to -1 and gives 100.
     */
    private fun scrollPlayerAvatarAndVsInfo(verticalOffset: Int) {
        if (isFirstStatusOffset) {
            return
        }
        // 这里的计算规则是当verticalOffset等于0的时候，标准是verticalOffset/matchName到VSScore的高度

        //vsScore text scroll position
        val temp = abs((matchNameLocation[1] - vsScoreTextLocation[1]))
        // Clamped to [-1, 1] below. The offset is 0 when fully expanded and negative as the bar
        // collapses.
        var scale = verticalOffset * 1f / temp
        scale = if (scale > 1) 1f else scale
        scale = if (scale <= -1) -1f else scale
        mBinding.llCountDownAndVsScore.translationY = -verticalOffset + temp * scale

        //playerAvatar scroll position
        val tempHome =
            abs((toolbarLocation[1] + mBinding.toolbar.height / 2) - (homePlayerAvatarLocation[1] + mBinding.homeTeamSection.height / 2))
        // The avatar gap is measured between the vertical centres of the toolbar and the home
        // section. Both sections share one scale, so they move together.
        var scaleHome = verticalOffset * 1f / tempHome
        scaleHome = if (scaleHome > 1) 1f else scaleHome
        scaleHome = if (scaleHome <= -1) -1f else scaleHome
        mBinding.homeTeamSection.translationY = -verticalOffset + tempHome * scaleHome
        mBinding.awayTeamSection.translationY = -verticalOffset + tempHome * scaleHome
        // When collapsing, the scale is negative, so home shifts right and away shifts left, up to
        // 16dp each, drawing them toward the centre.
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

}
