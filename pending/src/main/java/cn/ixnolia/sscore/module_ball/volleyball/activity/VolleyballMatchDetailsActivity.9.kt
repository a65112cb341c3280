package cn.ixnolia.sscore.module_ball.volleyball.activity

import android.view.View
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.vm.FootballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityVolleyballMatchDetailsBinding
import com.android.cast.dlna.dmc.DLNACastManager
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.helper.DLNACastHelper
import com.company.lib_core.helper.WindowsVideoHelper
import com.company.lib_core.view.VideoAdvertPlayerControlView
import com.dueeeke.videocontroller.component.LiveControlView
import com.dueeeke.videoplayer.ijk.IjkPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.google.android.material.appbar.AppBarLayout
import org.fourthline.cling.model.meta.Device

// This excerpt of the activity holds its lifecycle callbacks, the app bar scroll handling
// and the back press handling. It uses these members declared elsewhere in the class:
//   private fun switchCurrentViewStatusToSuiteMode()
//   private val disposable: CompositeDisposable
class VolleyballMatchDetailsActivity : BaseMultiLanguageSupportMvvmActivity<ActivityVolleyballMatchDetailsBinding, FootballCommonMatchDetailsViewModel>() {

    /**
     * Always true, and assigned values are ignored.
     */
    override var isNeedPopWindowWhileFootballGoals: Boolean
        get() = true
        set(value) {}

    var videoView: VideoView<IjkPlayer>? = null

    override val viewModelClass: Class<FootballCommonMatchDetailsViewModel>
        get() = FootballCommonMatchDetailsViewModel::class.java

    override fun onResume() {
        super.onResume()
        videoView?.run {
            // A visible window showing a different match is hidden, and the player resumes either
            // way.
            if (mBinding.clVideoWindowContent.visibility == View.VISIBLE && WindowsVideoHelper.currentMatchId != matchId) {
                mBinding.clVideoWindowContent.visibility = View.GONE
            }
            resume()
        }
        // In show mode 1090 a floating window of another match is closed
        if (currentShowMode == 1090 && WindowsVideoHelper.windowShow && WindowsVideoHelper.currentMatchId != matchId) WindowsVideoHelper.dismiss()
    }


    override fun onPause() {
        super.onPause()
        videoView?.run {
            pause()
        }
    }


    override fun useSkeletonLoading(): Boolean = true

    override val skeletonLoadingLayout: Int
        get() = R.layout.skeleton_match_details

    private var matchId: String? = null
    private fun initVideo() {
    }

    override fun initToolbar() {

    }

    override fun onDestroy() {
        super.onDestroy()
        videoView?.run {
            // Clearing the field turns later videoView?.run calls into no-ops.
            release()
            videoView = null
        }
        disposable.dispose()
        DLNACastHelper.unbindCastService(this)
        mDevice?.let {
            DLNACastManager.disconnectDevice(it)
        }

        WindowsVideoHelper.setCurrentPager(false)
    }

    private var liveControlView: LiveControlView? = null
    override fun onStart() {
        super.onStart()
        // Matched by the unbind in onDestroy.
        DLNACastHelper.bindCastService(this)
    }

    var playerControlView: VideoAdvertPlayerControlView? = null

    var disableScroll: Boolean = false
    /**
     * Outside show mode 1089, disableScroll is set so later setAppBarCanExpanded calls change
     * nothing.
     */
    private fun checkAndSetCurrentPageScroll() {

        // Scrolling of the app bar is only allowed in show mode 1089
        if (currentShowMode != 1089) {
            disableScroll = true
            val layoutParams = mBinding.collapsingToolbarLayout.layoutParams
            val appBarLayoutLayoutParams = layoutParams as AppBarLayout.LayoutParams
            mBinding.appBarLayout.setExpanded(true)
            // 移除 SCROLL 标志
            appBarLayoutLayoutParams.scrollFlags =
                0
            // The params are assigned back so the layout applies the changed scroll flags.
            mBinding.collapsingToolbarLayout.layoutParams = appBarLayoutLayoutParams
        } else {
            disableScroll = false
            setAppBarCanExpanded(true)
        }
    }

    /**
     * Does nothing while disableScroll is set. Otherwise true enables SCROLL with
     * EXIT_UNTIL_COLLAPSED, while false, or the page at index 1, expands the bar and clears the
     * flags.
     */
    private fun setAppBarCanExpanded(
        canExpanded: Boolean
    ) {
        if (disableScroll) return
        var canExpended = canExpanded
        // The page at index 1 keeps the app bar expanded
        if (mBinding.viewPager.currentItem == 1) {
            canExpended = false
        }

        val layoutParams = mBinding.collapsingToolbarLayout.layoutParams
        val appBarLayoutLayoutParams = layoutParams as AppBarLayout.LayoutParams

        if (canExpended) {
            // 添加 SCROLL 标志
            appBarLayoutLayoutParams.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {

            // The bar is expanded before scrolling is turned off so it cannot be left collapsed
            // with no way to scroll it back.
            mBinding.appBarLayout.setExpanded(true)
            // 移除 SCROLL 标志
            appBarLayoutLayoutParams.scrollFlags =
                0
        }
        mBinding.collapsingToolbarLayout.layoutParams = appBarLayoutLayoutParams
    }

    override fun onBackPressed() {

        // Back first closes either full-screen player, then may switch the show mode, and only
        // otherwise leaves the page.
        if (playerControlView?.isFullScreen == true) {
            playerControlView?.closeFullScreen()
        } else if (liveControlView?.isFullScreen == true) {
            liveControlView?.closeFullScreen()
        } else {
            // Without a floating window the page first returns to show mode 1089
            if (!WindowsVideoHelper.windowShow && currentShowMode != 1089) {
                currentShowMode =
                    1089
                // This back press only switches the mode, so a second press is needed to leave.
                switchCurrentViewStatusToSuiteMode()
            } else {
                WindowsVideoHelper.setCurrentPager(false)
                super.onBackPressed()
            }
        }
    }
    private var mDevice: Device<*, *, *>? = null
    var currentShowMode =
        1089

    companion object {

    }
}
