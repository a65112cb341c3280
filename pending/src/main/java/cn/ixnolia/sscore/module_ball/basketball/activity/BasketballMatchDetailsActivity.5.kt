package cn.ixnolia.sscore.module_ball.basketball.activity

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.basketball.fragment.matchdetails.BasketballMatchOverviewFragment
import cn.ixnolia.sscore.module_ball.basketball.fragment.matchdetails.BasketballMatchRankingFragment
import cn.ixnolia.sscore.module_ball.basketball.fragment.matchdetails.BasketballMatchStatisticsFragment
import cn.ixnolia.sscore.module_ball.basketball.fragment.matchdetails.BasketballPlayerStatisticsFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.BallCommonChatFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.BallNewsFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchAnalysisDataExtra
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchAnalysisFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchIntelligenceFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchOddsListFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchProductListFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchVoteExtraData
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchVoteListFragment
import cn.ixnolia.sscore.module_ball.comball.vm.BasketballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityBasketballMatchDetailsBinding
import com.company.lib_core.arouter.RouterNavigator
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.widget.tab.commontab.CommonTabWidget
import com.company.lib_core.widget.tab.commontab.TabOperateUtils
import com.cyrorex.commonlib.BaseApp
import com.cyrorex.commonlib.forjava.utils.util.SizeUtils
import com.cyrorex.commonlib.forkotlin.iface.IFragmentBigDataRequestListener

