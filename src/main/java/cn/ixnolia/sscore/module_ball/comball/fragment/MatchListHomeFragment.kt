/*
 * Builds the match tab's home page, with one page for each sport id in BaseApp.raceTypes, tabs
 * above the pages, and the filter kept on the sport of the page in view. The id list is read once
 * when the view is created. The pages, the tab titles and the page-change handler all index that
 * same list, so position n is always the nth sport. CommonTabWidget receives the pages, titles and
 * pager through its data provider, and the widget is then placed in the fl_tab container.
 */
package cn.ixnolia.sscore.module_ball.comball.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.view.MatchListFilterDialog
import com.company.lib_core.widget.tab.commontab.CommonTabWidget
import com.company.lib_core.widget.tab.commontab.TabOperateUtils
import com.cyrorex.commonlib.BaseApp

/**
 * The match tab's home page: a page of matches for each sport the server names, with the filter
 * of the page shown above them.
 */
class MatchListHomeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_match_list_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Copied to a list so that pages, titles and the filter share one fixed order even if
        // raceTypes changes later.
        val sports = BaseApp.raceTypes.toList()
        val viewPager = view.findViewById<ViewPager>(R.id.view_pager)
        val filter = view.findViewById<MatchListFilterDialog>(R.id.match_list_filter)
        val tabWidget = CommonTabWidget.getInstance(requireContext(), object : CommonTabWidget.OnDataProvider {
            override fun getFragmentManager(): FragmentManager = childFragmentManager

            override fun getFragmentList(): List<Fragment> = sports.map { MatchListFragment.getInstance(it) }

            override fun getTitleList(): List<String> = sports.map { getSportName(it) }

            override fun getViewPager(): ViewPager = viewPager

            override fun getTabType(): TabOperateUtils.TabType = TabOperateUtils.TabType.TAB_SIMPLE_TOP_INDICATOR

            override fun configTabLayout(): CommonTabWidget.TabLayoutConfigParam =
                CommonTabWidget.TabLayoutConfigParam.create().setBottomLineShowWhenSelectedIfHasLine(true)
        })
        view.findViewById<FrameLayout>(R.id.fl_tab).addView(tabWidget)
        // The listener added below only hears later page changes, so the filter is set to the
        // first sport here; with no sports the filter is left unset.
        sports.firstOrNull()?.let { filter.setupSportId(it) }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = filter.setupSportId(sports[position])
        })
    }

    /**
     * Ids 1, 2, 3 and 10 get localized names; any other id is shown as its number, so 7 becomes
     * "7".
     */
    private fun getSportName(sportId: Int): String = when (sportId) {
        1 -> getString(R.string.sscore_sdk_football)
        2 -> getString(R.string.sscore_sdk_basketball)
        3 -> getString(R.string.sscore_sdk_tennis)
        10 -> getString(R.string.sscore_sdk_volleyball)
        else -> sportId.toString()
    }
}
