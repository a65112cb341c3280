package cn.ixnolia.sscore.module_ball.tennis.activity

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.vm.FootballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityTennisMatchDetailsBinding
import com.android.cast.dlna.dmc.DLNACastManager
import com.android.cast.dlna.dmc.control.DeviceControl
import com.android.cast.dlna.dmc.control.OnDeviceControlListener
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.bean.module_ball.balldetails.matchdetails.Animation
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.Match
import com.company.lib_core.dialog.PermissionExplainDialog
import com.company.lib_core.dialog.ScreenDeviceSearchDialog
import com.company.lib_core.dialog.WindowPermissionDialog
import com.company.lib_core.helper.WindowsVideoHelper
import com.company.lib_core.helper.bean.GooglePushMsgBean
import com.company.lib_core.view.VideoAdvertControlView
import com.company.lib_core.view.VideoChannelBean
import com.company.lib_core.view.VideoChannelControlView
import com.dueeeke.videocontroller.component.GestureView
import com.dueeeke.videocontroller.component.LiveControlView
import com.dueeeke.videocontroller.component.TopTitleWithFunction
import com.dueeeke.videoplayer.ijk.IjkPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.miyouquan.library.DVPermissionUtils
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.coroutines.launch
import org.fourthline.cling.model.meta.Device

