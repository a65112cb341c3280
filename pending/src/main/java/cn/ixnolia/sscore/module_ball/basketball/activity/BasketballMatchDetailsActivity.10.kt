package cn.ixnolia.sscore.module_ball.basketball.activity

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.vm.BasketballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityBasketballMatchDetailsBinding
import com.android.cast.dlna.dmc.DLNACastManager
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.databinding.ViewFootballMatchDetailsTimeCountBinding
import com.company.lib_core.helper.DLNACastHelper
import com.company.lib_core.helper.WindowsVideoHelper
import com.company.lib_core.view.VideoAdvertPlayerControlView
import com.company.lib_core.widget.beat.CountdownRunBeatView
import com.dueeeke.videocontroller.component.LiveControlView
import com.dueeeke.videoplayer.ijk.IjkPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.google.android.material.appbar.AppBarLayout
import com.cyrorex.commonlib.forjava.utils.util.ScreenUtils
import com.cyrorex.commonlib.forjava.utils.util.SizeUtils
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.io.IOException
import org.fourthline.cling.model.meta.Device

class BasketballMatchDetailsActivity : BaseMultiLanguageSupportMvvmActivity<ActivityBasketballMatchDetailsBinding, BasketballCommonMatchDetailsViewModel>() {
    lateinit var data: MatchDetailsCombinedData
    private var matchId: String? = null
    private var countDownFlag = false
    private var countdownRunBeatView: CountdownRunBeatView? = null
    private var disableScroll = false
    private var currentShowMode = 0
    private var animationView: WebView? = null
    /**
     * 开始实时计算比赛分钟数
     */
    private fun startCalculateMatchMinutes() {
            // The first call builds the beat view and attaches it. Later calls only push the new
            // times and status into that same view, so repeated refreshes never stack views. All
            // calls require match and times to be non-null.
            if (!countDownFlag) {
                countDownFlag = true
                // Clears whatever the status container held, so the beat view is its only child.
                mBinding.flTopCurrentMatchStatus.removeAllViews()
                countdownRunBeatView = CountdownRunBeatView.create(
                    context,
                    data.matchDetailsResultBean!!.result!!.match!!.times!!,
                    data.matchDetailsResultBean!!.result!!.match!!.statusId,
                    false
                )
                // As a lifecycle observer, the beat view receives this activity's lifecycle
                // events.
                lifecycle.addObserver(countdownRunBeatView!!)
                countdownRunBeatView!!.setRunTextColor("#ffffff")
                mBinding.flTopCurrentMatchStatus.addView(countdownRunBeatView)
            } else {
                if (countdownRunBeatView != null) {
                    countdownRunBeatView!!.updateTime(data.matchDetailsResultBean!!.result!!.match!!.times!!, data.matchDetailsResultBean!!.result!!.match!!.statusId)
                }
            }
    }


    private fun startCountDownTextView(diffNow: Long) {
        mBinding.flCountDown.tag = "test1"
        mBinding.flCountDown.visibility = View.VISIBLE
        val counHeadBinding = DataBindingUtil.inflate<ViewFootballMatchDetailsTimeCountBinding>(
            LayoutInflater.from(this),
            R.layout.view_football_match_details_time_count,
            null,
            false
        )
        // The count view is inflated without a parent and added to flCountDown, which is made
        // visible just before.
        mBinding.flCountDown.addView(counHeadBinding.root)
        counHeadBinding.cvDownText.start(diffNow)
    }


    override fun getSkeletonLoadingLayout(): Int {
        return R.layout.skeleton_match_details
    }

    private fun initVideo() {
    }
    override fun getViewModelClass(): Class<BasketballCommonMatchDetailsViewModel> {
        return BasketballCommonMatchDetailsViewModel::class.java
    }
    override fun isNeedPopWindowWhileFootballGoals(): Boolean {
        return true
    }

    override fun initToolbar() {
    }

