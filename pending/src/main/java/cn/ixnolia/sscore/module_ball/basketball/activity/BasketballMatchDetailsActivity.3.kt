package cn.ixnolia.sscore.module_ball.basketball.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.vm.BasketballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityBasketballMatchDetailsBinding
import com.android.cast.dlna.dmc.DLNACastManager
import com.android.cast.dlna.dmc.control.DeviceControl
import com.android.cast.dlna.dmc.control.OnDeviceControlListener
import com.blankj.utilcode.util.ToastUtils
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.OpenAdvertInfo
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.bean.module_im_anchor.VideoAdvertInfo
import com.company.lib_core.dialog.PermissionExplainDialog
import com.company.lib_core.dialog.ScreenDeviceSearchDialog
import com.company.lib_core.dialog.WindowPermissionDialog
import com.company.lib_core.helper.WindowsVideoHelper
import com.company.lib_core.helper.bean.GooglePushMsgBean
import com.company.lib_core.view.VideoAdvertControlView
import com.company.lib_core.view.VideoAdvertPlayerControlView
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
import com.cyrorex.commonlib.forjava.utils.GlideUtils
import kotlin.jvm.internal.Ref
import org.fourthline.cling.model.meta.Device

/**
 * 篮球筐分播
 */
class BasketballMatchDetailsActivity : BaseMultiLanguageSupportMvvmActivity<ActivityBasketballMatchDetailsBinding, BasketballCommonMatchDetailsViewModel>() {

    private var matchId: String? = null
    /**
     * This view is shared by advert playback and match playback, so playVideo may receive one that
     * showAdvertVideo created.
     */
    private var videoView: VideoView<IjkPlayer>? = null//视频播放器
    private var videoPlayerUrl:String? = null
    private var videoPreviewThumb:ImageView? = null
    private lateinit var topTitleWithFunction:TopTitleWithFunction
    private lateinit var gestureControlView: GestureView
    private lateinit var errorView:ErrorView
    private lateinit var completeView:CompleteView
    private var playerControlView:VideoAdvertPlayerControlView? = null
    private var liveControlView: LiveControlView? = null
    private lateinit var channelControlView: VideoChannelControlView

    /**
     * This holds the last connected cast device so it can be disconnected before connecting
     * another.
     */
    private var mDevice: Device<*, *, *>? = null
    private var deviceControl: DeviceControl? = null
    /**
     * This must be assigned before playVideo runs, since initVideoChannelData reads it.
     */
    private lateinit var data:MatchDetailsCombinedData

    private companion object

