package cn.ixnolia.sscore.module_ball.volleyball.activity

import android.Manifest.permission
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.vm.FootballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityVolleyballMatchDetailsBinding
import com.android.cast.dlna.dmc.DLNACastManager
import com.android.cast.dlna.dmc.control.DeviceControl
import com.android.cast.dlna.dmc.control.OnDeviceControlListener
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.bean.module_im_anchor.VideoAdvertInfo
import com.company.lib_core.dialog.PermissionExplainDialog
import com.company.lib_core.dialog.ScreenDeviceSearchDialog
import com.company.lib_core.dialog.WindowPermissionDialog
import com.company.lib_core.helper.WindowsVideoHelper
import com.company.lib_core.helper.bean.GooglePushMsgBean
import com.company.lib_core.view.VideoAdvertControlView
import com.company.lib_core.view.VideoChannelBean
import com.company.lib_core.view.VideoChannelControlView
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
import com.jeremyliao.liveeventbus.LiveEventBus
import com.miyouquan.library.DVPermissionUtils
import com.tencent.smtt.sdk.WebView
import org.fourthline.cling.model.meta.Device

// This file shows part of VolleyballMatchDetailsActivity: the video player and its controls,
// the channel list, the floating window, screen casting, the finish state and the
// team info position measurement.
// Members used here that are declared in other parts:
//   private fun switchCurrentViewStatusToSuiteMode()
//   private fun findTeamInfoLocationAtScreenLambda24(activity: VolleyballMatchDetailsActivity)
//   private fun findTeamInfoLocationAtScreenLambda25(activity: VolleyballMatchDetailsActivity)
//   private fun findTeamInfoLocationAtScreenLambda26(activity: VolleyballMatchDetailsActivity)
//   private fun findTeamInfoLocationAtScreenLambda27(activity: VolleyballMatchDetailsActivity)
//   private fun findTeamInfoLocationAtScreenLambda28(activity: VolleyballMatchDetailsActivity)
//   override fun onBackPressed()
class VolleyballMatchDetailsActivity :
    BaseMultiLanguageSupportMvvmActivity<ActivityVolleyballMatchDetailsBinding, FootballCommonMatchDetailsViewModel>() {

    companion object {
    }

    /**
     * Assigned in playVideo. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var errorView: ErrorView
    private lateinit var completeView: CompleteView
    private lateinit var channelControlView: VideoChannelControlView

    private var matchId: String? = null
    private lateinit var data: MatchDetailsCombinedData
    /**
     * Holds x and y after getLocationOnScreen, with the screen's top-left corner as the origin.
     * Both stay 0 until the posted measurement runs.
     */
    private val matchNameLocation = intArrayOf(0, 0)

    // 1089: 详情模式, 1090: 视频模式
    private var currentShowMode: Int = 0

    //比分动画
    private var animationView: WebView? = null

    //视频播放器
    private var videoView: VideoView<IjkPlayer>? = null
    private var videoPlayerUrl: String? = null
    private var videoPreviewThumb: ImageView? = null
    private lateinit var topTitleWithFunction: TopTitleWithFunction
    private var liveControlView: LiveControlView? = null
    private lateinit var gestureControlView: GestureView

    /**
     * The last device chosen for casting. onVideoBack disconnects it.
     */
    private var mDevice: Device<*, *, *>? = null
    private var deviceControl: DeviceControl? = null


    /**
     * Builds a fresh controller on every call. The prepare, complete, error, title, live control,
     * gesture, advert and channel components are added to it in this order.
     */
    private fun playVideo(advertList: ArrayList<VideoAdvertInfo>) {
        (mBinding as ActivityVolleyballMatchDetailsBinding).acivVideoTitleBack.setVisibility(View.GONE)
        // 创建控制器
        val controller = StandardVideoController(this)
        //禁用控制器内部自动处理屏幕方向，比如根据传感器方向旋转屏幕，默认true。
        controller.setEnableOrientation(false)
        //控制器样式
        val prepareView = PrepareView(this)
        // Kept so other code can set the preview image shown before playback starts.
        videoPreviewThumb = prepareView.findViewById(R.id.thumb) as ImageView
        controller.addControlComponent(prepareView)
        //播放完成界面
        completeView = CompleteView(this).apply {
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
            setOnFullScreenChangerListener {
                topTitleWithFunction.setScreenHide(it)
            }
        }
        // channelControlView is only assigned further down, but this listener runs on a user tap
        // after playVideo has finished. The title bar and gesture layer are hidden so the channel
        // list shows alone.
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
        LiveEventBus.get("GooglePushMsgBean.eventSendName", GooglePushMsgBean::class.java)
            .observe(this, { googlePushMsgBean: GooglePushMsgBean ->
                videoAdvertControlView.addPushMsgPopWindow(this, googlePushMsgBean)
            })

        // Must run before the URL is handed to the player: it sets videoPlayerUrl to the first
        // channel. It also needs liveControlView and channelControlView to exist already.
        initVideoChannelData()

        // 加载URL
        if (videoView == null) {
            videoView = VideoView(this)
            // 设置控制器
            videoView!!.setVideoController(controller)
            videoView!!.setPlayerFactory(IjkPlayerFactory.create())
            videoView!!.setUrl(videoPlayerUrl)
            //添加到帧布局中
            (mBinding as ActivityVolleyballMatchDetailsBinding).flVideoContainer.removeAllViews()
            (mBinding as ActivityVolleyballMatchDetailsBinding).flVideoContainer.addView(videoView)
            // 开始播放
            videoView!!.start()
        } else {
            // 设置控制器
            videoView?.setVideoController(controller)
            videoView?.setUrl(videoPlayerUrl)
            // 开始播放
            try {
                // A failed replay is only logged, so the screen stays as it is.
                videoView?.replay(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds one channel per URL, and the first one starts selected. For example, three URLs give
     * beans (0, url0, true), (1, url1, false) and (2, url2, false). A null or empty list leaves
     * videoPlayerUrl unchanged and sets no channel listener.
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
            // Titles are 1-based, so index 0 shows as "LIVE1".
            liveControlView?.setChannelTitle("LIVE" +  (videoChannelBeanList[0].index + 1).toString())
            channelControlView.setChannelData(videoChannelBeanList)
            channelControlView.setOnChannelChangerListener(object : VideoChannelControlView.IOnChannelChangerListener {
                override fun channelChanger(channelTitle: String, channelUrl: String?) {
                    liveControlView?.setChannelTitle(channelTitle)
                    // Keeping videoPlayerUrl current means the floating window and screen casting
                    // also use the selected channel.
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
        // Without overlay permission, this call only offers the system settings page. After
        // permission is granted, the user has to tap window again.
        if (!Settings.canDrawOverlays(mContext)) {
            val windowPermissionDialog: WindowPermissionDialog = WindowPermissionDialog.newInstance()
            windowPermissionDialog.show(supportFragmentManager, "WindowPermissionDialog")
            windowPermissionDialog.setOnClickListener(object : WindowPermissionDialog.OnClickListener {
                override fun click(open: Boolean) {
                    if (open) {
                        val uri = Uri.parse("package:" + packageName)
                        val i = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri)
                        startActivity(i)
                    }
                }
            })
        } else {
            // The in-page player is paused while the floating window plays. The close callback
            // hides the window area and resumes it.
            videoView?.pause()
            (mBinding as ActivityVolleyballMatchDetailsBinding).clVideoWindowContent.setVisibility(View.VISIBLE)
            WindowsVideoHelper.init(mContext, videoPlayerUrl, matchId, 10) {
                (mBinding as ActivityVolleyballMatchDetailsBinding).clVideoWindowContent.setVisibility(View.GONE)
                videoView?.resume()
            }
        }
    }

    /**
     * 选择视频投屏的设备
     */
    private fun screenSelect(videoUrl: String?) {
        // Device search needs both location permissions. The explanation dialog stays open while
        // the request runs and is dismissed on either result.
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
                    override fun onDeviceConnected(device: Device<Any?, Any?, Any?>?) {
                        screenDeviceSearchDialog.setConnectState(true)
                        // Playback on the device is requested only after it reports connected.
                        play(videoUrl)
                    }

                    override fun onDeviceDisconnected(device: Device<Any?, Any?, Any?>?) {
                        screenDeviceSearchDialog.setConnectState(false)
                    }

                    // The connect state is reset only when the error comes with connect set to
                    // true.
                    override fun onError(connect: Boolean, message: String?) {
                        if (connect) {
                            screenDeviceSearchDialog.setConnectState(false)
                        }
                    }

                    override fun onUpdateState(lastDuration: String?, lastPositionDuration: String?, lastVolume: String?, mediaStateDesc: String?, transportStatusDesc: String?) {

                    }

                })
            }
        })
    }

    /**
     * Releasing the player and setting it to null makes the next playVideo build a new one. The
     * mode goes back to 1089, the details mode.
     */
    internal fun onVideoBack() {
        videoView?.pause()
        videoView?.release()
        videoView = null
        currentShowMode = 1089
        switchCurrentViewStatusToSuiteMode()
        if (mDevice != null) {
            DLNACastManager.disconnectDevice(mDevice!!)
        }
        (mBinding as ActivityVolleyballMatchDetailsBinding).clVideoScreenContent.setVisibility(View.GONE)
    }

    private fun onVideoFinish() {
        // Only acts in video mode (1090).
        if (currentShowMode == 1090) {
            videoView?.also {
                // The player is released only if it is playing at this moment. Otherwise it is
                // kept.
                if (it.isPlaying) {
                    it.pause()
                    it.release()
                    videoView = null
                }
            }
            (mBinding as ActivityVolleyballMatchDetailsBinding).appBarLayout.setBackgroundColor(
                    getColor(R.color.black))
            (mBinding as ActivityVolleyballMatchDetailsBinding).videoOutLayout.setVisibility(View.GONE)
            (mBinding as ActivityVolleyballMatchDetailsBinding).videoFinishSection.setVisibility(
                    View.VISIBLE)
            (mBinding as ActivityVolleyballMatchDetailsBinding).acivVideoFinishBack.setOnClickListener {
                currentShowMode = 1089
                switchCurrentViewStatusToSuiteMode()
            }
        }
    }

    private fun playAnimation() {
        // Throws if the result bean, its result, the animation or animationView is null.
        val result = data.matchDetailsResultBean!!.result
        val animation = result!!.animation
        animationView!!.loadUrl(animation!!.url)
    }

    /**
     * 获取控件在屏幕中的坐标（左上角为坐标原点）
     */
    private fun findTeamInfoLocationAtScreen() {
        (mBinding as ActivityVolleyballMatchDetailsBinding).actvMatchTeamName.post {
            (mBinding as ActivityVolleyballMatchDetailsBinding).actvMatchTeamName.getLocationOnScreen(matchNameLocation)
        }
        (mBinding as ActivityVolleyballMatchDetailsBinding).actvMatchTime.post { findTeamInfoLocationAtScreenLambda24(this) }
        (mBinding as ActivityVolleyballMatchDetailsBinding).homeTeamSection.post { findTeamInfoLocationAtScreenLambda25(
            this) }
        (mBinding as ActivityVolleyballMatchDetailsBinding).awayTeamSection.post { findTeamInfoLocationAtScreenLambda26(
            this) }
        (mBinding as ActivityVolleyballMatchDetailsBinding).actvTwoTeamVsScore.post { findTeamInfoLocationAtScreenLambda27(
            this) }
        (mBinding as ActivityVolleyballMatchDetailsBinding).toolbar.post { findTeamInfoLocationAtScreenLambda28(
            this) }
    }

}
