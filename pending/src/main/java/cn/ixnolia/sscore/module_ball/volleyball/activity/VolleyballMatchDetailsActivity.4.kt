package cn.ixnolia.sscore.module_ball.volleyball.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.fragment.BallCommonChatFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.BallNewsFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchAnalysisDataExtra
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchAnalysisFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchVoteExtraData
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchVoteListFragment
import cn.ixnolia.sscore.module_ball.comball.vm.FootballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityVolleyballMatchDetailsBinding
import cn.ixnolia.sscore.module_ball.volleyball.fragment.metchdetails.VolleyballMatchOverviewFragment
import cn.ixnolia.sscore.module_ball.volleyball.fragment.metchdetails.VolleyballMatchStatisticsFragment
import com.company.lib_core.arouter.RouterNavigator
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.widget.tab.commontab.CommonTabWidget
import com.company.lib_core.widget.tab.commontab.TabOperateUtils
import com.cyrorex.commonlib.BaseApp
import com.cyrorex.commonlib.forkotlin.iface.IFragmentBigDataRequestListener

class VolleyballMatchDetailsActivity :
    BaseMultiLanguageSupportMvvmActivity<ActivityVolleyballMatchDetailsBinding, FootballCommonMatchDetailsViewModel>() {
    // When set, the anchor tab is selected initially
    private var anchorIndex = false
    private var statisticsFragment: VolleyballMatchStatisticsFragment? = null
    lateinit var data: MatchDetailsCombinedData
    private val fragmentList: MutableList<Fragment> = ArrayList()
    private val titleList: MutableList<String> = ArrayList()
    private var matchId: String? = null
    private var overviewFragment: VolleyballMatchOverviewFragment? = null
    private val matchTimeLocation = IntArray(2)
    private val homePlayerAvatarLocation = IntArray(2)
    private val awayPlayerAvatarLocation = IntArray(2)
    private val vsScoreTextLocation = IntArray(2)
    private val toolbarLocation = IntArray(2)

    private companion object


    /**
     * Fragments recreated by the system after process death come back without the listeners and
     * data set in initTabInfo, so all of them are dropped here and the tabs get rebuilt fresh. The
     * state-loss variant avoids the exception that commit() throws once the state has been saved.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val fragments = fragmentManager.fragments
        for (fragment in fragments) {
            transaction.remove(fragment)
        }
        transaction.commitAllowingStateLoss()
    }


    private fun initTabInfo() {
        // titleList and fragmentList are read by index as pairs, so every tab adds one title and
        // one fragment. Both are cleared so a repeat call rebuilds the tabs rather than appending
        // to them.
        titleList.clear()
        fragmentList.clear()
        val homeTeam = data.matchDetailsResultBean?.result?.match?.homeTeam
        val awayTeam = data.matchDetailsResultBean?.result?.match?.awayTeam
        // -1 stands for an unknown status, so a missing match is never treated as live (status 1).
        val matchStatus: Int = data.matchDetailsResultBean?.result?.match?.matchStatus ?: -1
        mBinding.flTab.visibility = View.VISIBLE

        //总览tab
        titleList.add(getString(R.string.sscore_sdk_overview))
        // Requires matchDetailsResultBean and its result to be non-null; otherwise this throws.
        overviewFragment =
            VolleyballMatchOverviewFragment.create(matchId, data.matchDetailsResultBean!!.result!!)
        // The callback reads the data field when it is invoked, not when it is registered, so it
        // picks up data replaced in the meantime.
        overviewFragment!!.setBigDataRequestListener(object : IFragmentBigDataRequestListener {
            override fun requestData() {
                overviewFragment!!.setMatchData(data.matchDetailsResultBean)
            }
        })
        fragmentList.add(overviewFragment!!)
        //聊天室
        if (BaseApp.switchChat) {
            titleList.add(getString(R.string.sscore_sdk_chat))
            // A null matchId is passed as an empty string, the same as for the other tabs.
            val chatFragment = BallCommonChatFragment.newInstance(matchId ?: "")
            fragmentList.add(chatFragment)
            chatFragment.setBigDataRequestListener(object : IFragmentBigDataRequestListener {
                override fun requestData() {
                    chatFragment.setMatchData(data.matchDetailsResultBean)
                }
            })
        }
        //主播tab
        if (BaseApp.switchAnchor) {
            titleList.add(getString(R.string.sscore_sdk_anchor))
            fragmentList.add(
                RouterNavigator.Anchor.naviToMatchAnchorListFragment(
                    matchId ?: "",
                    matchStatus == 1,//是否是直播中状态
                    10
                )
            )
        }

        //数据统计tab
        if (data.matchDetailsResultBean!!.tabList?.contains(2) == true) {
            titleList.add(getString(R.string.sscore_sdk_statistics))
            statisticsFragment =
                VolleyballMatchStatisticsFragment.getInstance(matchId)
            fragmentList.add(statisticsFragment!!)
        }


        //分析tab
        titleList.add(getString(R.string.sscore_sdk_analysis))
        // The analysis tab is always present, and a live match selects it as the initial tab
        // below.
        fragmentList.add(
            MatchAnalysisFragment.newInstance(
                MatchAnalysisDataExtra(
                    10,
                    data.matchDetailsResultBean?.result?.match?.competition?.id
                        ?: "",
                    matchId ?: "",
                    homeTeam?.id ?: "",
                    homeTeam?.name ?: "",
                    awayTeam?.id ?: "",
                    awayTeam?.name ?: "",
                    data.matchDetailsResultBean?.result?.match?.competition?.logo
                        ?: "",
                    homeTeam?.logo ?: "",
                    awayTeam?.logo ?: "",
                    data.matchDetailsResultBean?.result?.match?.matchTime
                        ?: System.currentTimeMillis()
                )
            )
        )
        //投票tab
        if (BaseApp.switchOdds) {
            titleList.add(getString(R.string.sscore_sdk_vote))
            fragmentList.add(
                MatchVoteListFragment.newInstance(
                    MatchVoteExtraData(
                        10,
                        matchId ?: "",
                        homeTeam?.logo ?: "",
                        awayTeam?.logo ?: ""
                    )
                )
            )
        }

        //观点tab
        if (data.matchDetailsResultBean!!.tabList?.contains(5) == true) {
            titleList.add(getString(R.string.sscore_sdk_opinions))
            fragmentList.add(
                BallNewsFragment.getInstance(
                    1,
                    matchId ?: ""
                )
            )
        }
        //init tab
        mBinding.flTab.removeAllViews()
        // The tab container is emptied first so repeated calls do not stack tab widgets.
        mBinding.flTab.addView(
            CommonTabWidget.getInstance(
                this,
                object : CommonTabWidget.OnDataProvider {
                    override fun getFragmentList(): List<Fragment?>? {
                        // The widget receives these same mutable lists, not copies of them.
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
                        return CommonTabWidget.TabLayoutConfigParam.create()
                            .setBottomLineShowWhenSelectedIfHasLine(true).setTabHeight(44)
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
                // Page 1 is whichever tab was added second, which depends on the chat and anchor
                // switches and on tabList. Only that page keeps the app bar collapsed.
                setAppBarCanExpanded(position != 1)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Initial tab: the anchor tab if requested, the analysis tab for live matches, else the first one
        var resetIndex =
            if (anchorIndex) titleList.indexOfFirst { it == getString(R.string.sscore_sdk_anchor) }.coerceAtLeast(0) else if (data.matchDetailsResultBean?.result?.match?.matchStatus == 1) fragmentList.indexOf(
                fragmentList.find {
                    // The analysis tab is always added, so indexOf never returns -1 here.
                    it is MatchAnalysisFragment
                }
            ) else {
                0
            }
        // Example with chat and anchor on and no statistics: overview 0, chat 1, anchor 2,
        // analysis 3. A live match then opens on 3. With anchorIndex set and the anchor switch
        // off, indexOfFirst gives -1, which is clamped to the first tab.
        mBinding.viewPager.currentItem = resetIndex

    }
}
