package cn.ixnolia.sscore.module_ball.tennis.activity

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.fragment.BallCommonChatFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.BallNewsFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchAnalysisDataExtra
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchAnalysisFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchOddsListFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchVoteExtraData
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchVoteListFragment
import cn.ixnolia.sscore.module_ball.comball.vm.FootballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityTennisMatchDetailsBinding
import cn.ixnolia.sscore.module_ball.tennis.fragment.TennisMatchOverviewFragment
import cn.ixnolia.sscore.module_ball.tennis.fragment.TennisMatchStatisticsFragment
import com.company.lib_core.arouter.RouterNavigator
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.widget.tab.commontab.CommonTabWidget
import com.company.lib_core.widget.tab.commontab.TabOperateUtils
import com.cyrorex.commonlib.BaseApp
import com.cyrorex.commonlib.forjava.utils.util.SizeUtils
import com.cyrorex.commonlib.forkotlin.iface.IFragmentBigDataRequestListener

/**
 * Tennis match detail page; the tabs shown depend on the BaseApp switches and on the codes in the
 * result's tabList.
 */
class TennisMatchDetailsActivity:
    BaseMultiLanguageSupportMvvmActivity<ActivityTennisMatchDetailsBinding, FootballCommonMatchDetailsViewModel>() {

    private lateinit var data: MatchDetailsCombinedData
    private var matchId: String? = null
    private var anchorIndex: Boolean = false
    private val titleList: MutableList<String> = ArrayList()
    private var overviewFragment: TennisMatchOverviewFragment? = null
    private var matchOddsFragment:MatchOddsListFragment?=null
    private var statisticsFragment: TennisMatchStatisticsFragment? = null
    private val fragmentList: MutableList<Fragment> = ArrayList()

    // Builds the tab titles and fragments for the match page and wires them to the tab strip and the pager
    private fun initTabInfo() {
        // Clearing both lists first means calling this again rebuilds the tabs instead of
        // appending duplicates; titleList and fragmentList must stay index-aligned.
        titleList.clear()
        fragmentList.clear()
        val data = data.matchDetailsResultBean!!.result
        val homeTeam = data!!.match!!.homeTeam
        val awayTeam = data.match!!.awayTeam
        mBinding.flTab.visibility = View.VISIBLE
        titleList.add(getString(R.string.sscore_sdk_overview))
        overviewFragment = TennisMatchOverviewFragment.create(matchId, data)
        overviewFragment!!.setBigDataRequestListener(object : IFragmentBigDataRequestListener {
            override fun requestData() {
                // Reads the field when the fragment asks, not when the listener is created, so it
                // sees whatever data the activity holds at that moment.
                overviewFragment!!.setMatchData(this@TennisMatchDetailsActivity.data!!.matchDetailsResultBean)
                if (this@TennisMatchDetailsActivity.data.oddListResultBean != null && this@TennisMatchDetailsActivity.data.oddListResultBean!!.result != null) {
                    overviewFragment!!.setData(this@TennisMatchDetailsActivity.data.oddListResultBean!!.result.deepClone())
                }
            }
        })
        fragmentList.add(overviewFragment!!)
        if (BaseApp.switchChat) {
            titleList.add(getString(R.string.sscore_sdk_chat))
            val chatFragment = BallCommonChatFragment.newInstance(matchId ?: "")
            fragmentList.add(chatFragment)
            chatFragment.setBigDataRequestListener(object : IFragmentBigDataRequestListener {
                override fun requestData() {
                    chatFragment.setMatchData(this@TennisMatchDetailsActivity.data.matchDetailsResultBean)
                }
            })
        }
        // Falls back to -1 when any link is null, so the anchor flag below is false and the
        // analysis-first selection is skipped.
        val matchStatus = this.data?.matchDetailsResultBean?.result?.match?.matchStatus ?: -1
        if(BaseApp.switchOdds){
            titleList.add(getString(R.string.sscore_sdk_odds))
            // The offset is the measured app bar height plus 44dp, matching setTabHeight(44); for
            // example, a 600px app bar at density 3 gives 600 + 132 = 732px.
            matchOddsFragment = MatchOddsListFragment.newInstance(
                3, matchId ?: "", matchStatus
                , homeTeam?.name ?: "", awayTeam?.name ?: "",SizeUtils.getMeasuredHeight(mBinding.appBarLayout)+SizeUtils.dp2px(44f))
            fragmentList.add(matchOddsFragment!!)
        }
        if (BaseApp.switchAnchor){
            titleList.add(getString(R.string.sscore_sdk_anchor))
            val anchorFragment = RouterNavigator.Anchor.naviToMatchAnchorListFragment(
                matchId ?: "",
                matchStatus == 1,
                3
            )
            fragmentList.add(anchorFragment)
        }
        val tabList = this.data.matchDetailsResultBean!!.tabList
        // Statistics appears only when tabList contains code 2; a null tabList hides it.
        if (tabList?.contains(2) == true) {
            titleList.add(getString(R.string.sscore_sdk_statistics))
            statisticsFragment = TennisMatchStatisticsFragment.getInstance(matchId)
            fragmentList.add(statisticsFragment!!)
        }
        var home = homeTeam?.logo ?: ""
        var away = awayTeam?.logo ?: ""
        var homeOther: String? = null
        var awayOther: String? = null
        val homeTeams = this.data?.matchDetailsResultBean?.result?.match?.homeTeams
        // Only exactly two entries replace the single team logo; any other size keeps homeTeam's
        // logo and leaves homeOther null.
        if ((homeTeams?.size ?: 0) ==2){
            home = homeTeams!![0].logo ?: ""
            homeOther = homeTeams[1].logo ?: ""
        }
        val awayTeams = this.data?.matchDetailsResultBean?.result?.match?.awayTeams
        if ((awayTeams?.size ?: 0) ==2){
            away = awayTeams!![0].logo ?: ""
            awayOther = awayTeams[1].logo ?: ""
        }
        // Analysis is always added, so the lookup for MatchAnalysisFragment below always finds an
        // index.
        titleList.add(getString(R.string.sscore_sdk_analysis))
        fragmentList.add(MatchAnalysisFragment.newInstance(MatchAnalysisDataExtra(
            3, this.data?.matchDetailsResultBean?.result?.match?.competition?.id ?: "",
            matchId ?: "", homeTeam?.id ?: "", homeTeam?.name ?: "",awayTeam?.id ?: "", awayTeam?.name ?: "",
            this.data?.matchDetailsResultBean?.result?.match?.competition?.logo?: "",home,away,this.data?.matchDetailsResultBean?.result?.match?.matchTime ?: System.currentTimeMillis(),homeOther,awayOther)))
        // The vote tab depends on switchOdds, the same switch as the odds tab.
        if (BaseApp.switchOdds){
            titleList.add(getString(R.string.sscore_sdk_vote))
            fragmentList.add(MatchVoteListFragment.newInstance(MatchVoteExtraData(3, matchId ?: "",home ,away,homeOther,awayOther)))
        }
        if (tabList?.contains(5)==true){
            titleList.add(getString(R.string.sscore_sdk_opinions))
            fragmentList.add(BallNewsFragment.getInstance(1,matchId ?: ""))
        }
        // Removes any earlier tab widget so a rebuild shows a single strip.
        mBinding.flTab.removeAllViews()
        mBinding.flTab.addView(
            CommonTabWidget.getInstance(
                this,
                object : CommonTabWidget.OnDataProvider {
                    override fun getFragmentList(): List<Fragment?> {
                        return fragmentList
                    }

                    override fun getTitleList(): List<String?> {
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
                        return CommonTabWidget.TabLayoutConfigParam
                            .create()
                            .setBottomLineShowWhenSelectedIfHasLine(true)
                            .setTabHeight(44)
                    }
                })
        )
        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Position 1 is chat when switchChat is on; otherwise it is whichever tab comes
                // right after overview.
                setAppBarCanExpanded(position!=1)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        mBinding.viewPager.currentItem = if (anchorIndex) {
            // Looks the tab up by its title, so it still works when earlier tabs are switched off;
            // if there is no anchor tab, it falls back to 0.
            val index = titleList.indexOfFirst { it == getString(R.string.sscore_sdk_anchor) }
            if (index < 0) 0 else index
        } else if (this.data?.matchDetailsResultBean?.result?.match?.matchStatus == 1) {
            // When matchStatus is 1, the pager opens on the analysis tab; since only one
            // MatchAnalysisFragment is added, the loop finds exactly that index.
            var which = 0
            for (fragment in fragmentList) {
                if (fragment is MatchAnalysisFragment) {
                    which = fragmentList.indexOf(fragment)
                }
            }
            which
        } else {
            0
        }
    }

    private companion object
}
