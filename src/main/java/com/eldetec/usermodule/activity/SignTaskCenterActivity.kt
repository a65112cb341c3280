/*
 * Shows the user's level, sign-in days and tasks in two lists, and sends a tapped task back as a
 * tab choice. initView builds two SignTaskCenterAdapter instances, one flagged false and one true,
 * and wires pull-to-refresh to initData, which asks the view model for task info. The taskInfo
 * observer ends the refresh, switches the status view to normal or error, and rebuilds both lists
 * on each emission. A login event from RxBus triggers another fetch, and that subscription lives
 * in a CompositeDisposable that onDestroy disposes.
 */
package com.eldetec.usermodule.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.eldetec.usermodule.R
import com.eldetec.usermodule.databinding.ActivitySignTaskCenterLayoutBinding
import com.eldetec.usermodule.vm.SignTaskCenterModel
import com.company.lib_core.TaskEvent
import com.company.lib_core.UserLoginEvent
import com.company.lib_core.arouter.RouterNavigator
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.signtask.TaskItemBean
import com.company.lib_core.helper.TaskTypeHelper
import com.company.lib_core.manager.UserInfoManager
import com.cyrorex.commonlib.BaseApp
import com.cyrorex.commonlib.forjava.bus.RxBus
import io.reactivex.disposables.CompositeDisposable

/**
 * Description: 签到和任务中心
 */
class SignTaskCenterActivity :
    BaseMultiLanguageSupportMvvmActivity<ActivitySignTaskCenterLayoutBinding, SignTaskCenterModel>() {

    /**
     * List of watch-live, share and red-packet tasks; null until initView builds it.
     */
    private var adapter: SignTaskCenterAdapter? = null
    /**
     * List of article, buy and all other task types.
     */
    private var adapterIntegral: SignTaskCenterAdapter? = null
    /**
     * Created on first use in initOtherObservable; once disposed in onDestroy, anything added to
     * it later is disposed at once.
     */
    private val disposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun initToolbar() {}

    override fun getContentViewResourceId(): Int {
        return R.layout.activity_sign_task_center_layout
    }

    override fun afterLoadView() {}

    override fun getViewModelClass(): Class<SignTaskCenterModel> {
        return SignTaskCenterModel::class.java
    }

    override fun initView() {
        super.initView()
        mBinding!!.ivBackIcon.setOnClickListener { onBackPressed() }
        mBinding!!.recyclerView.layoutManager = LinearLayoutManager(mContext)
        mBinding!!.recyclerView.isNestedScrollingEnabled = false
        // A tap while logged out opens login and keeps this screen open; only a logged-in tap
        // reaches taskJump.
        adapter =
            SignTaskCenterAdapter(
                false,
                { type ->
                    if (!UserInfoManager.getInstance().isUserLogin()) {
                        RouterNavigator.MoreAndUser.naviToLoginActivity(context)
                        return@SignTaskCenterAdapter
                    }
                    taskJump(type)
                })
        mBinding!!.recyclerView.adapter = adapter

        mBinding!!.recyclerViewIntegral.layoutManager = LinearLayoutManager(mContext)
        mBinding!!.recyclerViewIntegral.isNestedScrollingEnabled = false
        // Click handling matches the first list; only the boolean flag passed to the adapter
        // differs.
        adapterIntegral =
            SignTaskCenterAdapter(
                true,
                { type ->
                    if (!UserInfoManager.getInstance().isUserLogin()) {
                        RouterNavigator.MoreAndUser.naviToLoginActivity(context)
                        return@SignTaskCenterAdapter
                    }
                    taskJump(type)
                })
        mBinding!!.recyclerViewIntegral.adapter = adapterIntegral

        // Pull-to-refresh refetches; the spinner is stopped in the taskInfo observer whether the
        // result is null or not.
        mBinding!!.smartRefreshLayout.setOnRefreshListener {
            initData()
        }
    }

    /**
     * Maps the task type to a tab index and a buy flag, posts them as a TaskEvent, then finishes
     * this screen. For example, BUY gives index 2 and true, ARTICLE gives 2 and false, and any
     * other type gives 0 and false.
     */
    private fun taskJump(type: Int) {
        val tabIndex = if (type == TaskTypeHelper.BUY.type || type == TaskTypeHelper.ARTICLE.type) 2 else 0

        RxBus.getDefault().post(TaskEvent(tabIndex, type == TaskTypeHelper.BUY.type))
        finish()
    }

    override fun initData() {
        super.initData()
        mViewModel.getTaskInfo()
    }

    /**
     * Retry from the error view runs the same fetch as the first load and pull-to-refresh.
     */
    override fun retry() {
        super.retry()
        initData()
    }

    override fun initOtherObservable() {
        // Bound to this activity's lifecycle, so no updates arrive after it is destroyed.
        mViewModel.taskInfo.observe(this) {
            mBinding!!.smartRefreshLayout.finishRefresh()
            if (it != null) {
                changeStatusViewToNormal()
                mBinding!!.userInfoView.setUserInfo(it.userLevel, it.userGrowthValue)
                mBinding!!.signDayView.setSignData(it.signDay)
                // Fresh lists on each emission, so setNewInstance replaces the old rows instead of
                // adding to them.
                val taskList = arrayListOf<TaskItemBean>()
                val integralTaskList = arrayListOf<TaskItemBean>()

                // A null taskList leaves both lists empty, which clears both adapters.
                it.taskList?.let {
                    it.forEach { bean ->
                        val taskType = bean.taskType
                        // Watch-live, share and red-packet tasks go to the first list; everything
                        // else is checked below for the second list.
                        if (taskType == TaskTypeHelper.WATCH_LIVE.type ||
                            taskType == TaskTypeHelper.SHARE.type ||
                            taskType == TaskTypeHelper.RED_PACKET.type
                        ) {
                            taskList.add(bean)
                        } else {
                            if (taskType == TaskTypeHelper.ARTICLE.type ||
                                taskType == TaskTypeHelper.BUY.type
                            ) {
                                // Article and buy tasks are dropped from both lists when
                                // BaseApp.switchNews is false.
                                if (BaseApp.switchNews) {
                                    integralTaskList.add(bean)
                                }
                            } else {
                                //其它
                                integralTaskList.add(bean)
                            }
                        }
                    }
                }

                adapter?.setNewInstance(taskList)
                adapterIntegral?.setNewInstance(integralTaskList)
            } else {
                // A null result shows the error view, and both lists keep their previous rows.
                changeStatusViewToError()
            }
        }

        // Each login event calls getTaskInfo directly, so the page refreshes after a login started
        // from a task tap.
        disposable.add(
            RxBus.getDefault().toObservable(UserLoginEvent::class.java).subscribe {
                mViewModel.getTaskInfo()
            })


    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing ends the login-event subscription, so events sent after this screen closes no
        // longer trigger fetches.
        disposable.dispose()
    }
}
