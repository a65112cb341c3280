package cn.ixnolia.sscore.module_ball.volleyball.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.company.lib_core.view.VideoAdvertPlayerControlView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.ixnolia.sscore.module_ball.comball.vm.FootballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityVolleyballMatchDetailsBinding
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.OpenAdvertInfo
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.helper.WindowsVideoHelper
import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videoplayer.ijk.IjkPlayer
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory
import com.dueeeke.videoplayer.player.VideoView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.cyrorex.commonlib.forjava.utils.GlideUtils
import com.cyrorex.commonlib.forjava.utils.util.BarUtils
import com.cyrorex.commonlib.forjava.utils.util.ScreenUtils
import com.cyrorex.commonlib.forjava.utils.util.SizeUtils
import kotlin.math.abs

class VolleyballMatchDetailsActivity :
    BaseMultiLanguageSupportMvvmActivity<ActivityVolleyballMatchDetailsBinding, FootballCommonMatchDetailsViewModel>() {
    // 1089 球队展示, 1090 视频, 1091 动画
    private var currentShowMode: Int = 1089

    private var playerControlView: VideoAdvertPlayerControlView? = null
    private var videoView: VideoView<IjkPlayer>? = null
    private lateinit var data: MatchDetailsCombinedData

    private fun switchCurrentViewStatusToSuiteMode() {
        checkAndSetCurrentPageScroll()
        val params =
            mBinding.toolbar.layoutParams as CollapsingToolbarLayout.LayoutParams
        //工具栏的总高度
        val height = SizeUtils.getMeasuredHeight(mBinding.clTopTitle)
        // The toolbar takes the measured height of clTopTitle and stays pinned below the status
        // bar while the header collapses.
        params.height = height
        params.topMargin = BarUtils.getStatusBarHeight()
        params.collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN
        mBinding.toolbar.layoutParams = params
        val params1 =
            mBinding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        // Any other mode value leaves the header height and the panels unchanged.
        when (currentShowMode) {
            1089 -> {
                // Leaving video mode releases the player so it stops playing in the hidden
                // container.
                videoView?.release()
                mBinding.clModeTeamShow.visibility = View.VISIBLE
                mBinding.clModeVideo.visibility = View.GONE
                mBinding.clModeAnimation.visibility = View.GONE
                mBinding.toolbar.visibility = View.VISIBLE
                //顶部折叠高度定义
                params1.height = ViewGroup.LayoutParams.WRAP_CONTENT
                mBinding.collapsingToolbarLayout.layoutParams = params1
                findTeamInfoLocationAtScreen()
            }

            1090 -> {
                mBinding.clModeTeamShow.visibility = View.GONE
                mBinding.clModeVideo.visibility = View.VISIBLE
                mBinding.acivVideoTitleBack.visibility = View.VISIBLE
                mBinding.clModeAnimation.visibility = View.GONE
                mBinding.toolbar.visibility = View.GONE
                //顶部折叠高度定义 16v9 比例的视频高度
                val videoHeight = ScreenUtils.getScreenWidth() * 0.5625f
                params1.height = videoHeight.toInt() + BarUtils.getStatusBarHeight()
                mBinding.collapsingToolbarLayout.layoutParams = params1
                // The floating window player is closed before the inline video starts.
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

            1091 -> {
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
                params1.height = totalHeight.toInt()
                mBinding.collapsingToolbarLayout.layoutParams = params1
                val params3 =
                    mBinding.acivTopAnimationBack.layoutParams as ConstraintLayout.LayoutParams
                params3.topMargin = BarUtils.getStatusBarHeight()
                playAnimation()
            }
        }
    }

    /**
     * @param currentAlpha 0 - 1 之间
     * @param views 传入需要设置透明度的view
     */
    private fun setViewAlpha(currentAlpha: Float, vararg views: View) {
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
        // Alpha falls linearly to 0 once the offset reaches a quarter of the scroll range; with a
        // range of 400, an offset of -50 gives 0.5 and -100 gives 0. Larger offsets give values
        // below 0.
        val f = 1f - (abs(verticalOffset) * 1.0f / (totalScrollRange / 4f))
        setViewAlpha(
            f,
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

    private fun showAdvertImg(advertInfo: OpenAdvertInfo, callback: () -> Unit) {
        mBinding.flAdvertContainer.visibility = View.VISIBLE
        val image = advertInfo.image
        GlideUtils.loadImage(image, mBinding.ivAdvertImg)
        // The countdown starts at 3 and shows "3s" at once; the first tick runs 1000 ms later.
        var countTime = 3
        mBinding.tvJumpBtn.text = countTime.toString() + "s"
        val runnable = CountDownRunnable(countTime, callback, this)
        mBinding.root.postDelayed(runnable, 1000)
        mBinding.ivAdvertImg.setOnClickListener {
            //打开url
            //1 链接
            if (advertInfo.jumpType == "1") {
                if (!advertInfo.jumpUrl.isNullOrEmpty()) {
                    // startActivity throws when no app can handle the link; the error is only
                    // logged, so a tap does nothing.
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

    private fun showAdvertVideo(advertInfo: OpenAdvertInfo, callback: () -> Unit) {
        // The title back button is hidden while the advert video plays.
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

        // Any earlier player is released before a new one replaces it, so the old one stops first.
        if (videoView == null) {
            videoView = VideoView<IjkPlayer>(this)
        } else {
            videoView?.release()
            videoView = VideoView<IjkPlayer>(this)
        }
        videoView!!.setVideoController(controller) //设置控制器
        videoView!!.setPlayerFactory(IjkPlayerFactory.create())
        val url = advertInfo.videoUrl
        videoView!!.setUrl(url) //设置视频地址
        // The container is cleared first, so it only ever holds the current player view.
        mBinding.flVideoContainer.removeAllViews()
        mBinding.flVideoContainer.addView(videoView)
        videoView!!.start()
    }
}
