/*
 * Shows the anchor home screen: a tab strip of column pages, plus login, register and sign-in
 * entry points. initView and retry both call queryData, which asks AnchorMainViewModel for the
 * column list and turns a non-null result into one AnchorHotListFragment and one localized title
 * per column. The tab widget is rebuilt on each successful query and kept in commonTabWidget until
 * onDestroy. onResume resets the visibility of the login and sign-in controls from
 * UserInfoManager, and initData sends their clicks to router navigation.
 */
package cn.ixnolia.sscore.module_im.anchor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import cn.ixnolia.sscore.module_im.R
import cn.ixnolia.sscore.module_im.anchor.vm.AnchorMainViewModel
import cn.ixnolia.sscore.module_im.databinding.FragmentAnchorMainFragmentLayoutBinding

import com.company.lib_core.arouter.RouterNavigator
import com.company.lib_core.bean.module_im_anchor.ColumnDataBean
import com.company.lib_core.manager.UserInfoManager
import com.company.lib_core.utils.ChatLanguageUtils
import com.company.lib_core.widget.tab.commontab.CommonTabWidget
import com.company.lib_core.widget.tab.commontab.TabOperateUtils
import com.cyrorex.commonlib.forjava.base.mvvm.BaseMvvmFragment

class AnchorMainFragment: BaseMvvmFragment<FragmentAnchorMainFragmentLayoutBinding, AnchorMainViewModel>() {
    override fun getViewModelClass(): Class<AnchorMainViewModel> {
        return AnchorMainViewModel::class.java
    }
    override fun initVariableId(): Int {
        return 0
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_anchor_main_fragment_layout
    }

    override fun onRestart() {
    }

    override fun useSkeletonLoading(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        // Columns are fetched right after view setup, so the first load and every retry end in
        // either changeStatusViewToEmpty or initTabFragment.
        queryData()
    }

    override fun retry() {
        queryData()
    }

    private fun queryData() {
        val viewModel = getViewModel()
        viewModel.getAnchorColumn {
            // Only null counts as empty; an empty non-null list still switches to the normal state
            // and yields a tab widget with no pages.
            if(it == null) {
                changeStatusViewToEmpty()
            }else {
                changeStatusViewToNormal()
                initTabFragment(it)
            }
        }

    }

    private var commonTabWidget: CommonTabWidget? = null
    private fun initTabFragment(data: List<ColumnDataBean>?) {
        val list = mutableListOf<Fragment>()
        val contentList = mutableListOf<String>()
        contentList.clear()
        data?.forEach {
            contentList.add(ChatLanguageUtils.getHomeTabLanguage(it))
            // A column without an id falls back to 1, so columns [id=5, id=null] give pages for
            // ids 5 and 1; titles and fragments stay index-aligned because both lists are filled
            // in the same pass.
            list.add(AnchorHotListFragment.getInstance(it.id ?: 1))
        }
        // The previous widget, if any, has clean() called on it before the reference is
        // overwritten by a new one.
        commonTabWidget?.clean()
        commonTabWidget = CommonTabWidget.getInstance(getMContext(), object : CommonTabWidget.OnDataProvider {
            override fun getFragmentManager(): FragmentManager {
                // The child fragment manager ties the page fragments to this fragment's lifecycle
                // rather than to the host activity's.
                return childFragmentManager
            }

            override fun getFragmentList(): MutableList<Fragment> {
                return list
            }

            override fun getTitleList(): MutableList<String> {
                return contentList
            }

            override fun getViewPager(): ViewPager {
                return mBinding.viewPager
            }

            override fun getTabType(): TabOperateUtils.TabType {
                return TabOperateUtils.TabType.TAB_SIMPLE_TOP_INDICATOR
            }

            override fun configTabLayout(): CommonTabWidget.TabLayoutConfigParam {
                return CommonTabWidget.TabLayoutConfigParam.create().setBottomLineShowWhenSelectedIfHasLine(true)
            }

        })
        // Removing existing views first keeps exactly one tab widget in the container after
        // repeated queries.
        mBinding.flTab.removeAllViews()
        mBinding.flTab.addView(commonTabWidget)
    }

    override fun initData() {
        mBinding.flSignInContent.setOnClickListener {
            RouterNavigator.MoreAndUser.naviToSignTaskCenterActivity(context)
        }
        mBinding.tvLoginBtn.setOnClickListener {
            RouterNavigator.MoreAndUser.naviToLoginActivity(context)
        }
        mBinding.tvRegisterBtn.setOnClickListener {
            RouterNavigator.MoreAndUser.naviToRegisterActivity(context)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from the login or register screen updates the
        // controls without rebuilding the tabs.
        setLoginAndSignInStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        commonTabWidget = null
    }


    private fun setLoginAndSignInStatus() {
        // Logged-in users see only the sign-in entry, and guests see only the login and register
        // buttons.
        if(UserInfoManager.getInstance().isUserLogin) {
            mBinding.tvLoginBtn.visibility = View.GONE
            mBinding.tvRegisterBtn.visibility = View.GONE
            mBinding.flSignInContent.visibility = View.VISIBLE
        }else {
            mBinding.tvLoginBtn.visibility = View.VISIBLE
            mBinding.tvRegisterBtn.visibility = View.VISIBLE
            mBinding.flSignInContent.visibility = View.GONE
        }
    }

    override fun getSkeletonLoadingLayout(): Int {
        return R.layout.skeleton_activity_sscore_main_layout
    }
}
