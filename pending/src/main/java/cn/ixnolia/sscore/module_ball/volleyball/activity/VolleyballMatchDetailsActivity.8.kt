package cn.ixnolia.sscore.module_ball.volleyball.activity

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.helper.MatchTimeHelper
import cn.ixnolia.sscore.module_ball.comball.vm.FootballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityVolleyballMatchDetailsBinding
import com.company.lib_core.arouter.RouterNavigator
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.Match
import com.company.lib_core.databinding.ViewFootballMatchDetailsTimeCountBinding
import com.company.lib_core.helper.event.CollectionCommunicateBean
import com.company.lib_core.manager.UserInfoManager
import com.company.lib_core.network.CollectionApi
import com.company.lib_core.utils.BallMatchDealUtils
import com.company.lib_core.utils.MatchDateTimeUtils
import com.company.lib_core.utils.TimeZoneUtils
import com.cyrorex.commonlib.forjava.helper.LanguageHelper
import com.cyrorex.commonlib.forjava.utils.util.ScreenUtils
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.io.IOException

class VolleyballMatchDetailsActivity : BaseMultiLanguageSupportMvvmActivity<ActivityVolleyballMatchDetailsBinding, FootballCommonMatchDetailsViewModel>() {

    lateinit var data: MatchDetailsCombinedData
    private var animationView: WebView? = null

    private fun initTopTeamInfoAndDealMatchStatus(match: Match) {

        //客队点击事件
        mBinding.tvAwayTeam.setOnClickListener {
            // When awayTeams has entries, the id comes from index 1. Otherwise it falls back to
            // the away team in the details result.
            val teamId = if(match.awayTeams.isNullOrEmpty()){
                data.matchDetailsResultBean!!.result!!.match!!.awayTeam!!.id
            }else{
                match.awayTeams!![1].id
            }
            // The team page opens only when isEnable is exactly 1. Any other value ignores the
            // tap.
            if(data.matchDetailsResultBean!!.result!!.match!!.awayTeam!!.isEnable != 1){
                return@setOnClickListener
            }
            RouterNavigator.Volleyball.naviToVolleyballTeamDetailsActivity(
                    this,
                    teamId,
                    0,
                    CollectionCommunicateBean.createPoster(this::class.java.simpleName + "AwayTeam", 0, teamId))
        }


        //收藏事件
        mBinding.flCollectAway.setOnClickListener {
            if (!UserInfoManager.instance.isUserLogin()) {
                RouterNavigator.MoreAndUser.naviToLoginActivity(context)
                return@setOnClickListener
            }
            // The button stays unclickable until a collect or cancel callback runs, where it is
            // switched back on.
            it.isClickable = false   // 防止快速双击按钮  产生重复收藏

            // Status 1 means already collected, so a tap cancels. Any other value collects. Each
            // callback flips the status between 1 and 2 so the next tap does the opposite.
            if (data.matchDetailsResultBean?.awayCollectStatus == 1) {
                match.awayTeam!!.id?.let { it1 ->
                    CollectionApi.cancelCollectionTeam(10 , it1) {
                        Toast.makeText(this, getString(R.string.sscore_sdk_Uncollected), Toast.LENGTH_SHORT).show()
                        //更新view
                        data.matchDetailsResultBean?.awayCollectStatus = 2
                        it.setBackgroundResource(R.drawable.ic_uncollected_icon)
                        it.isClickable = true
                    }
                }
            } else {
                match.awayTeam!!.id?.let { it1 ->
                    CollectionApi.collectionTeam(10 , it1) {
                        Toast.makeText(this, getString(R.string.sscore_sdk_Collection_succeeded), Toast.LENGTH_SHORT).show()
                        //更新view
                        data.matchDetailsResultBean?.awayCollectStatus = 1
                        it.setBackgroundResource(R.drawable.ic_collected_icon)
                        it.isClickable = true
                    }
                }
            }
        }




    }