class BasketballMatchDetailsActivity :
    BaseMultiLanguageSupportMvvmActivity<ActivityBasketballMatchDetailsBinding,
            BasketballCommonMatchDetailsViewModel>() {

    private var matchId: String? = null

    private var anchorIndex: Boolean = false

    private var fromProductList: Boolean = false

    private lateinit var data: MatchDetailsCombinedData

    private val titleList = mutableListOf<String>()
    private val fragmentList = mutableListOf<Fragment>()

    private var matchOverviewFragment: BasketballMatchOverviewFragment? = null
    private var matchIntelligenceFragment: MatchIntelligenceFragment? = null
    private var matchStatisticsFragment: BasketballMatchStatisticsFragment? = null
    private var matchballPlayerStatistics: BasketballPlayerStatisticsFragment? = null
    private var matchRankingFragment: BasketballMatchRankingFragment? = null

    private var matchOddsFragment: MatchOddsListFragment? = null

    private companion object

    // Builds the tab titles and fragments for the match and wires the tab strip and the pager together.
    private fun initTabInfo() {
        // Both lists are rebuilt from scratch on every call, so running this again does not
        // duplicate tabs. titleList and fragmentList must stay the same length, with title i
        // labelling fragment i.
        titleList.clear()
        fragmentList.clear()
        mBinding.flTab.removeAllViews()
        // These chained !! throw unless the details result, its result and its match are all
        // present. data must also be assigned before this runs.
        val homeTeamInfo = data.matchDetailsResultBean!!.result!!.match!!.homeTeam
        val guestTeamInfo = data.matchDetailsResultBean!!.result!!.match!!.awayTeam

        mBinding.flTab.visibility = View.VISIBLE

        run {

            titleList.add(getString(R.string.sscore_sdk_overview))
            // 概览
            matchOverviewFragment = BasketballMatchOverviewFragment.create(
                matchId, data.matchDetailsResultBean!!.result
            )
            // Overview data is pushed only when the fragment asks for it through this listener.
            // Odds are set only when both oddListResultBean and its result are non-null.
            matchOverviewFragment!!.setBigDataRequestListener(object :
                IFragmentBigDataRequestListener {
                override fun requestData() {
                    matchOverviewFragment!!.setMatchData(data.matchDetailsResultBean)
                    // Throws if either team was null in the match details.
                    matchOverviewFragment!!.setTeamNameInfo(homeTeamInfo!!, guestTeamInfo!!)
                    if (data.oddListResultBean != null && data.oddListResultBean!!.result != null)
                        matchOverviewFragment!!.setData(data.oddListResultBean!!.result.deepClone())
                }
            })
            fragmentList.add(matchOverviewFragment!!)
        }

        if (BaseApp.switchChat) {
            // 聊天
            titleList.add(getString(R.string.sscore_sdk_chat))
            val commonChatFragment =
                BallCommonChatFragment.newInstance(matchId ?: "")
            fragmentList.add(commonChatFragment)
            commonChatFragment.setBigDataRequestListener(object :
                IFragmentBigDataRequestListener {
                override fun requestData() {
                }
            })
        }
        // -1 stands in when the status is missing. Status 1 is treated as live here and below.
        val matchType = data.matchDetailsResultBean?.result?.match?.matchStatus ?: -1
        if (BaseApp.switchOdds) {
            // 赔率
            titleList.add(getString(R.string.sscore_sdk_odds))
            // The offset is the measured app bar height plus 44dp, the same height passed to
            // setTabHeight(44) below. For example, a 600px app bar at density 3 gives 600 + 132 =
            // 732.
            matchOddsFragment = MatchOddsListFragment.newInstance(2, matchId ?: "", matchType, homeTeamInfo?.name ?: "", guestTeamInfo?.name ?: "", SizeUtils.getMeasuredHeight(mBinding.appBarLayout) + SizeUtils.dp2px(
                44f))
            fragmentList.add(matchOddsFragment!!)
        }
        if (BaseApp.switchAnchor) {
            // 主播
            titleList.add(getString(R.string.sscore_sdk_anchor))
            val anchorFragment: Fragment =
                RouterNavigator.Anchor.naviToMatchAnchorListFragment(matchId ?: "", matchType == 1, 2)
            fragmentList.add(anchorFragment)
        }
        if (BaseApp.switchNews) {
            // The product tab needs both switchNews and tab code 4 from the server.
            if (data.matchDetailsResultBean?.tabList?.contains(4) == true) {
                titleList.add(getString(R.string.sscore_sdk_product_count))
                fragmentList.add(MatchProductListFragment.newInstance(matchId ?: ""))
            }
        }

        // Codes used from tabList are 1 for player stats, 2 for statistics, 3 for league table, 5
        // for opinions and 6 for intelligence. A null tabList hides all of these tabs.
        val tabList = data.matchDetailsResultBean!!.tabList
        if (tabList?.contains(1) == true) {
            titleList.add(getString(R.string.sscore_sdk_player_statistics))
            matchballPlayerStatistics = BasketballPlayerStatisticsFragment.getInstance(matchId, homeTeamInfo, guestTeamInfo)
            fragmentList.add(matchballPlayerStatistics!!)
        }

        if (tabList?.contains(2) == true) {
            // 技术统计
            titleList.add(getString(R.string.sscore_sdk_statistics))
            matchStatisticsFragment =
                BasketballMatchStatisticsFragment.getInstance(matchId)
            fragmentList.add(matchStatisticsFragment!!)
        }

        // The analysis tab is always added, so the live default below always finds it. A missing
        // matchTime falls back to the current time.
        titleList.add(getString(R.string.sscore_sdk_analysis))
        val analysisExtraData = MatchAnalysisDataExtra(
            2, data.matchDetailsResultBean?.result?.match?.competition?.id ?: "",
            matchId ?: "", homeTeamInfo?.id ?: "", homeTeamInfo?.name ?: "", guestTeamInfo?.id ?: "",
            guestTeamInfo?.name ?: "", data.matchDetailsResultBean?.result?.match?.competition?.logo ?: "",
            homeTeamInfo?.logo ?: "", guestTeamInfo?.logo ?: "", data.matchDetailsResultBean?.result?.match?.matchTime ?: System.currentTimeMillis())
        fragmentList.add(MatchAnalysisFragment.newInstance(analysisExtraData))


        // The vote tab is gated by the same switch as the odds tab.
        if (BaseApp.switchOdds) {
            // 投票
            titleList.add(getString(R.string.sscore_sdk_vote))
            val matchVoteExtraData = MatchVoteExtraData(2, matchId ?: "", homeTeamInfo?.logo ?: "", guestTeamInfo?.logo ?: "")
            fragmentList.add(MatchVoteListFragment.newInstance(matchVoteExtraData))
        }

        if (tabList?.contains(6) == true) {
            // 情报
            titleList.add(getString(R.string.sscore_sdk_intelligence))
            matchIntelligenceFragment = MatchIntelligenceFragment.newInstance(2, matchId ?: "", homeTeamInfo?.id ?: "", guestTeamInfo?.id ?: "", homeTeamInfo?.name ?: "", guestTeamInfo?.name ?: "", homeTeamInfo?.logo ?: "", guestTeamInfo?.logo ?: "")
            fragmentList.add(matchIntelligenceFragment!!)
        }

        if (tabList?.contains(5) == true) {
            // 资讯
            titleList.add(getString(R.string.sscore_sdk_opinions))
            fragmentList.add(BallNewsFragment.getInstance(1, matchId ?: ""))
        }

        if (tabList?.contains(3) == true) {
            // 积分榜
            titleList.add(getString(R.string.sscore_sdk_league_table))
            // This is the sum of the measured toolbar and tab strip heights, not the device
            // height.
            val screenHeight = SizeUtils.getMeasuredHeight(mBinding.toolbar) + SizeUtils.getMeasuredHeight(mBinding.flTab)
            matchRankingFragment =
                BasketballMatchRankingFragment.getInstance(matchId,
                    homeTeamInfo,
                    guestTeamInfo,
                    data.matchDetailsResultBean?.result?.match?.competition?.isEnable,
                    screenHeight, data.matchDetailsResultBean?.result?.match?.competition?.id)
            fragmentList.add(matchRankingFragment!!)
        }

        // The widget receives the live lists, so their order here is the tab order.
        mBinding.flTab.addView(CommonTabWidget.getInstance(this, object :
            CommonTabWidget.OnDataProvider {
            override fun getFragmentList(): List<Fragment> {
                return fragmentList
            }

            override fun getTitleList(): List<String> {
                return titleList
            }

            override fun getViewPager(): ViewPager {
                return mBinding.viewPager
            }

            override fun getFragmentManager(): FragmentManager {
                return supportFragmentManager
            }

            override fun getTabType(): TabOperateUtils.TabType {
                return TabOperateUtils.TabType.MATCH_DETAILS_TOP_INDICATOR
            }

            override fun configTabLayout(): CommonTabWidget.TabLayoutConfigParam {
                return CommonTabWidget.TabLayoutConfigParam.create()
                    .setBottomLineShowWhenSelectedIfHasLine(true)
                    .setTabHeight(44);
            }
        }))

        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The app bar stays collapsed only on position 1. Which tab sits there depends on
                // the switches: chat if switchChat is on, otherwise the next tab added.
                setAppBarCanExpanded(position != 1)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Anchor takes precedence over fromProductList. The anchor tab is found by its title text;
        // if that tab is absent, -1 is coerced to 0 and the first tab is shown.
        if (anchorIndex) {
            val index = titleList.indexOfFirst { t ->
                t == getString(R.string.sscore_sdk_anchor)
            }.coerceAtLeast(0)
            mBinding.viewPager.setCurrentItem(index)
        } else if (fromProductList) {
            // 定位到商品页面
            val index = fragmentList.indexOfFirst { t ->
                t is MatchProductListFragment
            }.coerceAtLeast(0)
            mBinding.viewPager.setCurrentItem(index)
        } else {
            val isLive = data.matchDetailsResultBean?.result?.match?.matchStatus == 1
            // A live match opens on the analysis tab and any other status opens on the first tab.
            // For example, with chat, odds and anchor on and no tabList codes, analysis lands at
            // index 4.
            val defaultPageIndex = if (isLive) {
                var index = 0
                fragmentList.forEach { t ->
                    if (t is MatchAnalysisFragment) {
                        index = fragmentList.indexOf(t)
                    }
                }
                index
            } else {
                0
            }
            mBinding.viewPager.setCurrentItem(defaultPageIndex)

        }
    }

}
