package cn.ixnolia.sscore.module_ball.tennis.activity

import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.vm.FootballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityTennisMatchDetailsBinding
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

class TennisMatchDetailsActivity : BaseMultiLanguageSupportMvvmActivity<ActivityTennisMatchDetailsBinding, FootballCommonMatchDetailsViewModel>() {
    internal var playerControlView: VideoAdvertPlayerControlView? = null
    internal var videoView: VideoView<IjkPlayer>? = null
    // 1089 is the suite show mode
    private var currentShowMode: Int = 0
    private var mDevice: Device<*, *, *>? = null
    private var liveControlView: LiveControlView? = null
    override fun useSkeletonLoading() = true

    override fun getSkeletonLoadingLayout() = R.layout.skeleton_match_details

    override fun initToolbar() {

    }

    override fun onDestroy() {
        super.onDestroy()
        if (videoView != null) {
            videoView!!.release()
            videoView = null
        }

        disposable.dispose()

        DLNACastHelper.unbindCastService(this)
        // Only a device that was set is disconnected.
        if (mDevice != null) {
            DLNACastManager.disconnectDevice(mDevice!!)
        }
        WindowsVideoHelper.setCurrentPager(false)
    }

    override fun onStart() {
        super.onStart()
        DLNACastHelper.bindCastService(this)
    }

    override fun getViewModelClass() = FootballCommonMatchDetailsViewModel::class.java
    private fun initVideo() {

    }

    private fun checkAndSetCurrentPageScroll() {
            if (currentShowMode != 1089) {
                // Keeps later setAppBarCanExpanded calls from turning scrolling back on outside
                // suite mode.
                disableScroll = true
                val params = mBinding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
                mBinding.appBarLayout.setExpanded(true)
                params.scrollFlags = 0
                mBinding.collapsingToolbarLayout.layoutParams = params
            } else {
                // Must be cleared before the call below, which returns early while disableScroll
                // is set.
                disableScroll = false
                setAppBarCanExpanded(true)
            }
    }
    private var disableScroll = false

    private fun setAppBarCanExpanded(canExpanded: Boolean) {
        if (disableScroll) {
            return
        }

        // Page 1 always keeps the app bar expanded and fixed, whatever canExpanded says.
        val isExpand = if (mBinding.viewPager.currentItem == 1) false else canExpanded
        val params = mBinding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams

        if (isExpand) {
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {
            mBinding.appBarLayout.setExpanded(true)
            params.scrollFlags = 0
        }

        // Reassigning the params applies the changed scroll flags.
        mBinding.collapsingToolbarLayout.layoutParams = params
    }

    override fun onBackPressed() {
        // Full-screen players are closed first, so back never leaves the page straight from full
        // screen.
        if (playerControlView?.isFullScreen == true) {
            playerControlView?.closeFullScreen()
        } else if (liveControlView?.isFullScreen == true) {
            liveControlView?.closeFullScreen()
        } else if (!WindowsVideoHelper.getWindowShow() && currentShowMode != 1089) {
            currentShowMode = 1089

            switchCurrentViewStatusToSuiteMode()
        } else {
            WindowsVideoHelper.setCurrentPager(false)
            super.onBackPressed()
        }
    }

    override fun isNeedPopWindowWhileFootballGoals() = true

    private companion object
}