    private fun startDealMatchStatus(match: Match) {
        // Reset to 26sp on every call because the not-started branches shrink it to 21sp. Without
        // this reset, a later status change would keep the smaller size.
        mBinding.actvTwoTeamVsScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26F)
        when (match.matchStatus) {
            //已结束
            3 -> {
                mBinding.actvMatchCurrentStatus.visibility = View.VISIBLE
                mBinding.actvMatchCurrentStatus.text = getString(R.string.sscore_sdk_finished)
                mBinding.actvMatchCurrentStatus.setTextColor(Color.parseColor("#FFFFFF"))
                mBinding.ongoingScoreTextView.visibility = View.GONE
                mBinding.homeTeamPlayingIcon.visibility = View.INVISIBLE
                mBinding.awayTeamPlayingIcon.visibility = View.INVISIBLE
                mBinding.actvTwoTeamVsScore.text = "${match.vbScores?.pt?.get(0)} - ${match.vbScores?.pt?.get(1)}"
            }
            //进行中
            2, 5 -> {
                mBinding.actvMatchCurrentStatus.visibility = View.VISIBLE
                mBinding.ongoingScoreTextView.visibility = View.VISIBLE
                // Only these statusIds update the set label and scores. Other ids leave the
                // previous texts in place.
                when (match.statusId) {
                    432, 434, 436, 438, 440 -> {
                        mBinding.actvMatchCurrentStatus.text = "Set ${BallMatchDealUtils.Volleyball.countSets(match.statusId)}"
                        mBinding.actvTwoTeamVsScore.text = "${match.vbScores?.pt?.get(0)} - ${match.vbScores?.pt?.get(1)}"
                        mBinding.ongoingScoreTextView.text = BallMatchDealUtils.Volleyball.countScore(match)
                        mBinding.ongoingScoreTextView.setTextColor(resources.getColor(R.color.color_EB4747))
                    }
                }

                // Server 1 shows the home icon and 2 shows the away icon. Any other non-null value
                // leaves both icons as they were, and null hides both.
                if (match.vbScores?.server != null) {
                    when(match.vbScores?.server){
                        1 ->{
                            mBinding.homeTeamPlayingIcon.visibility = View.VISIBLE
                            mBinding.awayTeamPlayingIcon.visibility = View.INVISIBLE

                        }
                        2 ->{
                            mBinding.awayTeamPlayingIcon.visibility = View.VISIBLE
                            mBinding.homeTeamPlayingIcon.visibility = View.INVISIBLE
                        }
                    }

                }else{
                    mBinding.homeTeamPlayingIcon.visibility = View.INVISIBLE
                    mBinding.awayTeamPlayingIcon.visibility = View.INVISIBLE
                }

                // Status 5 shares the in-progress layout, but this runs after the set label is
                // written, so the abort text replaces it.
                if (match.matchStatus == 5) {
                    mBinding.actvMatchCurrentStatus.text = getString(R.string.sscore_sdk_abort)
                }
            }
            //未开赛,推迟,腰斩,取消,待定
            1, 4, 6, 7, 8 -> {

                mBinding.ongoingScoreTextView.visibility = View.GONE
                mBinding.homeTeamPlayingIcon.visibility = View.INVISIBLE
                mBinding.awayTeamPlayingIcon.visibility = View.INVISIBLE
                mBinding.actvTwoTeamVsScore.text = "VS"
                // Status 1 hides the status label. The other statuses in this branch show it in
                // red.
                if (match.matchStatus == 1) {
                    mBinding.actvMatchCurrentStatus.visibility = View.INVISIBLE
                    //当前时间已经超过赛事开始事件 比分不确定  显示00:00:00
                    if (System.currentTimeMillis() > (match.matchTime * 1000)) {
                        mBinding.actvTwoTeamVsScore.text = "00:00:00"
                        mBinding.actvTwoTeamVsScore.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            21F
                        )
                    } else {
                        //未开赛 是否是24小时以内
                        if (MatchDateTimeUtils.isIn24Hours(match.matchTime)) {
                            //倒计时
                            mBinding.actvTwoTeamVsScore.visibility = View.GONE
                            // The countdown replaces the score text, which is hidden just above.
                            startCountDownTextView(
                                MatchDateTimeUtils.diffNow(
                                    match.matchTime,
                                    TimeZoneUtils.getAppTimeZone()
                                )
                            )
                        } else {

                            //未开赛 不在24小时之内   显示天数后
                            val days = MatchTimeHelper.calcPendingDays(match.matchTime)
                            //未开赛 不在24小时之内   显示天数后
                            val statusStr = if (LanguageHelper.isChinese(this))
                                "$days 天后"
                            else
                                "In $days days"
                            mBinding.actvTwoTeamVsScore.text = statusStr
                            mBinding.actvTwoTeamVsScore.setTextSize(
                                TypedValue.COMPLEX_UNIT_SP,
                                21F
                            )

                        }
                    }

                } else {
                    mBinding.actvMatchCurrentStatus.visibility = View.VISIBLE
                    mBinding.actvMatchCurrentStatus.setTextColor(Color.parseColor("#EB4747"))

                    when (match.matchStatus) {
                        4 -> {
                            mBinding.actvMatchCurrentStatus.text = getString(R.string.sscore_sdk_delay)
                        }
                        6 -> {
                            mBinding.actvMatchCurrentStatus.text = getString(R.string.sscore_sdk_scrapped)
                        }
                        7 -> {
                            mBinding.actvMatchCurrentStatus.text = getString(R.string.sscore_sdk_cancel)
                        }
                        8 -> {
                            mBinding.actvMatchCurrentStatus.text = getString(R.string.sscore_sdk_undetermined)
                        }
                    }
                }
            }
        }
    }

    private fun startCountDownTextView(differenceValue: Long) {

        mBinding.flCountDown.tag = "test1"
        mBinding.flCountDown.visibility = View.VISIBLE
        // Inflated with no parent and without attaching, so addView below does the attach.
        val binding =
            DataBindingUtil.inflate<ViewFootballMatchDetailsTimeCountBinding>(
                LayoutInflater.from(this),
                R.layout.view_football_match_details_time_count,null,false)
        mBinding.flCountDown.addView(binding.root)
        binding.cvDownText.start(differenceValue)
    }

    private fun initAnimation() {
        animationView = WebView(this)
        // This stops parent containers from intercepting the gesture. Returning false still lets
        // the WebView handle the event itself.
        animationView!!.setOnTouchListener { v, event ->
            animationView!!.requestDisallowInterceptTouchEvent(true)
            return@setOnTouchListener false
        }
        val settings = animationView!!.settings
        settings?.apply {
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = false
            domStorageEnabled = false
            allowFileAccess = true
            builtInZoomControls = false
            useWideViewPort = true
            loadWithOverviewMode = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadsImagesAutomatically = true
            defaultTextEncodingName = "utf-8"
            displayZoomControls = false
            pluginsEnabled = true
        }
        animationView!!.webViewClient = object : WebViewClient() {
            // Every navigation loads in this same WebView. Returning true stops the default
            // handling.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                view.loadUrl(request.url.toString())
                return true
            }
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {

                // Requests whose path contains tracker/bar/ or tracker/icon/ are answered with the
                // bundled applogo.png. If the asset cannot be opened, the request goes on
                // normally.
                if (request.url.path!!.contains("tracker/bar/") || request.url.path!!.contains("tracker/icon/")) {
                    try {
                        val stream = assets.open("applogo.png")
                        return WebResourceResponse("image/png", "UTF-8", stream)
                    } catch (e: IOException) {
                    }
                }
                return super.shouldInterceptRequest(view, request)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The height is set to 45% of the screen width, for example 1080 px wide gives 486
                // px.
                params.height = (ScreenUtils.getAppScreenWidth() * 0.45).toInt()
                animationView!!.layoutParams = params
            }

            }

        val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        // The view starts at height 0 so nothing shows until onPageFinished gives it a real
        // height.
        params.height = 0
        animationView!!.layoutParams = params
        mBinding.flAnimation.addView(animationView)

    }
    private fun checkHasVideo(): Boolean {
        // This is true only when every link down to videoUrl is non-null and the url is non-empty.
        return data.matchDetailsResultBean?.result?.match?.videoUrl?.isNotEmpty() == true
    }

}
