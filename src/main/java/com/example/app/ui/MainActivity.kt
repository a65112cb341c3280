/*
 * Runs the app's main screen: a bottom tab bar whose entries swap fragments kept in one container,
 * plus the app-wide listeners that keep that screen current. afterLoadView drives startup in
 * order: it signs in to IM, sets the tab type numbers from BaseApp.switchAnchor, builds the bar,
 * shows the selected fragment, and registers the network receiver and lifecycle callbacks. Two
 * seconds later it handles a notification jump, queries the open advert, starts the 30-second
 * online task loop and opens a chain of dialogs. Events from RxBus, the view model's LiveData and
 * the websocket update unread counts, slide the bar, restart the activity or show task rewards.
 * onDestroy undoes the registrations, logs out of IM, disposes the subscriptions and stops the
 * timer.
 */
package com.example.app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.ViewPropertyAnimator
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import cn.ixnolia.sscore.module_ball.comball.activity.LanguageChangedEvent
import cn.ixnolia.sscore.module_ball.football.fragment.OnWebSocketConnectedEvent
import cn.ixnolia.sscore.module_im.im.config.IMClient
import cn.ixnolia.sscore.module_im.im.fragment.SystemMsgRedStatus
import cn.ixnolia.sscore.module_im.im.utlis.PushIMMsgUtils
import cn.ixnolia.sscore.module_im.im.vm.IMMsgUnreadCountChangedEvent
import com.eldetec.usermodule.activity.TimeZoneChangedEvent
import com.eldetec.usermodule.fragment.MoreNavigationFragment
import com.eldetec.usermodule.receiver.SystemTimeZoneChangedEvent
import com.eldetec.usermodule.utils.UpdateHelper
import com.company.lib_core.IMLoginEvent
import com.company.lib_core.ShowLoginExpiredDialogDelayEvent
import com.company.lib_core.TaskEvent
import com.company.lib_core.UserLoginEvent
import com.company.lib_core.UserLogoutEvent
import com.company.lib_core.arouter.RouterNavigator
import com.company.lib_core.bean.module_ball_football.onlinepush.task.PushTaskBean
import com.company.lib_core.dialog.livearea.LiveAreaModeDialogFragment
import com.company.lib_core.helper.GoogleHelper
import com.company.lib_core.helper.GoogleServiceHelper
import com.company.lib_core.helper.NightMode
import com.company.lib_core.helper.NightModeHelper
import com.company.lib_core.helper.TaskTypeHelper
import com.company.lib_core.helper.websocket.FootballScoreChangeAgentHelper
import com.company.lib_core.helper.websocket.OnPushGoalEventListener
import com.company.lib_core.helper.websocket.OnPushNotifyMsgListener
import com.company.lib_core.helper.websocket.OnPushSystemMsgListener
import com.company.lib_core.helper.websocket.OnPushTaskEventListener
import com.company.lib_core.helper.websocket.WebSocketManager
import com.company.lib_core.manager.DomainManage
import com.company.lib_core.manager.UserInfoManager
import com.company.lib_core.network.ApiModel
import com.company.lib_core.utils.CouponUtils
import com.company.lib_core.utils.DialogUtils
import com.company.lib_core.utils.protocol.MsgProtocol
import com.company.lib_core.view.PageSlideDownEvent
import com.company.lib_core.view.PageSlideUpEvent
import com.example.app.ExitAppEvent
import com.example.app.R
import com.example.app.databinding.ActivitySscoreMainBinding
import com.example.app.view.MainPageBottomTabItem
import com.example.app.viewmodel.MainViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyrorex.commonlib.BaseApp
import com.cyrorex.commonlib.forjava.base.mvvm.BaseMvvmActivity
import com.cyrorex.commonlib.forjava.bus.RxBus
import com.cyrorex.commonlib.forjava.utils.AppSpUtils
import com.cyrorex.commonlib.forjava.utils.util.EmulatorCheckUtil
import com.cyrorex.commonlib.forjava.utils.util.SizeUtils
import com.cyrorex.commonlib.toast.ToastUtil
import com.tencent.smtt.sdk.QbSdk
import io.openim.android.sdk.listener.OnBase
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * mBinding and mViewModel come from BaseMvvmActivity and are typed by these two parameters;
 * getContentViewResourceId and getViewModelClass supply the layout and the view model class that
 * it uses.
 */
class MainActivity : BaseMvvmActivity<ActivitySscoreMainBinding, MainViewModel>() {