    /**
     * 初始化动画 WebView，跟踪器图片替换为应用图标
     */
    private fun initAnimation() {
        animationView = WebView(this)
        animationView?.setOnTouchListener { v, event ->
            animationView!!.requestDisallowInterceptTouchEvent(true)
            false
        }
        val settings = animationView!!.settings
        if (settings != null) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
            settings.setJavaScriptEnabled(true)
            settings.setJavaScriptCanOpenWindowsAutomatically(false)
            settings.setDomStorageEnabled(false)
            settings.setAllowFileAccess(true)
            settings.setBuiltInZoomControls(false)
            settings.setUseWideViewPort(true)
            settings.setLoadWithOverviewMode(true)
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
            settings.setLoadsImagesAutomatically(true)
            settings.setDefaultTextEncodingName("utf-8")
            settings.setDisplayZoomControls(false)
            settings.setPluginsEnabled(true)
        }
        animationView!!.webViewClient = object: WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest,
            ): Boolean {
                Log.d(TAG, "shouldOverrideUrlLoading: ${request.url.path}")
                // Every navigation loads inside this same WebView. Returning true marks it as
                // handled.
                view.loadUrl(request.url.toString())
                return true
            }

            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest,
            ): WebResourceResponse? {
                Log.d(TAG, "shouldInterceptRequest: ${request.url}")

                // Images under tracker/bar/, tracker/icon/ or tracker/ad_logo/ are served from the
                // bundled applogo.png. If the asset cannot be opened, the request falls through to
                // normal loading.
                if (request.url.path!!.contains("tracker/bar/") || request.url.path!!.contains("tracker/icon/") || request.url.path!!.contains("tracker/ad_logo/")) {
                    Log.d(TAG, "shouldInterceptRequest: 包含需要过滤的字符")
                    try {
                        val fileInputStream = assets.open("applogo.png")
                        return WebResourceResponse("image/png", "UTF-8", fileInputStream)
                    } catch (e: IOException) {

                    }
                }

                return super.shouldInterceptRequest(view, request)
            }

            override fun onPageFinished(webView: WebView, url: String) {
                super.onPageFinished(webView, url)
                var layoutParams: FrameLayout.LayoutParams
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                // The height is 50.5% of the screen width plus 44dp. For example, a 1080px-wide
                // screen at density 3 gives 545 + 132 = 677px.
                layoutParams.height =
                    (ScreenUtils.getAppScreenWidth() * 0.505).toInt() + SizeUtils.dp2px(44f)
                animationView!!.layoutParams = layoutParams
            }
        }


        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // Height 0 keeps the animation hidden until the page finishes loading. onPageFinished then
        // sets the real height.
        layoutParams.height = 0
        animationView!!.layoutParams = layoutParams
        mBinding.flAnimation.addView(animationView)
    }

    var playerControlView: VideoAdvertPlayerControlView? = null
    private var liveControlView: LiveControlView? = null

    /**
     * 检查比赛是否有视频
     */
    private fun checkHasVideo(): Boolean {
        // True only when videoUrl is present and non-empty.
        return data.matchDetailsResultBean?.result?.match?.videoUrl?.isNotEmpty() == true
    }

    override fun useSkeletonLoading(): Boolean {
        return true
    }


    var videoView: VideoView<IjkPlayer>? = null

    override fun onResume() {
        super.onResume()

        // When the floating window belongs to a different match, this page's inline video area is
        // hidden on return.
        if (videoView != null && mBinding.clVideoWindowContent.visibility == View.VISIBLE && WindowsVideoHelper.getCurrentMatchId() != matchId) {
            mBinding.clVideoWindowContent.visibility = View.GONE
        }
        if (videoView != null) {
            videoView!!.resume()
        }

        // In mode 1090, a floating window showing another match is dismissed when this page
        // resumes.
        if (currentShowMode == 1090) {
            if (WindowsVideoHelper.getWindowShow() && WindowsVideoHelper.getCurrentMatchId() != matchId) {
                WindowsVideoHelper.dismiss()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (videoView != null) {
            videoView!!.pause()
        }
    }
    private var mDevice: Device<*, *, *>? = null
    override fun onDestroy() {
        super.onDestroy()
        if (videoView != null) {
            videoView!!.release()
            videoView = null
        }
        // Stops pending subscriptions so they cannot call back into a destroyed activity.
        getDisposable()!!.dispose()
        getDisposableInterval()!!.dispose()
        // Releases the cast service and disconnects any device this page connected to.
        DLNACastHelper.unbindCastService(this)
        if (mDevice != null) {
            DLNACastManager.disconnectDevice(mDevice!!)
        }
        WindowsVideoHelper.setCurrentPager(false)
    }

    override fun onStart() {
        super.onStart()
        DLNACastHelper.bindCastService(this)
    }

    /**
     * 是否能滑动 顶部页面
     */
    private fun checkAndSetCurrentPageScroll() {
        // Any mode other than 1089 pins the app bar expanded with its scroll flags cleared.
        // disableScroll then makes setAppBarCanExpanded ignore later requests. Mode 1089 lifts the
        // lock and re-enables collapsing.
        if (currentShowMode != 1089) {
            disableScroll = true
            val layoutParams =
                mBinding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
            mBinding.appBarLayout.setExpanded(true)
            layoutParams.scrollFlags = 0
            mBinding.collapsingToolbarLayout.layoutParams = layoutParams
        } else {
            disableScroll = false
            setAppBarCanExpanded(true)
        }
    }

    private fun setAppBarCanExpanded(canExpanded: Boolean) {
        if (disableScroll) {
            return
        }
        // While the pager shows page index 1, the bar stays fixed and expanded whatever the
        // argument says.
        val canExpandedTemp = if (mBinding.viewPager.currentItem == 1) false else canExpanded
        val layoutParams =
            mBinding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        if (canExpandedTemp) {
            // The toolbar scrolls away until it reaches its minimum height.
            layoutParams.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {
            mBinding.appBarLayout.setExpanded(true)
            layoutParams.scrollFlags = 0
        }
        // Reassigning the params applies the changed scroll flags.
        mBinding.collapsingToolbarLayout.layoutParams = layoutParams
    }

    /**
     * Back presses are handled in this order. First, player full screen is closed. Next,
     * live-control full screen is closed. Then, if no floating window is shown and the mode is not
     * 1089, the page switches to mode 1089 and stays open. Only after that does the activity
     * leave.
     */
    override fun onBackPressed() {
        if (playerControlView != null && playerControlView!!.isFullScreen) {
            if (playerControlView != null) {
                playerControlView!!.closeFullScreen()
            }
        } else if (liveControlView != null && liveControlView!!.isFullScreen == true) {
            if (liveControlView != null) {
                liveControlView!!.closeFullScreen()
            }
        } else {
            if (!WindowsVideoHelper.getWindowShow() && currentShowMode != 1089) {
                currentShowMode = 1089
                switchCurrentViewStatusToSuiteMode()
                return
            }
            // Clears the current-page flag before the activity finishes.
            WindowsVideoHelper.setCurrentPager(false)
            super.onBackPressed()
        }
    }

    private companion object
}
