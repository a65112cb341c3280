package cn.ixnolia.sscore.module_ball.basketball.activity

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.vm.BasketballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityBasketballMatchDetailsBinding
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.helper.NightModeHelper
import com.company.lib_core.helper.WindowsVideoHelper
import com.dueeeke.videoplayer.ijk.IjkPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.cyrorex.commonlib.forjava.utils.util.BarUtils
import com.cyrorex.commonlib.forjava.utils.util.ScreenUtils
import com.cyrorex.commonlib.forjava.utils.util.SizeUtils
import kotlin.math.abs

class BasketballMatchDetailsActivity : BaseMultiLanguageSupportMvvmActivity<ActivityBasketballMatchDetailsBinding, BasketballCommonMatchDetailsViewModel>() {
    /**
     * Like the other location arrays, this holds [x, y] screen coordinates. The avatar and score
     * views are moved toward the y of this one.
     */
    private val matchNameLocation = IntArray(2)

    /**
     * 比赛信息：主队成员头像位置
     */
    private val homePlayerAvatarLocation = IntArray(2)
    /**
     * 比赛信息：客队成员头像位置
     */
    private val awayPlayerAvatarLocation = IntArray(2)
    /**
     * 比赛信息：VS比分的位置
     */
    private val vsScoreTextLocation = IntArray(2)

    /**
     * While true, scrollPlayerAvatarAndVsInfo does nothing.
     */
    private var isFirstStatusOffset = true

    private var currentShowMode = 0

    lateinit var data: MatchDetailsCombinedData

    var videoView: VideoView<IjkPlayer>? = null

