package cn.ixnolia.sscore.module_ball.tennis.activity

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.helper.MatchTimeHelper
import cn.ixnolia.sscore.module_ball.comball.vm.FootballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityTennisMatchDetailsBinding
import com.company.lib_core.arouter.RouterNavigator
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.Match
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.MatchDetailsResponseBean
import com.company.lib_core.databinding.ViewFootballMatchDetailsTimeCountBinding
import com.company.lib_core.helper.WindowsVideoHelper
import com.company.lib_core.manager.UserInfoManager
import com.company.lib_core.network.CollectionApi
import com.company.lib_core.utils.BallMatchDealUtils
import com.company.lib_core.utils.MatchDateTimeUtils
import com.company.lib_core.utils.TimeZoneUtils
import com.dueeeke.videoplayer.ijk.IjkPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.cyrorex.commonlib.forjava.helper.LanguageHelper
import com.cyrorex.commonlib.forjava.utils.util.ScreenUtils
import com.cyrorex.commonlib.forjava.utils.util.SizeUtils
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.io.IOException

class TennisMatchDetailsActivity :
    BaseMultiLanguageSupportMvvmActivity<ActivityTennisMatchDetailsBinding, FootballCommonMatchDetailsViewModel>() {

    private var matchId: String? = null

    internal lateinit var data: MatchDetailsCombinedData

    private var animationView: WebView? = null
    internal var videoView: VideoView<IjkPlayer>? = null
    private var currentShowMode = 0

    /**
     * A logged-out user goes to login before the view is disabled, so the button stays clickable.
     */
    private fun onAwayCollectClick(activity: TennisMatchDetailsActivity, match: Match, view: View) {
        if (!UserInfoManager.instance.isUserLogin()) {
            RouterNavigator.MoreAndUser.naviToLoginActivity(activity.getContext())
            return
        }
        // The view stays unclickable until the result callback runs, which blocks repeated
        // requests.
        view.setClickable(false)
        val matchDetailsResultBean: MatchDetailsResponseBean.Data? = activity.data.matchDetailsResultBean
        // This throws if awayTeam is null.
        val awayTeamId: String? = match.awayTeam!!.id
        // Only awayCollectStatus 1 leads to cancelling. A missing bean or any other status
        // collects.
        if (matchDetailsResultBean == null || matchDetailsResultBean.awayCollectStatus != 1) {
            if (awayTeamId != null) {
                CollectionApi.collectionPlayer(
                    3,
                    awayTeamId,
                    collectionResult(
                        activity,
                        view
                    ) as CollectionApi.OnDataOperateResult
                )
            }
        } else if (awayTeamId != null) {
            CollectionApi.cancelCollectionPlayer(
                3, awayTeamId, cancelCollectionResult(
                    activity, view
                ) as CollectionApi.OnDataOperateResult
            )
        }
    }

    private fun startDealMatchStatus() {
        // This resets the size to 26sp on every pass, because the not-started branches shrink it
        // to 21sp.
        mBinding!!.actvTwoTeamVsScore.setTextSize(2, 26f)
        val match = data.matchDetailsResultBean!!.result!!.match!!
        val matchStatus = data.matchDetailsResultBean!!.result!!.match!!.matchStatus
        // matchStatus groups: 3 is finished, 2 and 5 are in play or abandoned, and 1, 4, 6, 7 and
        // 8 have no score. Any other value leaves every view unchanged.
        if (matchStatus == 3) {
            // 已结束
            mBinding!!.actvMatchCurrentStatus.visibility = View.VISIBLE
            mBinding!!.actvMatchCurrentStatus.setText(getString(R.string.sscore_sdk_finished))
            mBinding!!.actvMatchCurrentStatus.setTextColor(Color.parseColor("#FFFFFF"))
            mBinding!!.ongoingScoreTextView.setVisibility(View.GONE)
            // 移除所有的动态图标
            mBinding!!.homeTeamPlayingIcon.setVisibility(View.INVISIBLE)
            mBinding!!.awayTeamPlayingIcon.setVisibility(View.INVISIBLE)
            // 计算总比分
            val res = BallMatchDealUtils.Tennis.calcHomeAwayScores(
                match.homeScores,
                match.awayScores
            )
            mBinding!!.actvTwoTeamVsScore.setText(res[0] + " - " + res[1])
        } else if (matchStatus == 2 || matchStatus == 5) {
            // 进行中和被放弃
            mBinding!!.actvMatchCurrentStatus.visibility = View.VISIBLE
            mBinding!!.ongoingScoreTextView.setVisibility(View.VISIBLE)

            // Even statusId values 2 to 10 map to the set label "Set statusId/2", so statusId 4
            // shows "Set 2". Any other statusId leaves the set label, total score and game text as
            // they were.
            if (match.statusId == 2 || match.statusId == 4 || match.statusId == 6 || match.statusId == 8 || match.statusId == 10) {
                mBinding!!.actvMatchCurrentStatus.setText("Set " + match.statusId / 2)

                // 计算总比分
                val res = BallMatchDealUtils.Tennis.calcHomeAwayScores(
                    match.homeScores,
                    match.awayScores,
                    match.statusId / 2 - 1
                )
                mBinding!!.actvTwoTeamVsScore.setText(res[0] + " - " + res[1])
                // The game count is read at index statusId - 2, so statusId 2 reads index 0 and
                // statusId 4 reads index 2. A null score list gives an empty string.
                var homeSetGame = match.homeScores?.get(match.statusId - 2)?.toString() ?: ""
                var awaySetGame = match.awayScores?.get(match.statusId - 2)?.toString() ?: ""
                // With no points the game text ends in "(0:0)". A non-empty list must hold at
                // least two entries, because indexes 0 and 1 are both read.
                if (match.points == null || match.points!!.isEmpty()) {
                    mBinding!!.ongoingScoreTextView.setText(
                        homeSetGame + ":" + awaySetGame + "(" + "0" + ":" + "0" + ")"
                    )
                } else {
                    mBinding!!.ongoingScoreTextView.setText(
                        homeSetGame + ":" + awaySetGame + "(" + match.points!![0] + ":" + match.points!![1] + ")"
                    )
                }
            }
            // 发球方图标
            if (match.serve != null) {
                // serve 1 marks home and 2 marks away. Any other non-null value leaves both icons
                // as they were.
                if (match.serve != null && match.serve == 1) {
                    mBinding!!.homeTeamPlayingIcon.setVisibility(View.VISIBLE)
                    mBinding!!.awayTeamPlayingIcon.setVisibility(View.INVISIBLE)
                } else if (match.serve != null && match.serve == 2) {
                    mBinding!!.awayTeamPlayingIcon.setVisibility(View.VISIBLE)
                    mBinding!!.homeTeamPlayingIcon.setVisibility(View.INVISIBLE)
                }
            } else {
                mBinding!!.awayTeamPlayingIcon.setVisibility(View.INVISIBLE)
                mBinding!!.homeTeamPlayingIcon.setVisibility(View.INVISIBLE)
            }
            // This runs after the set text, so an abandoned match shows the abort label instead of
            // "Set n".
            if (match.matchStatus == 5) {
                mBinding!!.actvMatchCurrentStatus.setText(getString(R.string.sscore_sdk_abort))
            }
        } else if (matchStatus == 1 || matchStatus == 4 || matchStatus == 6 || matchStatus == 7 || matchStatus == 8) {
            // 未开赛，延期，作废，取消，待定
            mBinding!!.ongoingScoreTextView.setVisibility(View.GONE)
            // 移除所有的动态图标
            mBinding!!.homeTeamPlayingIcon.setVisibility(View.INVISIBLE)
            mBinding!!.awayTeamPlayingIcon.setVisibility(View.INVISIBLE)
            mBinding!!.actvTwoTeamVsScore.setText("VS")
            if (match.matchStatus == 1) {
                mBinding!!.actvMatchCurrentStatus.setVisibility(View.INVISIBLE)
                // matchTime is in seconds and is scaled to milliseconds before comparing with the
                // clock. A match still at status 1 after its start time shows "00:00:00" in the
                // smaller 21sp size.
                if (System.currentTimeMillis() > match.matchTime * 1000) {
                    mBinding!!.actvTwoTeamVsScore.setText("00:00:00")
                    mBinding!!.actvTwoTeamVsScore.setTextSize(2, 21f)
                } else if (MatchDateTimeUtils.isIn24Hours(match.matchTime)) {
                    mBinding!!.actvTwoTeamVsScore.setVisibility(View.GONE)
                    startCountDownTextView(
                        MatchDateTimeUtils.diffNow(
                            match.matchTime,
                            TimeZoneUtils.getAppTimeZone()
                        )
                    )
                } else {
                    val days: Long = MatchTimeHelper.calcPendingDays(match.matchTime)
                    mBinding!!.actvTwoTeamVsScore.setText(
                        if (LanguageHelper.isChinese(this)
                        ) days.toString() + " 天后" else "In " + days + " days"
                    )
                    mBinding!!.actvTwoTeamVsScore.setTextSize(2, 21f)
                }
            } else {
                mBinding!!.actvMatchCurrentStatus.setVisibility(View.VISIBLE)
                mBinding!!.actvMatchCurrentStatus.setTextColor(Color.parseColor("#EB4747"))
                when (match.matchStatus) {
                    4 -> {
                        mBinding!!.actvMatchCurrentStatus.setText(getString(R.string.sscore_sdk_delay))
                    }

                    6 -> {
                        mBinding!!.actvMatchCurrentStatus.setText(getString(R.string.sscore_sdk_scrapped))
                    }

                    7 -> {
                        mBinding!!.actvMatchCurrentStatus.setText(getString(R.string.sscore_sdk_cancel))
                    }

                    8 -> {
                        mBinding!!.actvMatchCurrentStatus.setText(getString(R.string.sscore_sdk_undetermined))
                    }
                }
            }
        }
    }

    private fun startCountDownTextView(defaultTime: Long) {
        mBinding!!.flCountDown.setTag("test1")
        mBinding!!.flCountDown.setVisibility(View.VISIBLE)
        // The layout is inflated without a parent and attached by hand below, so each call adds
        // one more countdown view.
        val inflate: ViewFootballMatchDetailsTimeCountBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(this),
            R.layout.view_football_match_details_time_count,
            null,
            false
        ) as ViewFootballMatchDetailsTimeCountBinding
        val rootView = inflate.getRoot()
        mBinding!!.flCountDown.addView(rootView)
        inflate.cvDownText.start(defaultTime)
    }

    private fun initAnimation() {
        //创建WebView
        animationView = WebView(this)
        // The WebView asks its parents not to intercept touches, so a scrolling container does not
        // take its drags. Returning false still lets the WebView handle the event.
        animationView!!.setOnTouchListener { v, motionEvent ->
            animationView!!.requestDisallowInterceptTouchEvent(true)
            false
        }
        val settings: WebSettings? = animationView!!.getSettings()
        if (null != settings) {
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
        animationView!!.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Every navigation stays inside this WebView instead of opening another app.
                view.loadUrl(request.getUrl().toString())
                return true
            }

            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
            ): WebResourceResponse? {
                // Requests whose path contains tracker/bar/ or tracker/icon/ are answered with the
                // bundled applogo.png. If that asset cannot be opened, the request falls through
                // to normal loading.
                if (request.getUrl().getPath()
                        .contains("tracker/bar/") || request.getUrl().getPath()
                        .contains("tracker/icon/")
                ) {
                    try {
                        return WebResourceResponse(
                            "image/png", "UTF-8",
                            assets.open("applogo.png")
                        )
                    } catch (e: IOException) {
                    }
                }
                return super.shouldInterceptRequest(view, request)
            }


            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The height is half the screen width plus 38dp. For example, a 1080px screen at
                // density 3 gives 540 + 114 = 654px.
                layoutParams.height =
                    (ScreenUtils.getAppScreenWidth() * 0.5).toInt() + SizeUtils.dp2px(38f)
                animationView!!.setLayoutParams(layoutParams)
            }
        })
        //创建LayoutParams
        var mLayoutParams: FrameLayout.LayoutParams? = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // 初始高度为0不显示，页面加载完成后再设置正确高度
        mLayoutParams!!.height = 0

        //设置webView的LayoutParams
        animationView!!.setLayoutParams(mLayoutParams)

        mBinding!!.flAnimation.addView(animationView)
    }

    /**
     * This is true only when every level down to videoUrl is non-null and the URL is non-empty.
     */
    private fun checkHasVideo(): Boolean {
        return (data.matchDetailsResultBean != null &&
                data.matchDetailsResultBean!!.result != null &&
                data.matchDetailsResultBean!!.result!!.match != null &&
                data.matchDetailsResultBean!!.result!!.match!!.videoUrl != null &&
                data.matchDetailsResultBean!!.result!!.match!!.videoUrl!!.length > 0
                )
    }

    override fun onResume() {
        super.onResume()
        if (videoView != null) {
            // An inline video window left visible while WindowsVideoHelper tracks a different
            // match is hidden before playback resumes.
            if (mBinding!!.clVideoWindowContent.getVisibility() == View.VISIBLE) {
                if (WindowsVideoHelper.currentMatchId != matchId) {
                    mBinding!!.clVideoWindowContent.setVisibility(View.GONE)
                }
            }
            videoView!!.resume()
        }
        // In show mode 1090, a floating window showing another match is dismissed on return.
        if (currentShowMode == 1090) {
            if (WindowsVideoHelper.windowShow) {
                if (WindowsVideoHelper.currentMatchId != matchId) {
                    WindowsVideoHelper.dismiss()
                }
            }
        }
    }

    /**
     * Playback pauses whenever the activity leaves the foreground, and onResume resumes it.
     */
    override fun onPause() {
        super.onPause()
        if (videoView != null) {
            videoView!!.pause()
        }
    }
}
