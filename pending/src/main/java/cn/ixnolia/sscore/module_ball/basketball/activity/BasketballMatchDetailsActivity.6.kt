package cn.ixnolia.sscore.module_ball.basketball.activity

import androidx.lifecycle.LifecycleObserver
import cn.ixnolia.sscore.module_ball.basketball.fragment.matchdetails.BasketballMatchOverviewFragment
import cn.ixnolia.sscore.module_ball.basketball.fragment.matchdetails.BasketballMatchStatisticsFragment
import cn.ixnolia.sscore.module_ball.basketball.fragment.matchdetails.BasketballPlayerStatisticsFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchIntelligenceFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchOddsListFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.collection.CollectionMatchStatusChanged
import cn.ixnolia.sscore.module_ball.comball.vm.BasketballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityBasketballMatchDetailsBinding
import cn.ixnolia.sscore.module_ball.football.activity.FootballMatchAnalysisScrollEvent
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.bean.module_ball_football.onlinepush.match.MatchScoreChangeDetails
import com.company.lib_core.bean.module_ball_football.onlinepush.match.MatchScoreChangeResultBean
import com.company.lib_core.bean.module_ball_football.onlinepush.odds.PushOddsResultBean
import com.company.lib_core.helper.event.CollectionCommunicateBean
import com.company.lib_core.helper.websocket.OnPushFullEventListener
import com.company.lib_core.helper.websocket.WebSocketManager
import com.company.lib_core.kext.changeViewCollectionStatus
import com.company.lib_core.manager.DomainManage
import com.company.lib_core.manager.UserInfoManager
import com.company.lib_core.model.MatchStatusChangedEvent
import com.company.lib_core.utils.protocol.MsgProtocol
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyrorex.commonlib.BaseApp
import com.cyrorex.commonlib.forjava.bus.RxBus
import com.cyrorex.commonlib.forjava.utils.AppSpUtils
import com.cyrorex.commonlib.forkotlin.iface.IOnlineDataUpdater
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class BasketballMatchDetailsActivity :
    BaseMultiLanguageSupportMvvmActivity<ActivityBasketballMatchDetailsBinding, BasketballCommonMatchDetailsViewModel>() {

    private companion object

    private var matchId: String? = null
    lateinit var data: MatchDetailsCombinedData

    override fun initOtherObservable() {
        // Only data with a non-null matchDetailsResultBean is kept, which the later non-null
        // assertions on that field depend on.
        mViewModel.onDataLoadedEvent.observe(this) { data ->
            if (data == null || data.matchDetailsResultBean == null) {
                changeStatusViewToError()
            } else {
                this.data = data
                onDataLoaded()
            }
        }

        // The key is this class's simple name plus "HomeTeam", so senders must post under exactly
        // that key.
        LiveEventBus.get(
            "${javaClass.simpleName}HomeTeam",
            CollectionCommunicateBean::class.java
        ).observe(this) {
            // Relies on data already being loaded with a non-null matchDetailsResultBean; a true
            // result is stored as 1 and false as 2.
            data.matchDetailsResultBean!!.homeCollectStatus = if (it.result) 1 else 2
            mBinding.acivMatchFavoriteStatusHomeTeamPlayer.changeViewCollectionStatus(it.result)
        }

        LiveEventBus.get(
            "${javaClass.simpleName}AwayTeam",
            CollectionCommunicateBean::class.java
        ).observe(this) {
            data.matchDetailsResultBean!!.awayCollectStatus = if (it.result) 1 else 2
            mBinding.acivMatchFavoriteStatusAwayTeamPlayer.changeViewCollectionStatus(it.result)
        }

        disposable.add(
            RxBus.getDefault().toObservable(MatchStatusChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    onMatchStatusChanged(event.data)
                }
        )

        disposable.add(
            RxBus.getDefault().toObservable(FootballMatchAnalysisScrollEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (event.matchId == matchId) {
                        // Scroll events for other matches are ignored, so only this match's screen
                        // collapses its app bar.
                        mBinding.appBarLayout.setExpanded(false)
                    }
                }
        )

        disposable.add(
            RxBus.getDefault().toObservable(CollectionMatchStatusChanged::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    onMatchCollectStatusChanged(event)
                }
        )
    }

    private fun onMatchCollectStatusChanged(event: CollectionMatchStatusChanged) {
        // Bus events can arrive before the first load finishes, when the lateinit data is not yet
        // set.
        if (!::data.isInitialized) return
        if (event.matchId == matchId) {
            data.matchDetailsResultBean!!.collectStatus = event.status
            // A status of 1 shows the icon as collected; any other value shows it as not
            // collected.
            mBinding.acivFavoriteStatusIcon.changeViewCollectionStatus(event.status == 1)
        }
    }


    /**
     * The sportId of the first entry decides for the whole list; only lists with sportId 2 are
     * handled here.
     */
    @Synchronized
    private fun onMatchStatusChanged(list: List<MatchScoreChangeDetails>) {
        if (list.isEmpty()) return
        val sportId = list[0].sportId
        if (sportId != 2) return

        list.forEach {
            // onVideoFinish runs once per matching entry with status 3, so duplicate entries call
            // it more than once.
            if (it.matchId == matchId && it.matchStatus == 3) {
                onVideoFinish()
            }
        }
    }


    /**
     * Holds the bus subscriptions made in initOtherObservable; it is created on first use.
     */
    private val disposable by lazy { CompositeDisposable() }
    private val disposableInterval by lazy { io.reactivex.rxjava3.disposables.CompositeDisposable() }

    private fun onDataLoaded() {
        initWebSocket()

        changeStatusViewToNormal()

        initTabInfo()

        initTopTeamInfoAndDealMatchStatus()

        // 切换到套装显示
        switchCurrentViewStatusToSuiteMode()
    }

    private var matchOverviewFragment: BasketballMatchOverviewFragment? = null
    private var matchStatisticsFragment: BasketballMatchStatisticsFragment? = null
    private var matchIntelligenceFragment: MatchIntelligenceFragment? = null
    private var matchOddsFragment: MatchOddsListFragment? = null
    private var matchballPlayerStatistics: BasketballPlayerStatisticsFragment? = null


    var webSocketManager: WebSocketManager? = null
    private fun initWebSocket() {
        // The previous manager is destroyed first, so each reload leaves one connection rather
        // than several pushing at once.
        webSocketManager?.onDestroy()
        webSocketManager = null
        // With no wsUrl there is no manager, so no live pushes are received and no user entry is
        // sent.
        webSocketManager = data.webSocketConnectData?.wsUrl?.let {
            WebSocketManager.create(
                it,
                matchId
            )
        }
        webSocketManager?.let {
            // 设置接收全量推送消息的监听器
            webSocketManager?.setOnPushEventListener(object : OnPushFullEventListener {

                override fun onOddsChanged(data: PushOddsResultBean?) {
                    if (data == null) return

                    // Each fragment receives the result of its own deepClone call, whereas score
                    // changes pass one shared instance to all.
                    matchOverviewFragment?.onOddsChanged(data.deepClone())

                    matchOddsFragment?.onOddsChanged(data.deepClone())

                    matchIntelligenceFragment?.onOddsChanged(data.deepClone())
                }

                override fun onScoreChanged(data: MatchScoreChangeResultBean) {
                    // The activity's own match data is updated before the fragments are notified.
                    this@BasketballMatchDetailsActivity.onScoreChanged(data)

                    matchOverviewFragment?.onScoreChanged(data)
                    matchOddsFragment?.onScoreChanged(data)
                }

                override fun onOverviewRunningInfoChanged(data: String) {
                    matchOverviewFragment?.onOverviewRunningInfoChanged(data)
                }

                override fun onStatisticsChanged(data: String?) {
                    val fragment = matchStatisticsFragment
                    // Null payloads, or a fragment not implementing IOnlineDataUpdater, are
                    // dropped without notice.
                    if (fragment != null && fragment is IOnlineDataUpdater && data != null) {
                        (fragment as IOnlineDataUpdater).dataUpdated(data)
                    }
                }

                override fun onLineUpChanged(data: String?) {
                    val fragment = matchballPlayerStatistics
                    if (fragment != null && fragment is IOnlineDataUpdater && data != null) {
                        (fragment as IOnlineDataUpdater).dataUpdated(data)
                    }
                }

                override fun onEventStreamChanged(data: String) {
                    matchOverviewFragment?.onEventStreamChanged(data)
                }

            })

            // 将websocket管理器注册到生命周期管理器中
            lifecycle.addObserver(it as LifecycleObserver)
        }

        //发送用户信息
        if (!BaseApp.switchChat) {
            // The user-entry message is built and sent each time success is called, and only when
            // BaseApp.switchChat is false.
            webSocketManager?.setOnSocketOpen(object : WebSocketManager.OnSocketOpen {
                override fun success() {
                    val userEntryCmd: MsgProtocol.UserEntryCmd.Builder =
                        MsgProtocol.UserEntryCmd.newBuilder()
                    userEntryCmd.appUserId = UserInfoManager.getInstance().userId
                    userEntryCmd.deviceId = AppSpUtils.getInstance().deviceId
                    userEntryCmd.matchId = matchId
                    userEntryCmd.deviceType = "android"
                    userEntryCmd.domain = DomainManage.getInstance()?.currentDomainHost
                    webSocketManager?.let {
                        webSocketManager?.sendMessage(it.makeByteBuffer(userEntryCmd.build().toByteArray()))
                    }
                }
            })
        }
    }


    private fun onScoreChanged(
        data: MatchScoreChangeResultBean?
    ) {
        // data and its scores must be non-null, and a matching entry must carry non-null
        // homeScores, awayScores and times.
        data?.scores!!.forEach {
            if (it.matchId == matchId) {
                // If any link of the result chain is null, the fields stay unchanged but
                // startDealMatchStatus still runs.
                this.data.matchDetailsResultBean?.result?.match?.matchStatus = it.matchStatus
                this.data.matchDetailsResultBean?.result?.match?.statusId = it.statusId
                this.data.matchDetailsResultBean?.result?.match?.homeScores = it.homeScores!!
                this.data.matchDetailsResultBean?.result?.match?.awayScores = it.awayScores!!
                this.data.matchDetailsResultBean?.result?.match?.times = it.times!!
                startDealMatchStatus()
            }
        }
    }
}