    /**
     * The TAB_ values are tab type ids, not bar positions, and afterLoadView reassigns all four;
     * anything that copies one before that, such as selectedTabType below, keeps the value it read
     * at construction.
     */
    private var TAB_LIVE = 0 //TAB_LIVE 主播

    private var TAB_MATCH = 1 //TAB_MATCH 球场

    private var TAB_CONVERSATION =  1 //TAB_CONVERSATION 消息

    private var TAB_PROFILE = 2 //TAB_PROFILE 我的

    /**
     * Each tab fragment is created on first selection, then kept in the container and shown or
     * hidden, never replaced, so a tab keeps its state while others are in front; currentFragment
     * is the one shown last.
     */
    private var currentFragment: Fragment? = null
    private var liveFragment: Fragment? = null
    private var matchFragment: Fragment? = null
    private var imMsgFragment: Fragment? = null
    private var discoverFragment: Fragment? = null
    private var profileFragment: Fragment? = null

    /**
     * imMsgRedCount comes from the IM side (view model LiveData, unread count events,
     * getTotalUnreadMsgCount) and systemMsgRedCount from getSystemMsgContent; each change is
     * followed by setupUnreadMsgCount.
     */
    private var imMsgRedCount = 0
    private var systemMsgRedCount = 0

    /**
     * Stays null until initWebSocketForAllMatch runs; that method uses null as its only-once
     * guard, and onNetworkChanged uses it to choose between starting over with mViewModel.init()
     * and asking for a reconnect.
     */
    private var webSocketManager: WebSocketManager? = null
    /**
     * Kept in a field so the runnable can re-post itself and onDestroy can remove it with
     * removeCallbacks.
     */
    private var timedRefresh: Runnable? = null

    /**
     * While showLoginExpiredDialogDelay is set, the "403" bus event only records
     * needToShowLoginExpiredDialog; onResume then shows the dialog once and clears both flags.
     */
    private var showLoginExpiredDialogDelay = false
    private var needToShowLoginExpiredDialog = false

    //当前状态
    private var currentState: Int = STATE_SCROLLED_UP

    //子view动画
    private var currentAnimator: ViewPropertyAnimator? = null
    /**
     * Tab type that showContentFragment last displayed.
     */
    private var selectedTabType = TAB_PROFILE
    // The bottom bar's tab types in its order: a type's index here is its position in the bar
    private var tabTypes = listOf<Int>()
    /**
     * Written by onNewIntent from the "pagerShow" extra, which a TaskEvent fills from its buy
     * field; a missing extra gives true.
     */
    private var foundNavigationPagerShow = true // 是否显示底部导航栏