    private fun scrollPlayerAvatarAndVsInfo(totalScrollRange: Int, verticalOffset: Int) {
        // Until this flag is cleared, the location arrays may still be zeros, so no view is moved.
        if (isFirstStatusOffset) {
            return
        }

        val playerAvatarTotalRemovableHeight = abs(matchNameLocation[0] - homePlayerAvatarLocation[0])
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

        // verticalOffset is 0 when the bar is fully expanded and negative while it collapses, so
        // this ratio is clamped to [-1, 1]. For example, a distance of 200 px and an offset of
        // -100 give -0.5.
        var currentHomePlayerAvatarScrollPercentage = (verticalOffset * 1F) / homePlayerAvatarTotalMovableDistance
        if (currentHomePlayerAvatarScrollPercentage > 1) {
            currentHomePlayerAvatarScrollPercentage = 1F
        }
        if (currentHomePlayerAvatarScrollPercentage <= -1) {
            currentHomePlayerAvatarScrollPercentage = -1F
        }
        val currentHomePlayerAvatarScrollDistance =
                homePlayerAvatarTotalMovableDistance * currentHomePlayerAvatarScrollPercentage

        // 未限制范围的比例，用于头像缩放
        val awayPlayerAvatarScrollRate = (verticalOffset * 1F) / awayPlayerAvatarTotalRemovableDistance
        var currentAwayPlayerAvatarScrollPercentage = awayPlayerAvatarScrollRate
        if (currentAwayPlayerAvatarScrollPercentage > 1) {
            currentAwayPlayerAvatarScrollPercentage = 1F
        }
        if (currentAwayPlayerAvatarScrollPercentage <= -1) {
            currentAwayPlayerAvatarScrollPercentage = -1F
        }
        val currentAwayPlayerAvatarScrollDistance =
                awayPlayerAvatarTotalMovableDistance * currentAwayPlayerAvatarScrollPercentage

        var currentVsScoreScrollPercentage = (verticalOffset * 1F) / vsScoreRemovableDistance
        if (currentVsScoreScrollPercentage > 1) {
            currentVsScoreScrollPercentage = 1F
        }
        if (currentVsScoreScrollPercentage <= -1) {
            currentVsScoreScrollPercentage = -1F
        }
        val currentVsScoreScrollDistance =
                vsScoreTextTotalMovableDistance * currentVsScoreScrollPercentage

        val currentMoveDistance = -verticalOffset

        mBinding.apply {
            // -verticalOffset cancels the bar's own scroll, and the clamped distance is added
            // back. With a 200 px distance, an offset of -100 gives 100 - 100 = 0, so the view
            // follows the content. An offset of -300 gives 300 - 200 = 100, so the view stops
            // after travelling 200 px.
            flMatchHomeTeamPlayerAvatar.apply { translationY = currentMoveDistance + currentHomePlayerAvatarScrollDistance }
            flMatchAwayTeamPlayerAvatar.apply { translationY = currentMoveDistance + currentAwayPlayerAvatarScrollDistance }

            // The signs are opposite, so the two avatars move horizontally toward each other by up
            // to 24dp each as the bar collapses.
            flMatchHomeTeamPlayerAvatar.apply { translationX = -currentHomePlayerAvatarScrollPercentage * SizeUtils.dp2px(24F) }
            flMatchAwayTeamPlayerAvatar.apply { translationX = currentAwayPlayerAvatarScrollPercentage * SizeUtils.dp2px(24F) }

            llCountDownAndVsScore.apply { translationY = currentMoveDistance + currentVsScoreScrollDistance }

            flMatchHomeTeamPlayerAvatar.apply { scaleX = (1 + awayPlayerAvatarScrollRate / 8F) }
            flMatchHomeTeamPlayerAvatar.apply { scaleY = (1 + awayPlayerAvatarScrollRate / 8F) }
            flMatchAwayTeamPlayerAvatar.apply { scaleX = (1 + awayPlayerAvatarScrollRate / 8F) }
            flMatchAwayTeamPlayerAvatar.apply { scaleY = (1 + awayPlayerAvatarScrollRate / 8F) }
            // Only at full expansion, the real on-screen positions are logged after the next
            // layout pass. This has no effect on the views.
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

    private fun hideViewAndShowView(totalScrollRange: Int, verticalOffset: Int) {
        // The fade runs over the first quarter of the scroll range. With a range of 400, an offset
        // of -50 gives an alpha of 0.5 and -100 gives 0. Past that point the value goes below 0
        // and is passed on unclamped.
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

    private fun setViewAlpha(currentAlpha: Float, vararg view: View) {
        view.forEach {
            it.alpha = currentAlpha
        }
    }

    //通过切换View修改不同的CollapsingToolbarLayout.LayoutParams可以实现不同的效果
    private fun switchCurrentViewStatusToSuiteMode() {
        checkAndSetCurrentPageScroll()
        val layoutParams = (mBinding.toolbar.layoutParams as CollapsingToolbarLayout.LayoutParams)

        layoutParams.apply {
            // The toolbar is pinned at the title bar's measured height, and it sits below the
            // status bar once collapsed.
            height = SizeUtils.getMeasuredHeight(mBinding.clTopTitle)
            topMargin = BarUtils.getStatusBarHeight()
            Log.d(TAG, "switchCurrentViewStatusToSuiteMode: height$height")
            collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN
        }
        mBinding.toolbar.layoutParams = layoutParams
        val appBarParams = (mBinding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams)

        when (currentShowMode) {
            SHOW_MODE_TEAM -> {
                Log.d(TAG, "switchCurrentViewStatusToSuiteMode:MODE_SHOW_TEAM")
                // videoView may be null here. Any running player is released when this mode is
                // left.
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
                findTeamInfoLocationAtScreen()
            }
            SHOW_MODE_VIDEO -> {
                Log.d(TAG, "switchCurrentViewStatusToSuiteMode: MODE_SHOW_VIDEO")
                mBinding.clModeTeamShow.visibility = View.GONE
                mBinding.clModeVideo.visibility = View.VISIBLE
                mBinding.acivVideoTitleBack.visibility = View.VISIBLE
                mBinding.clModeAnimation.visibility = View.GONE
                mBinding.toolbar.visibility = View.GONE

                appBarParams.apply {
                    //默认16:9，如果需要更改 (9 / 16F)
                    height = (ScreenUtils.getScreenWidth() * (9 / 16F)).toInt() + BarUtils.getStatusBarHeight()
                }

                mBinding.collapsingToolbarLayout.layoutParams = appBarParams
                // Any floating-window player is closed before inline playback starts.
                if (WindowsVideoHelper.windowShow) {
                    WindowsVideoHelper.dismiss()
                }
                // Advert type 1 shows an image and type 2 shows a video. The match video starts
                // only from the callback after the advert, and any other type plays the video at
                // once.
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
            SHOW_MODE_ANIMATION -> {
                Log.d(TAG, "switchCurrentViewStatusToSuiteMode: MODE_SHOW_ANIMATION")
                videoView?.release()
                mBinding.clModeTeamShow.visibility = View.GONE
                mBinding.clModeVideo.visibility = View.GONE
                mBinding.clModeAnimation.visibility = View.VISIBLE
                mBinding.toolbar.visibility = View.VISIBLE

                // These throw if the details or their result are null when animation mode is
                // entered.
                val matchDetailsResultBean = data.matchDetailsResultBean!!
                val result = matchDetailsResultBean.result!!
                val animation = result.animation

//                状态栏高度 + 44dp(返回按钮高度) + 动画高度 + 44dp(标题栏高度)
                appBarParams.apply {
                    // For example, a width of 1080 gives 545 px for the animation, plus two 44dp
                    // bars and the status bar.
                    height = (BarUtils.getStatusBarHeight() + SizeUtils.dp2px(44f) +
                            ScreenUtils.getAppScreenWidth() * 0.505 + SizeUtils.dp2px(44f)).toInt()
                }
                mBinding.collapsingToolbarLayout.layoutParams = appBarParams
                val params = mBinding.acivTopAnimationBack.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = BarUtils.getStatusBarHeight()
                playAnimation()
            }
        }
    }

    companion object {
        /**
         * The modes are consecutive values from this base. currentShowMode starts at 0, which
         * matches none of them, so until it is set, only the toolbar layout is applied.
         */
        const val SHOW_MODE_TEAM = 0x0441
        const val SHOW_MODE_VIDEO = SHOW_MODE_TEAM + 1
        const val SHOW_MODE_ANIMATION = SHOW_MODE_TEAM + 2
    }
}