    /**
     * 显示广告图片页面
     */
    private fun showAdvertImg(advertInfo: OpenAdvertInfo, callback: () -> Unit) {
        mBinding.flAdvertContainer.visibility = View.VISIBLE
        val advertImg = advertInfo.image
        GlideUtils.loadImage(advertImg, mBinding.ivAdvertImg)
        // The countdown starts at 3 and ticks once a second, showing "3s", "2s", "1s". On the
        // third tick it reaches 0, hides the advert and calls back, about 3 seconds after showing.
        val countDown = Ref.IntRef()
        countDown.element = 3
        mBinding.tvJumpBtn.text = "${countDown.element}s"
        // 每秒刷新倒计时，结束后关闭广告并回调
        val countDownRunnable = object : Runnable {
            override fun run() {
                countDown.element--
                if (countDown.element <= 0) {
                    mBinding.flAdvertContainer.visibility = View.GONE
                    callback.invoke()
                } else {
                    mBinding.tvJumpBtn.text = "${countDown.element}s"
                    // The runnable re-posts itself until the count reaches 0. Tapping the image
                    // does not stop it, so the callback still runs on schedule.
                    mBinding.root.postDelayed(this, 1000)
                }
            }
        }
        mBinding.root.postDelayed(countDownRunnable, 1000)
        mBinding.ivAdvertImg.setOnClickListener {
            //跳转
            if (advertInfo.jumpType == "1"){
                val advertJumpUrl = advertInfo.jumpUrl
                if (advertJumpUrl.isNullOrEmpty())return@setOnClickListener
                // startActivity throws if no app can handle the URI. The error is only printed, so
                // a bad link does nothing.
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
        mBinding.acivVideoTitleBack.visibility = View.GONE
        val videoController = StandardVideoController(this@BasketballMatchDetailsActivity)
        playerControlView = VideoAdvertPlayerControlView(mContext).apply {
            setCountDown(advertInfo.videoDuration)
        }
        playerControlView?.setVideoActionListener(object :
            VideoAdvertPlayerControlView.IVideoActionListener {
            override fun skipPlay() {
                callback.invoke()
            }

            override fun fullScreen() {
                // A second fullScreen call while in sensor landscape returns to portrait. It
                // restores the back button and the advert tip, and restarts the countdown from the
                // full videoDuration.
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

        // The previous player is released and the container emptied, so only one VideoView is
        // attached and playing.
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
        mBinding.acivVideoTitleBack.visibility = View.GONE
        val controller = StandardVideoController(this@BasketballMatchDetailsActivity)
        controller.setEnableOrientation(false)
        // The prepare view's thumbnail is kept so a preview image can be set on it.
        controller.addControlComponent(PrepareView(this@BasketballMatchDetailsActivity).also { videoPreviewThumb = it.findViewById(R.id.thumb)})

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

        liveControlView = LiveControlView(this@BasketballMatchDetailsActivity).also {
            // In full screen, the top title bar is hidden.
            it.setOnFullScreenChangerListener { isScreen ->
                topTitleWithFunction.setScreenHide(isScreen)
            }
        }

        // This listener reads gestureControlView and channelControlView, which are only assigned
        // further down; it relies on being invoked by a tap after playVideo has returned.
        liveControlView?.setOnChannelCheckListener {
            topTitleWithFunction.dismiss()
            gestureControlView.dismiss()
            channelControlView.showChannel()
        }

        controller.addControlComponent(liveControlView)

        gestureControlView = GestureView(this@BasketballMatchDetailsActivity)
        controller.addControlComponent(gestureControlView)

        controller.setCanChangePosition(true)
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

        // This must run after liveControlView and channelControlView are created and before the
        // player setup below, because it sets videoPlayerUrl to the first channel that setUrl then
        // uses.
        initVideoChannelData()

        // The first call builds a new player. Later calls, for example after showAdvertVideo has
        // already created videoView, reuse that view with the new controller and restart it on the
        // current URL.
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
     * If the URL list is null or empty, videoPlayerUrl keeps its old value and no channels are
     * set. data must already be assigned here.
     */
    private fun initVideoChannelData() {
        //视频播放地址初始化
        val urlList = data.matchDetailsResultBean?.result?.match?.videoUrlList
        if (!urlList.isNullOrEmpty()) {
            videoPlayerUrl = urlList[0]
            val channelData = ArrayList<VideoChannelBean>()
            // Only the first URL is marked as selected, matching videoPlayerUrl above.
            urlList.forEachIndexed { index, s ->
                channelData.add(VideoChannelBean(index, s, index == 0))
            }
            // The first channel has index 0, so the title reads "LIVE1".
            liveControlView?.setChannelTitle("LIVE${channelData[0].index + 1}")
            channelControlView.setChannelData(channelData)
            channelControlView.setOnChannelChangerListener(object : VideoChannelControlView.IOnChannelChangerListener{
                override fun channelChanger(title: String, channel: String?) {
                    liveControlView?.setChannelTitle(title)
                    // Keeping videoPlayerUrl in step with the chosen channel makes the window
                    // player and screen casting use the current channel.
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
     * With overlay permission, the inline player is paused while the window player runs, and
     * resumed when that window closes. Without permission, the user is only sent to settings.
     * Nothing is retried on return.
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
                                "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                Uri.parse("package:$packageName")
                        )
                        startActivity(intent)
                    }
                }
            })
        }
    }

    /**
     * Device search starts only once both location permissions are granted. On denial, the
     * explanation dialog closes and nothing else happens.
     */
    private fun screenSelect(videoUrl: String?) {
        val permissions = arrayOf(
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
        )
        if (!DVPermissionUtils.verifyHasPermission(mContext, permissions)) {
            // The explanation dialog stays up while the request is pending and is dismissed on
            // either outcome.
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

    fun screenDeviceSearchDialog(videoUrl: String?) {
        val screenDeviceSearchDialog =
                ScreenDeviceSearchDialog.newInstance()
        screenDeviceSearchDialog.show(supportFragmentManager, "ScreenDeviceSearchDialog")
        screenDeviceSearchDialog.setOnConnectedListener(object :
                ScreenDeviceSearchDialog.OnConnectedListener {
            override fun connected(device: Device<*, *, *>) {
                // The previous device is disconnected first, so only one cast connection is held
                // at a time.
                if (mDevice != null){
                    DLNACastManager.disconnectDevice(mDevice!!)
                }
                mDevice = device
                deviceControl = DLNACastManager.connectDevice(device, object : OnDeviceControlListener {
                    override fun onConnected(device: Device<*, *, *>) {
                        ToastUtils.showShort("连接成功")
                        // With no URL, the connection stays open but nothing is sent to the
                        // device.
                        if (videoUrl == null) {
                            ToastUtils.showShort("暂无视频数据")
                            return
                        }
                        val res = this@BasketballMatchDetailsActivity.deviceControl?.setAVTransportURI(videoUrl, "info")
                        // A null control or a false result both count as failure, and the dialog
                        // is then not told of success.
                        if (res != true) {
                            ToastUtils.showShort("投屏失败")
                            return
                        }
                        val play = this@BasketballMatchDetailsActivity.deviceControl?.play()
                        // A failed play only skips this toast. Success is still reported, because
                        // the URI was accepted.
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
}