    // 统计处于前台的Activity数量
    private val activityLifecycleCallbacks by lazy {
        // Registered on the Application in afterLoadView, so these callbacks see every activity of
        // the app, not only this one.
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            // By activity: the splash stops after these callbacks are registered, without having
            // been counted as started.
            override fun onActivityStarted(activity: Activity) {
                // A set makes a repeated start of the same activity count once, and removing an
                // activity that was never added leaves the size unchanged, so the count cannot
                // drop below zero: start A, start A, stop A gives 1, 1, 0.
                startedActivities.add(activity)
                activityCount = startedActivities.size
            }
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                startedActivities.remove(activity)
                activityCount = startedActivities.size
            }
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }
    }
    /**
     * Registered for the connectivity broadcast in afterLoadView; each broadcast calls
     * onNetworkChanged without looking at the intent.
     */
    private val networkReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onNetworkChanged()
            }
        }
    }
    /**
     * Collects every RxBus subscription made in initOtherObservable so onDestroy can dispose them
     * in one call.
     */
    private val disposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Mirrors startedActivities.size; 0 means no activity of the app is started, and push task
     * rewards are not shown then.
     */
    internal var activityCount = 0
    private val startedActivities = mutableSetOf<Activity>()

    /**
     *
     * des:提前进行x5加载
     */
    override fun preLoadView() {
        // The settings map is handed to QbSdk.initTbsSettings before the view loads; the keys are
        // passed as literal strings.
        val map: MutableMap<String, Any> = HashMap()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
    }

    override fun initToolbar() {}

    /**
     * des:在线赚币开始
     */
    private fun onLineTaskStart() {
        // Logged-in users report the ONLINE_30 task each tick, others call systemMain instead; the
        // loop runs until onDestroy removes timedRefresh.
        timedRefresh = Runnable {
            if (UserInfoManager.getInstance().isUserLogin) {
                mViewModel.putTask(TaskTypeHelper.ONLINE_30.type)
            } else {
                // 用于登录前，检查站点审核状态
                mViewModel.systemMain()
            }
            // This run is Kotlin's scope function with the runnable as this, not Runnable.run():
            // it posts the runnable again 30000 ms later instead of running it, which keeps the
            // loop going.
            timedRefresh?.run {
                mBinding.root.postDelayed(this, (30 * 1000).toLong())
            }
        }
        // First tick comes 30 s after this call, which afterLoadView makes 2 s after loading, so
        // about 32 s in.
        mBinding.root.postDelayed(timedRefresh, (30 * 1000).toLong())
    }

    /**
     * des:接受其他viewModel的消息变化，统一处理
     */
    override fun initOtherObservable() {
        // Later URL emissions reach initWebSocketForAllMatch but are dropped by its null guard.
        mViewModel.onAllMatchGoalWsUrlLoadedEvent.observe(this) {
            initWebSocketForAllMatch(it)
        }
        // A null count is treated as 0.
        mViewModel.msgReadCount.observe(this) {
            imMsgRedCount = it ?: 0
            setupUnreadMsgCount()
        }
        // Page scroll events slide the bar: up shows it, down hides it.
        disposable.add(RxBus.getDefault().toObservable(PageSlideUpEvent::class.java)
            .subscribe {
                slideUp()
            })
        disposable.add(RxBus.getDefault().toObservable(PageSlideDownEvent::class.java)
            .subscribe {
                slideDown()
            })
        // CLEAR_TASK with NEW_TASK drops the back stack and starts a fresh MainActivity so
        // resources reload; tabIndex TAB_PROFILE is looked up in tabTypes by setupTabLayout to
        // pick the selected bar entry.
        disposable.add(RxBus.getDefault().toObservable(LanguageChangedEvent::class.java)
            .subscribe {
                val intent = Intent(this@MainActivity, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("tabIndex", TAB_PROFILE)
                startActivity(intent)
            })
        // Re-applies the AppCompat default night mode; AppCompat recreates started activities when
        // the effective mode changes.
        disposable.add(RxBus.getDefault().toObservable(MoreNavigationFragment.NightModeChangedEvent::class.java)
            .subscribe {
                checkNightMode()
            })
        disposable.add(RxBus.getDefault().toObservable(ExitAppEvent::class.java)
            .subscribe {
                finish()
            })
        // Only arms the delay; the "403" observer in initView and onResume do the rest.
        disposable.add(RxBus.getDefault().toObservable(ShowLoginExpiredDialogDelayEvent::class.java)
            .subscribe {
                showLoginExpiredDialogDelay = true
            })
        // Same restart as a language change, again reopening on the profile tab type.
        disposable.add(RxBus.getDefault().toObservable(TimeZoneChangedEvent::class.java)
            .subscribe {
                val intent = Intent(this@MainActivity, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("tabIndex", TAB_PROFILE)
                startActivity(intent)
            })
        // No tabIndex here, so setupTabLayout looks up -1, gets index -1 and coerces it to 0,
        // selecting the first bar entry.
        disposable.add(RxBus.getDefault().toObservable(SystemTimeZoneChangedEvent::class.java)
            .subscribe {
                val intent = Intent(this@MainActivity, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            })
        // After the IM user change completes, the system message count is refetched for the new
        // user.
        disposable.add(RxBus.getDefault().toObservable(UserLoginEvent::class.java)
            .subscribe {
                IMClient.userLogChanger {
                    getSystemMsgContent()
                }
            })
        // Signs out of Google, zeroes the IM count, then repeats the afterLoadView IM sequence:
        // fetch the URLs, init the SDK, add events, log in.
        disposable.add(RxBus.getDefault().toObservable(UserLogoutEvent::class.java)
            .subscribe {
                GoogleHelper.loginOut(this@MainActivity)
                // 退出登录后，清空未读数并重新登录im
                imMsgRedCount = 0
                setupUnreadMsgCount()
                mViewModel.getOpenImUrl {
                    IMClient.initSdk(it.shortUrl, it.longUrl)
                    mViewModel.addEvent()
                    IMClient.login { }
                }
            })
        // im未读消息数更新
        disposable.add(RxBus.getDefault().toObservable(IMMsgUnreadCountChangedEvent::class.java)
            .subscribe {
                // setupUnreadMsgCount is not called directly; the getSystemMsgContent callback
                // calls it, so both counts are applied together.
                imMsgRedCount = it.unreadCount
                // 要获取状态后，重新设置红点
                getSystemMsgContent()
            })
        disposable.add(RxBus.getDefault().toObservable(SystemMsgRedStatus::class.java)
            .subscribe {
                // 获取系统消息
                getSystemMsgContent()
            })
        // 如果收到的事件是 "登录IM成功"
        disposable.add(RxBus.getDefault().toObservable(IMLoginEvent::class.java)
            .subscribe {
                // 登录im成功，获取系统消息未读数
                getSystemMsgContent()
                // 获取im消息未读数
                IMClient.getTotalUnreadMsgCount(object : OnBase<String> {
                    override fun onError(code: Int, error: String?) {}
                    // The count arrives as a String; null or non-numeric text becomes 0.
                    override fun onSuccess(data: String?) {
                        imMsgRedCount = data?.toIntOrNull() ?: 0
                        setupUnreadMsgCount()
                    }
                })
            })
        // Carries the two extras that onNewIntent reads: tabIndex and pagerShow.
        disposable.add(RxBus.getDefault().toObservable(TaskEvent::class.java)
            .subscribe {
                // 重新进入主界面，传入要显示的tab和"pagerShow"参数
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("tabIndex", it.index)
                intent.putExtra("pagerShow", it.buy)
                startActivity(intent)
            })
    }

    /**
     * 底部导航栏滑入显示
     */
    private fun slideUp() {
        // Returns early if already shown; otherwise any running slide is cancelled first so two
        // animators don't drive translationY at once, then the bar moves back to 0 over 225 ms.
        if (currentState == STATE_SCROLLED_UP) {
            return
        }

        if (currentAnimator != null) {
            currentAnimator?.cancel()
            mBinding.tabLayout.clearAnimation()
        }


        currentState = STATE_SCROLLED_UP
        animateChildTo(0, 225, LinearOutSlowInInterpolator())
    }

    /**
     * 底部导航栏滑出隐藏
     */
    private fun slideDown() {
        // Hides by translating down 60 dp over 175 ms; dp2px converts, so on a density-3 screen
        // the target is 180 px.
        if (currentState == STATE_SCROLLED_DOWN) {
            return
        }

        if (currentAnimator != null) {
            currentAnimator?.cancel()
            mBinding.tabLayout.clearAnimation()
        }

        currentState = STATE_SCROLLED_DOWN
        animateChildTo(SizeUtils.dp2px(60f), 175, FastOutLinearInInterpolator())
    }

    /**
     * 底部导航栏位移动画
     */
    private fun animateChildTo(
        targetY: Int,
        duration: Long,
        interpolator: TimeInterpolator
    ) {
        // currentAnimator is non-null while a slide runs and cleared in onAnimationEnd; slideUp
        // and slideDown check it to decide whether to cancel.
        currentAnimator = mBinding.tabLayout.animate()
            .translationY(targetY.toFloat())
            .setInterpolator(interpolator)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {

                    currentAnimator = null
                }
            })
    }

    /**
     * 获取所有赛事的websocket连接地址成功后，初始化连接
     */
    @Synchronized
    private fun initWebSocketForAllMatch(url: String) {
        // @Synchronized plus this check means only the first URL creates a manager; any later URL,
        // even a different one, is ignored.
        if (webSocketManager != null) {
            return
        }

        // 初始化“所有比赛进球”链接相关监听
        val footballScoreChangeAgentHelper = FootballScoreChangeAgentHelper.getInstance()
        // The running list is initialised before start() so the helper has its state before pushes
        // arrive.
        lifecycle.addObserver(footballScoreChangeAgentHelper)
        footballScoreChangeAgentHelper.initRunningList()
        FootballScoreChangeAgentHelper.getInstance().start()
        webSocketManager = WebSocketManager.create(url)
        webSocketManager?.setOnPushNotifyMsgListener(object : OnPushNotifyMsgListener {})
        webSocketManager?.setOnPushSystemMsgListener(object : OnPushSystemMsgListener {
            override fun msgChanger() {
                getSystemMsgContent()
            }
        })
        webSocketManager?.setOnPushTaskListener(object : OnPushTaskEventListener {
            override fun onTaskChanged(data: PushTaskBean) {
                // Reward popups are only shown while some activity of the app is started.
                if (activityCount != 0) {
                    taskContentShow(data)
                }
            }
        })
        webSocketManager?.setOnPushGoalEventListener(object : OnPushGoalEventListener {})
        webSocketManager?.setOnSocketOpen(object : WebSocketManager.OnSocketOpen {
            override fun success() {
                // On open, announces this client with a UserEntryCmd protobuf carrying user id,
                // device id, "android" and the current domain host, wrapped by makeByteBuffer,
                // then posts OnWebSocketConnectedEvent for other subscribers.
                val userEntryCmdBuilder = MsgProtocol.UserEntryCmd.newBuilder()
                userEntryCmdBuilder.appUserId = UserInfoManager.getInstance().userId
                userEntryCmdBuilder.deviceId =
                    AppSpUtils.getInstance().deviceId
                userEntryCmdBuilder.deviceType = "android"
                userEntryCmdBuilder.domain =
                    DomainManage.getInstance()?.currentDomainHost
                webSocketManager?.sendMessage(
                    webSocketManager!!.makeByteBuffer(userEntryCmdBuilder.build().toByteArray())
                )
                RxBus.getDefault().post(OnWebSocketConnectedEvent())
            }
        })
        // Attached to the lifecycle last, after all listeners are set.
        lifecycle.addObserver(webSocketManager!!)
    }

    /**
     * des:推送红包任务，金币和积分类型
     */
    @SuppressLint("StringFormatInvalid")
    private fun taskContentShow(data: PushTaskBean) {
        // Coins are divided by 100 before rounding, so coins 250.0 gives
        // getBalanceRounding("2.5"), prefixed with "+" and followed by the coin unit string;
        // points 10 gives "+10" plus the points unit. SIGN tasks get bare numbers, and null or
        // non-positive amounts leave the string empty.
        var coinsStr = ""
        var pointsStr = ""

        if ((data.coins ?: 0.0) > 0) {
            coinsStr = "+" + CouponUtils.getBalanceRounding(((data.coins ?: 0.00) / 100).toString()) +
                    if (data.taskType == TaskTypeHelper.SIGN.type)
                        ""
                    else context.getString(R.string.sscore_sdk_user_more_jb_title)
        }
        
        if ((data.points ?: 0) > 0) {
            pointsStr = "+" + (data.points ?: 0) +
                    if (data.taskType == TaskTypeHelper.SIGN.type)
                        ""
                    else context.getString(R.string.sscore_sdk_points_2)
        }

        // Task types with no branch here, ONLINE_30 among them, show nothing.
        when (data.taskType) {
            TaskTypeHelper.SIGN.type -> {
                // A null checkInTimes is passed as 0.
                RouterNavigator.MoreAndUser.naviToTaskSignDialog(context, data.checkInTimes
                    ?: 0, coinsStr, pointsStr)
            }
            TaskTypeHelper.WATCH_LIVE.type -> {
                RouterNavigator.MoreAndUser.naviToTaskLiveViewDialog(context, "$coinsStr$pointsStr")
            }
            TaskTypeHelper.SHARE.type -> {
                ToastUtil.longToastShare(context, "$coinsStr$pointsStr")
            }
            TaskTypeHelper.CHAT.type -> {
                ToastUtil.longToast(
                    context,
                    context.getString(R.string.sscore_sdk_task_get_type_chat) + "$coinsStr$pointsStr"
                )
            }
            TaskTypeHelper.ARTICLE.type -> {
                ToastUtil.longToast(
                    context,
                    context.getString(R.string.sscore_sdk_task_get_type_red_info) + "$coinsStr$pointsStr"
                )
            }
            TaskTypeHelper.BUY.type -> {
                ToastUtil.longToast(
                    context,
                    context.getString(R.string.sscore_sdk_task_get_type_buy_expert) + "$coinsStr$pointsStr"
                )
            }
            // ONLINE_20 and ONLINE_50 share the same strings and differ only in the literal
            // number, 20 or 50, placed between them.
            TaskTypeHelper.ONLINE_20.type -> {
                ToastUtil.longToast(
                    context,
                    context.getString(R.string.sscore_sdk_task_get_type_online_20) + "20" + context.getString(R.string.sscore_sdk_ball_chat_member_more_tips_title_jy_option_long) + "$coinsStr$pointsStr"
                )
            }
            TaskTypeHelper.ONLINE_50.type -> {
                ToastUtil.longToast(
                    context,
                    context.getString(R.string.sscore_sdk_task_get_type_online_20) + "50" + context.getString(R.string.sscore_sdk_ball_chat_member_more_tips_title_jy_option_long) + "$coinsStr$pointsStr"
                )
            }
        }
    }

    override fun afterLoadView() {
        // Order matters below: the TAB_ values must be set before setupTabLayout and
        // showContentFragment, which both read them.
        changeStatusViewToNormal()

        // 初始化并登录im
        mViewModel.getOpenImUrl {
            IMClient.initSdk(it.shortUrl, it.longUrl)
            mViewModel.addEvent()
            IMClient.login { }
        }
        mViewModel.init()
        // Results and errors of this call are ignored; every callback is empty.
        ApiModel.getApiCore().analytics("analytics.example")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: Any) {}
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
        /**
         * 主播开关关闭以后，不显示个播tab，TAB_LIVE赋值为-1
         */
        if (BaseApp.switchAnchor) {
            // With the switch on the types run 0 to 3; off, TAB_LIVE is -1 and no live entry is
            // added to the bar.
            TAB_LIVE = 0
            TAB_MATCH = 1
            TAB_CONVERSATION = 2
            TAB_PROFILE = 3
        } else {
            TAB_LIVE = -1
            TAB_MATCH = 0
            TAB_CONVERSATION = 1
            TAB_PROFILE = 2
        }
        // Builds tabTypes first, which onNewIntent later uses to map a tab type to its bar index.
        setupTabLayout()
        showContentFragment(selectedTabType)

        // 注册网络变化广播和Activity生命周期回调
        try {
            // Wrapped so a registration failure doesn't abort startup; onDestroy unregisters
            // inside a matching try.
            registerReceiver(networkReceiver, IntentFilter(NETWORK_CHANGED))
            application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 检查是否使用模拟器进入
        checkIsEmulator()

        // Runs 2000 ms after loading, in order: notification jump, open advert query, online task
        // timer, dialog chain.
        mBinding.root.postDelayed({
            // 第三方通知点击跳转
            notifyClickJump(intent)
            // 查询开屏广告
            mViewModel.queryOpenAdvert()
            // 开启积分计时
            onLineTaskStart()
            showOtherDialog()
        }, 2000)
    }

    /**
     *
     * 各种弹窗
     */
    private fun showOtherDialog() {
        // Dialogs open in sequence: version check, then banner advert, then the young-mode dialog,
        // then on its exit click the live area mode dialog.
        UpdateHelper.checkVersion(this, false) {
            mViewModel.getBannerAdvert {
                youngModelShow()
            }
        }
    }

    /**
     *
     * 开屏广播轮播图  => 未成年保护弹窗显示
     */
    internal fun youngModelShow() {
        val userYoungDialog = UserYoungModelDialogFragment.newInstance()
        try {
            // show can throw IllegalStateException once state is saved; it is caught so startup
            // continues, and the listener set below still applies because the click comes later.
            userYoungDialog.show(supportFragmentManager, "UserYoungModelDialogFragment")
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        userYoungDialog.setUserYoungExitClickListener(object :
            UserYoungModelDialogFragment.IUserYoungExitClickListener {
            override fun onClick() {
                liveModeSelectShow()
            }
        })
    }

    /**
     * 个播模式选择
     *
     */
    private fun liveModeSelectShow() {
        // The dialog is built only after the view model returns the area mode.
        mViewModel.queryLiveAreaMode(mContext) { areaMode ->
            try {
                val liveAreaModeDialogFragment =
                    LiveAreaModeDialogFragment.newInstance(areaMode)
                liveAreaModeDialogFragment.show(
                    supportFragmentManager,
                    "LiveAreaModeDialogFragment"
                )
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 处理第三方推送点击事件
     */
    private fun notifyClickJump(intent: Intent?) {
        // Returns when the extra is missing or empty; otherwise the jump runs 500 ms later, so 2.5
        // s after loading when called from afterLoadView.
        val pushDataJson = intent?.getStringExtra("PUSH_DATA_JSON")
        if (pushDataJson.isNullOrEmpty()) return
        mBinding.root.postDelayed(
            {
                GoogleServiceHelper.notifyClickJump(this@MainActivity, pushDataJson)
            },
            500
        )
    }


    private fun setupTabLayout() {
        // Only live (when switchAnchor is on), match and profile entries are added. With the
        // switch on tabTypes becomes [0, 1, 3]; tabIndex 3 selects bar index 2, and a missing
        // tabIndex (-1) is not found, so coerceAtLeast(0) selects index 0.
        val data = mutableListOf<Pair<Int, MainPageBottomTabItem.Data>>()
        if (BaseApp.switchAnchor) // 开关开启，显示个播
            data.add(Pair(TAB_LIVE,
            MainPageBottomTabItem.Data(
                R.string.sscore_sdk_anchor,
                getAnimationFilePath(TAB_LIVE),
                getAnimationImageDirectory(TAB_LIVE), {
                showContentFragment(TAB_LIVE)
            }))
        )

        data.add(Pair(TAB_MATCH,
            MainPageBottomTabItem.Data(
                R.string.sscore_sdk_match,
                getAnimationFilePath(TAB_MATCH),
                getAnimationImageDirectory(TAB_MATCH), {
                showContentFragment(TAB_MATCH)
            }))
        )

        data.add(Pair(TAB_PROFILE,
            MainPageBottomTabItem.Data(
                R.string.sscore_sdk_mine,
                getAnimationFilePath(TAB_PROFILE),
                getAnimationImageDirectory(TAB_PROFILE), {
                showContentFragment(TAB_PROFILE)
            }))
        )

        mBinding.tabLayout.bind(data.map { it.second })
        tabTypes = data.map { it.first }

        // 设置默认选中
        mBinding.tabLayout.setSelectIndex(tabTypes.indexOf(intent.getIntExtra("tabIndex", -1)).coerceAtLeast(0))
    }

    /**
     * Example: night mode and TAB_MATCH give "theme/animation/night/match".
     */
    private fun getAnimationImageDirectory(tabType: Int): String {
        return "${getAnimationRootDirectory()}/${getAnimationFileDirectory(tabType)}"
    }

    /**
     * Example: day mode and TAB_LIVE give "theme/animation/green/live/live.json".
     */
    private fun getAnimationFilePath(tabType: Int): String {
        val directory = getAnimationFileDirectory(tabType)
        return "${getAnimationRootDirectory()}/$directory/$directory.json"
    }

    /**
     * Read when the bar is built, so the chosen theme folder stays until the bar is rebuilt.
     */
    private fun getAnimationRootDirectory(): String {
        return if (NightModeHelper.isNightMode(this)) {
            "theme/animation/night"
        } else {
            "theme/animation/green"
        }
    }

    /**
     * Branches compare against the current TAB_ values top-down, so the first match wins;
     * TAB_PROFILE and unknown types fall to "more".
     */
    private fun getAnimationFileDirectory(tabType: Int): String {
        return when (tabType) {
            TAB_LIVE -> "live"
            TAB_MATCH -> "match"
            TAB_CONVERSATION -> "conversation"
            else -> "more"
        }
    }

    /**
     *
     * 接收外部传入的参数：切换到消息tab，或切换到指定tab并处理推送点击跳转
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A string extra equal to "TAB_CONVERSATION" takes priority over tabIndex.
        if (intent.getStringExtra("KEY_TAB_INDEX") == "TAB_CONVERSATION") {
            // 消息的tab
            mBinding.tabLayout.setSelectIndex(tabTypes.indexOf(TAB_CONVERSATION))
            showContentFragment(TAB_CONVERSATION)
        }  else {
            // 切换显示的fragment
            val index = intent.getIntExtra("tabIndex", 0)
            // Only the else branch updates this flag.
            foundNavigationPagerShow =
                intent.getBooleanExtra("pagerShow", true)
            // indexOf returns -1 when the type has no bar entry, and the result goes to
            // setSelectIndex as is.
            mBinding.tabLayout.setSelectIndex(tabTypes.indexOf(index))
            showContentFragment(index)
            // Push data in a new intent is handled the same way as at startup.
            notifyClickJump(intent)
        }
    }

    /**
     * 切换显示的fragment，未创建的先添加
     */
    private fun showContentFragment(tabType: Int) {
        // On the first call the IM fragment is created and added whatever tab is asked for, so it
        // exists hidden from startup. The branch then picks or creates the target; the loop shows
        // it and hides the fragments already added, while a fragment added in this transaction
        // stays visible as added.
        selectedTabType = tabType
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        if (imMsgFragment == null) {
            imMsgFragment = RouterNavigator.CommonNavigator.naviToIMNavigationFragment()
            transaction.add(R.id.contentFragment, imMsgFragment!!)
            currentFragment = imMsgFragment
        }

        // 个播
        if (tabType == TAB_LIVE) {
            if (liveFragment == null) {
                liveFragment = RouterNavigator.CommonNavigator.naviToAnchorHomeFragment()
                transaction.add(R.id.contentFragment, liveFragment!!)
            }
            currentFragment = liveFragment
        }  else if (tabType == TAB_MATCH) {
            // 赛事
            if (matchFragment == null) {
                matchFragment = RouterNavigator.CommonNavigator.naviToMatchListHomeFragment()
                transaction.add(R.id.contentFragment, matchFragment!!)
            }
            currentFragment = matchFragment
        }
        else if (tabType == TAB_CONVERSATION) {
            // 消息
            if (imMsgFragment == null) {
                imMsgFragment =
                    RouterNavigator.CommonNavigator.naviToIMNavigationFragment()
                transaction.add(R.id.contentFragment, imMsgFragment!!)
            }
            currentFragment = imMsgFragment
            // 在消息页时，设置IM推送通知状态
            PushIMMsgUtils.setIMPushNotifyStatus(true)
        } else if (tabType == TAB_PROFILE) {
            // 我的
            if (profileFragment == null) {
                profileFragment = RouterNavigator.CommonNavigator.naviToMoreNavigationFragment()
                transaction.add(R.id.contentFragment, profileFragment!!)
            }
            currentFragment = profileFragment
        }

        for (fragment in supportFragmentManager.fragments) {
            if (fragment === currentFragment) {
                transaction.show(fragment)
            } else {
                transaction.hide(fragment)
            }
        }
        // added in this same transaction, so not yet among the fragments above
        if (imMsgFragment !== currentFragment) transaction.hide(imMsgFragment!!)
        // commitAllowingStateLoss lets a tab switch after onSaveInstanceState go through instead
        // of throwing, at the cost of that change possibly not being restored.
        transaction.commitAllowingStateLoss()
    }

    /**
     * @see checkNightMode
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Night mode is applied before super.onCreate so the layout inflates with the right theme.
        checkNightMode()
        super.onCreate(savedInstanceState)
        setSwipeBackEnable(false)
        // Set true here and false in onDestroy, so it marks whether this screen is alive.
        BaseApp.startMain = true
        initImmersionBar(R.color.color_ffffff_to_2d2d2d)
    }

    override fun getContentViewResourceId() = R.layout.activity_sscore_main

    private fun getSystemMsgContent() {
        // Updates the system count and the bar, then reposts the result on RxBus for other
        // subscribers.
        mViewModel.getSystemMsgContent {
            systemMsgRedCount = it.count
            setupUnreadMsgCount()
            RxBus.getDefault().post(it)
        }
    }

    companion object {
        /**
         * Standard Android connectivity change action.
         */
        private const val NETWORK_CHANGED = "android.net.conn.CONNECTIVITY_CHANGE"

        // 底部导航栏上滑显示
        private const val STATE_SCROLLED_UP = 2

        // 底部导航栏下滑隐藏
        private const val STATE_SCROLLED_DOWN = 1
    }

    internal fun setupUnreadMsgCount() {}

    private fun checkIsEmulator() {
        // On an emulator the activity finishes right after startup setup.
        if (EmulatorCheckUtil.getInstance().isEmulator(this)) {
            finish()
        }
    }

    internal fun onNetworkChanged() {
        // If the socket was never created, mViewModel.init() is called again to fetch the URL;
        // otherwise the manager decides whether a reconnect is needed.
        if (webSocketManager == null) mViewModel.init() else {
            webSocketManager!!.maybeNeededReconnect()
        }
    }

    override fun initView() {
        super.initView()
        // Observed with this activity as lifecycle owner; the delay flag decides between showing
        // the dialog now and deferring it to onResume.
        LiveEventBus.get("403", Boolean::class.java).observe(this) {
            if (!showLoginExpiredDialogDelay) {
                DialogUtils.showLoginExpiredDialog(context)
            } else {
                needToShowLoginExpiredDialog = true
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Shows the deferred dialog once, then clears both flags so the next "403" event is
        // handled fresh.
        if (needToShowLoginExpiredDialog && showLoginExpiredDialogDelay) {
            DialogUtils.showLoginExpiredDialog(context)
            showLoginExpiredDialogDelay = false
            needToShowLoginExpiredDialog = false
        }
    }

    private fun checkNightMode() {
        // Also runs from onCreate and night mode events, saving update info whenever UpdateHelper
        // reports a new version.
        if (UpdateHelper.isNewVersion(this)) {
            UpdateHelper.saveUpdateInfo(this)
        }
        // AUTO follows the system; otherwise NightModeHelper's choice sets night explicitly on or
        // off.
        if (NightMode.AUTO.mode == NightModeHelper.getNightMode()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        } else {
            if (NightModeHelper.isNightMode(context)) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Mirrors the registration in afterLoadView; the try also covers a receiver that was
            // never registered.
            unregisterReceiver(networkReceiver)
            application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // IM logout, view model and subscription disposal, and removal of the pending timer tick
        // end all background work started by this screen.
        IMClient.logout { }
        mViewModel.dispose()
        disposable.dispose()
        mBinding.root.removeCallbacks(timedRefresh)
        BaseApp.startMain = false
    }

    override fun getViewModelClass() = MainViewModel::class.java
}
