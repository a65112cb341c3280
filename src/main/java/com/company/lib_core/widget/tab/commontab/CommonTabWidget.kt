/*
 * Builds a TabLayout above the provider's ViewPager and reads every setting from the provider
 * once, in the constructor. The pager gets a FragmentPagerAdapter over the provider's fragments.
 * setupWithViewPager then makes one tab per page, titled from the title list. Only getInstance
 * creates the widget, and clean undoes the link between tabs, pager and adapter.
 */
package com.company.lib_core.widget.tab.commontab

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cyrorex.commonlib.forjava.utils.util.SizeUtils
import com.google.android.material.tabs.TabLayout

/**
 * A tab strip over the provider's view pager, one tab per page.
 */
@SuppressLint("ViewConstructor")
class CommonTabWidget private constructor(context: Context, private val provider: OnDataProvider) :
    FrameLayout(context) {

    interface OnDataProvider {
        fun getFragmentManager(): FragmentManager
        fun getFragmentList(): List<Fragment?>?
        fun getTitleList(): List<String?>?
        fun getViewPager(): ViewPager
        fun getTabType(): TabOperateUtils.TabType
        fun configTabLayout(): TabLayoutConfigParam
    }

    /**
     * Built through create and its chained setters. By default the tabs are 40 dp high and the
     * indicator is hidden.
     */
    class TabLayoutConfigParam private constructor() {
        var bottomLineShowWhenSelectedIfHasLine = false
            private set
        var tabHeight = 40
            private set

        fun setBottomLineShowWhenSelectedIfHasLine(show: Boolean) = apply { bottomLineShowWhenSelectedIfHasLine = show }

        /** In dp. */
        fun setTabHeight(height: Int) = apply { tabHeight = height }

        companion object {
            @JvmStatic
            fun create() = TabLayoutConfigParam()
        }
    }

    private val tabLayout = TabLayout(context)

    init {
        val config = provider.configTabLayout()
        // Null fragments are dropped but titles are not, so titles are matched to the remaining
        // pages by position.
        val fragments = provider.getFragmentList().orEmpty().filterNotNull()
        val titles = provider.getTitleList().orEmpty()
        tabLayout.tabMode = if (provider.getTabType() == TabOperateUtils.TabType.TAB_SIMPLE_TOP_INDICATOR) {
            TabLayout.MODE_SCROLLABLE
        } else {
            TabLayout.MODE_FIXED
        }
        if (!config.bottomLineShowWhenSelectedIfHasLine) {
            tabLayout.setSelectedTabIndicatorHeight(0)
        }
        // tabHeight is in dp and is turned into pixels here.
        addView(tabLayout, LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(config.tabHeight.toFloat())))
        val viewPager = provider.getViewPager()
        viewPager.adapter = object :
            FragmentPagerAdapter(provider.getFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = fragments.size
            override fun getItem(position: Int) = fragments[position]
            // A page past the end of the titles gets no title.
            override fun getPageTitle(position: Int) = titles.getOrNull(position)
        }
        tabLayout.setupWithViewPager(viewPager)
    }

    /** Lets go of the pager's pages. */
    fun clean() {
        tabLayout.setupWithViewPager(null)
        provider.getViewPager().adapter = null
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context, provider: OnDataProvider) = CommonTabWidget(context, provider)
    }
}
