package cn.ixnolia.sscore.module_ball.tennis.activity

import cn.ixnolia.sscore.module_ball.comball.fragment.MatchOddsListFragment
import cn.ixnolia.sscore.module_ball.comball.fragment.collection.CollectionMatchStatusChanged
import cn.ixnolia.sscore.module_ball.comball.vm.FootballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityTennisMatchDetailsBinding
import cn.ixnolia.sscore.module_ball.football.activity.FootballMatchAnalysisScrollEvent
import cn.ixnolia.sscore.module_ball.tennis.fragment.TennisMatchOverviewFragment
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class TennisMatchDetailsActivity : BaseMultiLanguageSupportMvvmActivity<ActivityTennisMatchDetailsBinding, FootballCommonMatchDetailsViewModel>() {
    companion object

    private lateinit var data: MatchDetailsCombinedData

    private val disposable: CompositeDisposable by lazy { CompositeDisposable() }

    private var matchId: String? = null

    private var overviewFragment: TennisMatchOverviewFragment? = null

    private var matchOddsFragment: MatchOddsListFragment? = null

    private var webSocketManager: WebSocketManager? = null

    override fun initOtherObservable() {
        mViewModel.onDataLoadedEvent.observe(this) {
            // A result without matchDetailsResultBean counts as a failed load and leaves data
            // unchanged.
            if (it?.matchDetailsResultBean != null) {
                data = it
                onDataLoaded()
            } else {
                changeStatusViewToError()
            }
        }
        // The key is this class's simple name plus a suffix, so only events posted for this
        // screen's home team arrive here.
        LiveEventBus.get(this.javaClass.simpleName + "HomeTeam", CollectionCommunicateBean::class.java)
            .observe(this) {
                // 1 marks collected and 2 not collected, matching the status == 1 check for the
                // match itself.
                data.matchDetailsResultBean!!.homeCollectStatus = if (it.result) 1 else 2
                mBinding.acivMatchFavoriteStatusHomeTeamPlayer.changeViewCollectionStatus(it.result)
            }
        LiveEventBus.get(this.javaClass.simpleName + "AwayTeam", CollectionCommunicateBean::class.java)
            .observe(this) {
                data.matchDetailsResultBean!!.awayCollectStatus = if (it.result) 1 else 2
                mBinding.acivMatchFavoriteStatusAwayTeamPlayer.changeViewCollectionStatus(it.result)
            }
        disposable.add(RxBus.getDefault()
            .toObservable(MatchStatusChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onMatchStatusChanged(it.data) }))
        disposable.add(RxBus.getDefault()
            .toObservable(FootballMatchAnalysisScrollEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Analysis scrolling collapses the header only for the match shown here.
                if (it.matchId == matchId) {
                    mBinding.appBarLayout.setExpanded(false)
                }
            }))
        disposable.add(RxBus.getDefault()
            .toObservable(CollectionMatchStatusChanged::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onMatchCollectStatusChanged(it) }))
    }

    private fun onMatchCollectStatusChanged(data: CollectionMatchStatusChanged) {
        // Collection events can arrive before the first load finishes; reading the lateinit data
        // before then would throw.
        if (!this::data.isInitialized) return

        if (data.matchId == matchId) {
            this.data.matchDetailsResultBean!!.collectStatus = data.status
            mBinding.acivFavoriteStatusIcon.changeViewCollectionStatus(data.status == 1)
        }
    }

    @Synchronized
    private fun onMatchStatusChanged(data: List<MatchScoreChangeDetails>) {
        if (data.isEmpty()) return
        // Only the first entry's sportId is checked; the whole batch is skipped unless it is 3.
        if (data[0].sportId != 3) return
        data.forEach {
            if (it.matchId == matchId) {
                // Only status 3 for this match triggers onVideoFinish; other entries are ignored.
                if (it.matchStatus == 3) {
                    onVideoFinish()
                }
            }
        }
    }

    private fun onDataLoaded() {
        initWebSocket()
        changeStatusViewToNormal()
        initTabInfo()
        initTopTeamInfoAndDealMatchStatus()
        switchCurrentViewStatusToSuiteMode()
    }

    private fun initWebSocket() {
        // onDataLoaded runs on every successful load, so the previous socket is shut down first to
        // avoid two live connections pushing into the same fragments.
        webSocketManager?.onDestroy()
        webSocketManager = null
        // With no wsUrl the field stays null and no push updates are handled.
        webSocketManager = data.webSocketConnectData?.wsUrl?.let { WebSocketManager.create(it, matchId) }
        webSocketManager?.let { manager ->
            manager.setOnPushEventListener(object : OnPushFullEventListener {
                override fun onOddsChanged(data: PushOddsResultBean?) {
                    data?.let {
                        // Each fragment receives its own clone, so changes one makes to the bean
                        // do not reach the other.
                        overviewFragment?.onOddsChanged(it.deepClone())
                        matchOddsFragment?.onOddsChanged(it.deepClone())
                    }
                }

                override fun onScoreChanged(data: MatchScoreChangeResultBean?) {
                    this@TennisMatchDetailsActivity.onScoreChanged(data)
                    matchOddsFragment?.onScoreChanged(data)
                }

                override fun onLineUpChanged(data: String?) {
                }

                override fun onEventStreamChanged(data: String?) {
                }

                override fun onStatisticsChanged(data: String?) {
                }

                override fun onOverviewRunningInfoChanged(data: String?) {
                }
            })
            // The manager is tied to the activity lifecycle.
            lifecycle.addObserver(manager)
        }

        // The user entry command is sent from the open callback, so it goes out only once the
        // socket is connected, and only when switchChat is off.
        if (!BaseApp.switchChat) {
            webSocketManager?.setOnSocketOpen(object : WebSocketManager.OnSocketOpen {
                override fun success() {
                    val userEntryCmd = MsgProtocol.UserEntryCmd.newBuilder()
                    userEntryCmd.appUserId = UserInfoManager.getInstance().userId
                    userEntryCmd.deviceId = AppSpUtils.getInstance().deviceId
                    userEntryCmd.matchId = matchId
                    userEntryCmd.deviceType = "android"
                    userEntryCmd.domain = DomainManage.getInstance()?.currentDomainHost
                    webSocketManager?.sendMessage(webSocketManager!!.makeByteBuffer(userEntryCmd.build().toByteArray()))
                }
            })
        }
    }

    private fun onScoreChanged(data: MatchScoreChangeResultBean?) {
        // A null push or one with no scores changes nothing.
        if (data?.scores.isNullOrEmpty()) return
        data!!.scores!!.forEach {
            if (it.matchId == matchId) {
                updateScoreView(it)
                overviewFragment?.onScoreChanged(it)
            }
        }
    }

    private fun updateScoreView(da: MatchScoreChangeDetails) {
        // The cached match is updated in place, then the status display is re-derived from it.
        data.matchDetailsResultBean!!.result!!.match!!.let {
            it.matchStatus = da.matchStatus
            it.statusId = da.statusId
            it.homeScores = da.homeScores
            it.awayScores = da.awayScores
            it.serve = da.serve
            it.points = da.tennisGamePoints
            startDealMatchStatus()
        }
    }

}
