package cn.ixnolia.sscore.module_ball.tennis.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.vm.FootballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityTennisMatchDetailsBinding
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.OpenAdvertInfo
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.bean.module_im_anchor.VideoAdvertInfo
import com.company.lib_core.helper.WindowsVideoHelper
import com.company.lib_core.helper.bean.GooglePushMsgBean
import com.company.lib_core.view.VideoAdvertControlView
import com.company.lib_core.view.VideoAdvertPlayerControlView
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
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyrorex.commonlib.forjava.utils.GlideUtils
import com.cyrorex.commonlib.forjava.utils.util.BarUtils
import com.cyrorex.commonlib.forjava.utils.util.ScreenUtils
import com.cyrorex.commonlib.forjava.utils.util.SizeUtils
import kotlin.jvm.internal.Ref

class TennisMatchDetailsActivity :
    BaseMultiLanguageSupportMvvmActivity<ActivityTennisMatchDetailsBinding, FootballCommonMatchDetailsViewModel>() {

    /**
     * 视频播放器
     */
    internal var videoView: VideoView<IjkPlayer>? = null
    private lateinit var topTitleWithFunction: TopTitleWithFunction
    private lateinit var errorView: ErrorView
    private lateinit var completeView: CompleteView

    private var channelControlView: VideoChannelControlView? = null

    /**
     * id
     */
    private var matchId: String? = null

    /**
     * 播放器预览缩略图
     */
    private var videoPreviewThumb: ImageView? = null

    /**
     * 手势控制器界面组件
     */
    private var gestureControlView: GestureView? = null

    /**
     * 播放器控制界面组件
     */
    private var liveControlView: LiveControlView? = null

    /**
     * 播放器控制界面 视频广告
     */
    internal var playerControlView: VideoAdvertPlayerControlView? = null

    /**
     * 视频播放地址
     */
    private var videoPlayerUrl:String? = null

    /**
     * Selects the layout in switchCurrentViewStatusToSuiteMode: 1089 shows team info, 1090 shows
     * video and 1091 shows animation. Any other value only pins the toolbar and leaves the content
     * areas as they are.
     */
    private var currentShowMode = 0

    internal lateinit var data: MatchDetailsCombinedData

    private fun setViewAlpha(currentAlpha: Float, vararg clMatchPlaySourceVideoAndAnimation: View) {
        clMatchPlaySourceVideoAndAnimation.forEach {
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
        val params1 = mBinding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        when (currentShowMode) {
            1089 -> {
                // Leaving video mode stops playback so the stream does not keep running behind the
                // team view.
                videoView?.release()
                mBinding.clModeTeamShow.visibility = View.VISIBLE
                mBinding.clModeVideo.visibility = View.GONE
                mBinding.clModeAnimation.visibility = View.GONE
                mBinding.toolbar.visibility = View.VISIBLE
                mBinding.appBarLayout.setBackgroundColor(getColor(R.color.tennis_module_color))
                params1.height = AppBarLayout.LayoutParams.WRAP_CONTENT
                mBinding.collapsingToolbarLayout.layoutParams = params1
                findTeamInfoLocationAtScreen()
            }
            1090 -> {
                mBinding.clModeTeamShow.visibility = View.GONE
                mBinding.clModeVideo.visibility = View.VISIBLE
                mBinding.acivVideoTitleBack.visibility = View.VISIBLE
                mBinding.clModeAnimation.visibility = View.GONE
                mBinding.toolbar.visibility = View.GONE
                // The header is a 16:9 frame at full screen width, plus the status bar. With a
                // 1080 px width that is 607 px plus the status bar height.
                params1.height = (ScreenUtils.getScreenWidth() * 9f / 16).toInt() + BarUtils.getStatusBarHeight()
                mBinding.collapsingToolbarLayout.layoutParams = params1
                // The floating window is closed so the stream is not shown twice.
                if (WindowsVideoHelper.windowShow) WindowsVideoHelper.dismiss()
                // Advert type 1 shows an image and type 2 a video before the match stream. A null
                // or other type starts the stream at once.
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
            1091 -> {
                videoView?.release()
                mBinding.clModeTeamShow.visibility = View.GONE
                mBinding.clModeVideo.visibility = View.GONE
                mBinding.clModeAnimation.visibility = View.VISIBLE
                mBinding.toolbar.visibility = View.VISIBLE
                // Requires matchDetailsResultBean and its result to be set; otherwise the !!
                // throws here.
                data.matchDetailsResultBean!!.result!!.animation.let {
                    // Animation header height is the status bar, plus 44dp, plus half the app
                    // screen width, plus 38dp. With a 1080 px width that is the status bar, 2 ×
                    // 41dp and 540 px.
                    params1.height = (BarUtils.getStatusBarHeight() + SizeUtils.dp2px(44f) + ScreenUtils.getAppScreenWidth() * 0.5 + SizeUtils.dp2px(38f)).toInt()
                    mBinding.collapsingToolbarLayout.layoutParams = params1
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
        mBinding.flAdvertContainer.visibility = View.VISIBLE
        val image = advertInfo.image
        val ivAdvertImg = mBinding.ivAdvertImg
        GlideUtils.loadImage(image, ivAdvertImg)
        // A mutable holder is used so the Runnable can change the counter. It starts at 3 and
        // shows "3s", then "2s" and "1s". On the third tick it hides the advert and runs the
        // callback once.
        val time = Ref.IntRef()
        time.element = 3
        mBinding.tvJumpBtn.text = "${time.element}s"
        // 每秒倒计时一次，结束后关闭广告并回调
        val task = object : Runnable {
            override fun run() {
                time.element--
                if (time.element <= 0) {
                    mBinding.flAdvertContainer.visibility = View.GONE
                    callback()
                } else {
                    mBinding.tvJumpBtn.text = "${time.element}s"
                    mBinding.root.postDelayed(this, 1000)
                }
            }
        }
        // The first tick comes one second after the advert appears. Each later tick is posted
        // again from run() until the count reaches zero.
        mBinding.root.postDelayed(task, 1000)
        ivAdvertImg.setOnClickListener {
            // Only jumpType "1" opens a link; a null or empty URL is ignored. A failed start, for
            // example when no app can open the URL, is caught so the click cannot crash the page.
            if (advertInfo.jumpType == "1") {
                //跳链接
                if (!advertInfo.jumpUrl.isNullOrEmpty()) {
                    try {
                        val action = Intent()
                        action.action = "android.intent.action.VIEW"
                        action.data = Uri.parse(advertInfo.jumpUrl)
                        startActivity(action)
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
        mBinding.acivVideoTitleBack.visibility = View.GONE
        val controller = StandardVideoController(this)

        //加载视频广告播放控制器
        playerControlView = VideoAdvertPlayerControlView(mContext)
        // The advert control counts down from the advert's videoDuration. onAdvertFinish is the
        // only path that starts the match stream after a video advert.
        playerControlView!!.setCountDown(advertInfo.videoDuration)
        playerControlView?.setVideoActionListener(object : VideoAdvertPlayerControlView.IVideoActionListener {
            override fun onAdvertClick() {
                if (advertInfo.jumpType == "1" && !advertInfo.jumpUrl.isNullOrEmpty()) {
                    try {
                        val action = Intent()
                        action.action = "android.intent.action.VIEW"
                        action.data = Uri.parse(advertInfo.jumpUrl)
                        startActivity(action)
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

        // Any earlier player is released before a new one is built for the advert. The advert
        // player then remains in videoView, and playVideo reuses it.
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
        // Sensor rotation is off, so orientation changes only through the fullscreen listener
        // below.
        controller.setEnableOrientation(false)
        PrepareView(this).apply {
            videoPreviewThumb = this.findViewById(R.id.thumb)
            controller.addControlComponent(this)
        }
        completeView = CompleteView(this)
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

        // Fullscreen shows the channel panel and switches to landscape. Leaving fullscreen hides
        // the panel and returns to portrait. A null value changes nothing.
        liveControlView!!.setOnFullScreenChangerListener {
            it?.let { it1 ->
                //播放切换 控制UI
                if (it1) {
                    channelControlView?.visibility = View.VISIBLE
                } else {
                    channelControlView?.visibility = View.GONE
                }
                requestedOrientation = if (it1) {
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
        advertControlView.setAdvert(3, adverts, matchId)
        controller.addControlComponent(advertControlView)

        channelControlView = VideoChannelControlView(mContext)
        controller.addControlComponent(channelControlView)
        // The observer is bound to this activity's lifecycle. Values 1 and 2 show the advert
        // control, 3 hides it, and any other value is ignored.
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
        initVideoChannelData()
        // The first playback builds a new player. If a player already exists, for example the one
        // left by a video advert, it gets the new controller and URL and is replayed instead. A
        // failed replay is only logged.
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
}