class TennisMatchDetailsActivity :
    BaseMultiLanguageSupportMvvmActivity<ActivityTennisMatchDetailsBinding?, FootballCommonMatchDetailsViewModel?>() {
    lateinit var data: MatchDetailsCombinedData
    private var matchId: String? = null
    private var liveControlView: LiveControlView? = null
    private lateinit var topTitleWithFunction: TopTitleWithFunction
    private lateinit var gestureControlView: GestureView
    var videoView: VideoView<IjkPlayer?>? = null
    private lateinit var channelControlView: VideoChannelControlView
    private var videoPlayerUrl: String? = null
    private var currentShowMode = 0

    //动画控件
    private var animationView: WebView? = null

    private val matchNameLocation = IntArray(2)
    private val matchTimeLocation = IntArray(2)
    private val homePlayerAvatarLocation = IntArray(2)
    private val awayPlayerAvatarLocation = IntArray(2)
    private val vsScoreTextLocation = IntArray(2)
    private val toolbarLocation = IntArray(2)


    private var mDevice: Device<*, *, *>? = null
    lateinit var deviceControl: DeviceControl

    /**
     * Runs at construction, so Logger.d calls in listeners and the data collector have an adapter
     * to print through.
     */
    init {
        Logger.addLogAdapter(AndroidLogAdapter())
    }

    override fun initView() {
        StatusBarUtil.setTransparent(this, true)

        mBinding.header.ivBack.setOnNoDoubleClickListener { finish() }

        mBinding.header.tvTitle.setText(R.string.football_common_match_details)
        mBinding.header.ivFuncThree.gone()

        // Returning here leaves topTitleWithFunction, gestureControlView and channelControlView
        // uninitialized. Any later access to them throws UninitializedPropertyAccessException, and
        // videoView stays null.
        matchId = intent.getStringExtra("matchId")
        if (matchId == null) {
            ToastUtils.showShort("获取matchId失败，请检查！！！")
            return
        }

        // 动画布局
        animationView = findViewById(R.id.animationView)

        topTitleWithFunction = findViewById(R.id.play_top_title_function)
        gestureControlView = findViewById(R.id.vgv_control)
        channelControlView = findViewById(R.id.vccv_channel)
        val advertControlView = findViewById<VideoAdvertControlView>(R.id.vacv_advert)

        //LiveControlView层显示可以监听屏幕是否锁定
        val liveControlView: LiveControlView = LiveControlView(mContext)
        liveControlView.setListener(object : LiveControlView.ILiveControlListener {
            override fun onVideoClickClarity() {
                //点击清晰度切换
                showVideoChangeChannelPopupWindow(mBinding.root)
            }

            override fun onVideoWindow() {
                // 小窗播放
                windowVideoPlayer()
            }

            // onVideoFinish runs before currentShowMode is set to 1090, so its branch only runs if
            // the mode was already 1090 from an earlier call.
            override fun onVideoScreen() {
                //视频全屏
                onVideoFinish()
                videoView?.pause()
                currentShowMode = 1090
                switchCurrentViewStatusToSuiteMode()
            }

            // Toggles the video type: portrait becomes landscape, and any other type becomes
            // portrait. Clicking the back icon afterwards runs that icon's own handler.
            override fun onVideoRotationScreen() {
                //视频旋转全屏
                val videoType = videoView?.videoTypeControllerManager?.getVideoType()
                videoView?.videoTypeControllerManager?.initVideoType(
                    -1,
                    if (videoType == VideoTypeManager.VIDEO_PORTRAIT) VideoTypeManager.VIDEO_LANDSCAPE else VideoTypeManager.VIDEO_PORTRAIT
                )
                videoView?.videoTypeControllerManager?.changeVideoType()
                mBinding.playTopTitleFunction.getIvVideoBack().performClick()
            }

            override fun onVideoNightModel(isNight: Boolean) {
                //点击月亮
            }

            override fun onVideoLock() {
                //视频锁定
            }

            override fun onVideoUnLock() {
                //解锁
            }

            override fun onSendGift() {
                //直播间发送礼物
            }

            override fun onShare() {
                //视频分享
            }

            override fun onVideoBack() {
                //视频返回
                this@TennisMatchDetailsActivity.onVideoBack()
            }

            override fun onVideoLogin() {
            }

        })
        this.liveControlView = liveControlView

        //设置标题布局点击接口
        val titleFunctionViewListener: TopTitleWithFunction.OnTitleFunctionViewListener =
            object : TopTitleWithFunction.OnTitleFunctionViewListener {
                override fun onAdvert(
                    videoView: VideoView<IjkPlayer?>?,
                    status: Int,
                    pushMsgBean: GooglePushMsgBean?,
                    sponsorBean: AdvertSponsorBean?
                ) {
                    //广告处理
                    if (Constant.advertStatusPlaying == status) {
                        advertControlView.start()
                        // Posted on the main looper, so the push popup is added on the UI thread 2
                        // * 1000 = 2000 ms after the advert starts playing.
                        val delayHandler = Handler(mainLooper)
                        delayHandler.postDelayed({
                            advertControlView.addPushMsgPopWindow(
                                this@TennisMatchDetailsActivity,
                                pushMsgBean
                            )
                        }, (2 * 1000).toLong())
                    }
                    Logger.d("******************")
                    Logger.d("广告数据类型：" + (pushMsgBean == null))
                    Logger.d("广告数据类型：" + (sponsorBean == null))
                    Logger.d("广告视频状态：$status")
                    Logger.d("******************")
                }
            }

        // This replaces the instance looked up from the layout above. Only this new instance is
        // attached to videoView.
        topTitleWithFunction = TopTitleWithFunction(
            context = mContext,
            titleName = "直播",
            showMore = false,
            showClarity = true,
            titleFunctionViewListener = titleFunctionViewListener
        )
        videoView = VideoView<IjkPlayer?>(this)
        // Two advert components are added: a fresh one and the one from the layout. Only the
        // layout one is started and given the push popup.
        videoView!!
            .addTitleWithFunctionControlComponent(topTitleWithFunction)
            .addControlComponent(liveControlView)
            .addControlComponent(gestureControlView)
            .addControlComponent(channelControlView)
            .addControlComponent(VideoAdvertControlView(mContext))
            .addControlComponent(advertControlView)

        videoView?.setLoop(true)
        videoView?.setPlayer(PlayerFactoryUtils.createVideoPlayer(this).videoPlayer)
        mBinding.videoOutLayout.addView(videoView)

        mViewModel.getDataByMatchId(matchId)
    }

    override fun initData() {
        lifecycleScope.launch {
            mViewModel.getDataByMatchId(matchId).collect {
                Logger.d("赛事数据：%s", it.matchDetailsResultBean?.result?.match?.id)
                // The animation section replaces dateSection only when an animation exists and its
                // status is 1. Otherwise neither view's visibility is changed.
                if (it.matchDetailsResultBean?.result?.animation != null && it.matchDetailsResultBean?.result?.animation?.status == 1) {
                    mBinding.animationOutLayout.setVisibility(View.VISIBLE)
                    mBinding.dateSection.setVisibility(View.GONE)
                    // JavaScript and a WebViewClient are set before loading, so the page runs its
                    // scripts and navigates inside this WebView rather than in an external
                    // browser.
                    animationView!!.getSettings().setJavaScriptEnabled(true)
                    animationView!!.setWebViewClient(WebViewClient())

                    playAnimation()
                }
                // data must be assigned before initVideoChannelData and bindData, because both
                // read it.
                data = it
                initVideoChannelData()
                bindData()
            }
        }
    }

    private fun bindData() {
        mBinding.apply {
            val result = data.matchDetailsResultBean!!.result
            val matchBean: Match? = result?.match
            tvSclassName.text = matchBean?.sclassName
            tvHomeName.text = matchBean?.homeName
            tvAwayName.text = matchBean?.awayName
            tvVsScore.bind(matchBean?.homeScore, matchBean?.awayScore)

            // A null status hides the time. A not-started match shows its start time and a
            // countdown. Any other status shows the status name.
            if (matchBean?.status == null) {
                tvMatchTime.visibility = View.GONE
            } else {
                tvMatchTime.visibility = View.VISIBLE
                if (MatchStatus.NOT_START.code == matchBean.status) {
                    tvMatchTime.bind(matchBean.matchTime)
                    cdvCountDown.start(matchBean.matchTime)
                } else {
                    tvMatchTime.text =
                        MatchStatusUtils.getStatusName(matchBean.status.toInt())
                }
            }
        }
    }

    private fun initVideoChannelData() {
        val matchDetailsResultBean = data.matchDetailsResultBean
        val videoUrlList = matchDetailsResultBean?.result?.match?.videoUrlList
        // With a null or empty list, videoPlayerUrl and the channel data keep their previous
        // values.
        if (videoUrlList != null && videoUrlList.isNotEmpty()) {
            videoPlayerUrl = videoUrlList[0]

            // 设置多频道切换
            val videoChannelBeans: MutableList<VideoChannelBean> = ArrayList()
            // For three URLs this gives indices 0, 1 and 2. Only index 0 is marked selected, and
            // the title becomes "LIVE1".
            for (i in videoUrlList.indices) {
                videoChannelBeans.add(VideoChannelBean(i, videoUrlList[i], i == 0))
            }
            liveControlView?.setChannelTitle("LIVE" + (videoChannelBeans[0].index + 1))
            channelControlView.setChannelData(videoChannelBeans)
            channelControlView.setOnChannelChangerListener(object :
                VideoChannelControlView.IOnChannelChangerListener {
                override fun channelChanger(title: String, channel: String?) {
                    liveControlView?.setChannelTitle(title)
                    videoPlayerUrl = channel
                    videoView?.setUrl(videoPlayerUrl)
                    // A failing replay is caught and printed, so switching to a bad channel URL
                    // does not crash the activity.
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
     * 显示频道切换PopupWindow
     *
     * @param anchorView 弹窗依附的视图
     */
    private fun showVideoChangeChannelPopupWindow(anchorView: View) {
        val popupWindow = PopupWindow(this)

        val contentView = LayoutInflater
            .from(this)
            .inflate(
                com.company.lib_core.R.layout.layout_video_change_channel_popup_window,
                null,
                false
            )

        popupWindow.contentView = contentView

        // These four labels are fixed and do not depend on the streams of the match.
        val weekArray = mutableListOf<WeekDayBean>()
        weekArray.add(WeekDayBean("1080", ""))
        weekArray.add(WeekDayBean("720", ""))
        weekArray.add(WeekDayBean("480", ""))
        weekArray.add(WeekDayBean("360", ""))

        val dataAdapter = contentView.findViewById<RecyclerView>(R.id.rlvChannelList)
        dataAdapter.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        val dateAdapter = BaseWeekDateBaseAdapter()
        dateAdapter.setList(weekArray)
        dataAdapter.adapter = dateAdapter

        // The width is 60 dp converted to pixels. The popup is shifted 30 px left of the anchor.
        popupWindow.width = ConvertUtils.dp2px(60f)
        popupWindow.height = LinearLayout.LayoutParams.WRAP_CONTENT
        popupWindow.isOutsideTouchable = true
        popupWindow.showAsDropDown(anchorView, -30, 0, Gravity.END or Gravity.CENTER_VERTICAL)
    }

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
            // The main player pauses while the small window plays. The callback hides the window
            // container and resumes it.
            videoView?.pause()

            //视频小窗播放
            mBinding.clVideoWindowContent.visibility = View.VISIBLE
            WindowsVideoHelper.init(
                mContext,
                videoPlayerUrl,
                matchId,
                3
            ) {
                mBinding.clVideoWindowContent.visibility = View.GONE
                videoView?.resume()
            }
        }
    }

    private fun screenSelect(videoUrl: String?) {
        val permissions: Array<String> = arrayOf<String>(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
        )

        // Device search opens only when both location permissions are held or granted. Denial just
        // closes the explanation dialog.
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
                // deviceControl is lateinit and set only here, so reading it before any device
                // connects throws.
                deviceControl = DLNACastManager.connectDevice(
                    device,
                    object : OnDeviceControlListener {
                        override fun onConnected(device: Device<*, *, *>) {
                            // The search dialog closes and the cast panel appears only after the
                            // connection succeeds.
                            dialog.dismiss()
                            mBinding.clVideoScreenContent.visibility = View.VISIBLE
                        }
                    }
                )
            }
        })
    }

    /**
     * Disconnects any cast device before the activity finishes.
     */
    override fun finish() {
        if (mDevice != null) DLNACastManager.disconnectDevice(mDevice!!)
        super.finish()
    }

    /**
     * videoView is released and set to null, so later videoView?. calls do nothing.
     */
    fun onVideoBack() {
        videoView?.pause()
        videoView?.release()
        videoView = null
        currentShowMode = 1089
        switchCurrentViewStatusToSuiteMode()
        if (mDevice != null) {
            DLNACastManager.disconnectDevice(mDevice!!)
        }

        mBinding.clVideoScreenContent.visibility = View.GONE
    }

    private fun onVideoFinish() {
        if (currentShowMode == 1090) {
            // Only a playing view is released and nulled; a paused view is kept.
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

            // Tapping back from the finish section sets mode 1089 and switches the layout again.
            mBinding.acivVideoFinishBack.setOnClickListener {
                currentShowMode = 1089
                switchCurrentViewStatusToSuiteMode()
            }
        }
    }

    private fun playAnimation() {
        val result = data.matchDetailsResultBean!!.result!!
        val animation: Animation? = result.animation

        animationView!!.loadUrl(
            animation!!.url
        )
    }

    /**
     * post defers each read until after layout, so getLocationOnScreen returns laid-out
     * coordinates. The score location is read from llCountDownAndVsScore, not from the view it is
     * posted on.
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
        mBinding.actvTwoTeamVsScore.post {
            mBinding.llCountDownAndVsScore.getLocationOnScreen(
                vsScoreTextLocation
            )
        }
        mBinding.toolbar.post { mBinding.toolbar.getLocationOnScreen(toolbarLocation) }
    }

    /**
     * The system restores fragments here, including dialogs whose listeners were set in code after
     * show(). Removing all of them keeps such dialogs from coming back without listeners.
     * commitAllowingStateLoss avoids the exception a plain commit throws once state has been
     * saved.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val ft = supportFragmentManager.beginTransaction()
        var fragments = supportFragmentManager.fragments
        for (f in fragments) {
            ft.remove(f)
        }
        ft.commitAllowingStateLoss()
    }

    companion object
}
