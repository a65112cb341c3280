package cn.ixnolia.sscore.module_ball.volleyball.activity

import androidx.lifecycle.Observer
import cn.ixnolia.sscore.module_ball.comball.fragment.collection.CollectionMatchStatusChanged
import cn.ixnolia.sscore.module_ball.comball.vm.FootballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityVolleyballMatchDetailsBinding
import cn.ixnolia.sscore.module_ball.football.activity.FootballMatchAnalysisScrollEvent
import cn.ixnolia.sscore.module_ball.volleyball.fragment.metchdetails.VolleyballMatchOverviewFragment
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.Match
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

class VolleyballMatchDetailsActivity :
    BaseMultiLanguageSupportMvvmActivity<ActivityVolleyballMatchDetailsBinding, FootballCommonMatchDetailsViewModel>() {

    lateinit var data: MatchDetailsCombinedData
    private var matchId: String? = null
    private var overviewFragment: VolleyballMatchOverviewFragment? = null
    private var webSocketManager: WebSocketManager? = null
    private val disposable by lazy { CompositeDisposable() }

    private companion object

    override fun initOtherObservable() {
        mViewModel.onDataLoadedEvent.observe(this, Observer<MatchDetailsCombinedData> {
            // Without a details bean the error view is shown and data is not assigned, so it stays
            // uninitialized until a later load succeeds.
            if (it?.matchDetailsResultBean != null) {
                data = it
                onDataLoaded()
            } else {
                changeStatusViewToError()
            }
        })
        //添加主队收藏结果通知
        LiveEventBus
            .get(
                javaClass.simpleName + "HomeTeam",
                CollectionCommunicateBean::class.java //这里可以传具体的类，直接获取bean
            )
            .observe(this, Observer {
                // Collection status 1 marks a collected team and 2 an uncollected one, mirroring
                // the boolean result shown on the icon.
                data.matchDetailsResultBean!!.homeCollectStatus = if (it.result) 1 else 2
                changeViewCollectionStatus(
                    mBinding.acivMatchFavoriteStatusHomeTeamPlayer,
                    it.result
                )
            })
        //添加客队收藏结果通知
        LiveEventBus
            .get(
                javaClass.simpleName + "AwayTeam",
                CollectionCommunicateBean::class.java //这里可以传具体的类，直接获取bean
            )
            .observe(this, Observer {
                data.matchDetailsResultBean!!.awayCollectStatus = if (it.result) 1 else 2
                changeViewCollectionStatus(
                    mBinding.acivMatchFavoriteStatusAwayTeamPlayer,
                    it.result
                )
            })
        disposable.add(
            RxBus.getDefault().toObservable(MatchStatusChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onMatchStatusChanged(it.data)
                }
        )
        disposable.add(
            RxBus.getDefault().toObservable(FootballMatchAnalysisScrollEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Scroll events from other matches are ignored; one for this match collapses
                    // the app bar.
                    if (it.matchId == matchId)
                        mBinding.appBarLayout.setExpanded(false)
                }
        )
        disposable.add(
            RxBus.getDefault().toObservable(CollectionMatchStatusChanged::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onMatchCollectStatusChanged(it)
                }
        )
    }

    private fun onMatchCollectStatusChanged(collectionMatchStatusChanged: CollectionMatchStatusChanged) {
        // The bus can deliver this before the first successful load, and reading the uninitialized
        // lateinit data would throw, so such events are dropped.
        if (!::data.isInitialized) {
            return
        }
        if (collectionMatchStatusChanged.matchId == matchId) {
            // Here status 1 is read as collected, the same code the team observers write.
            data.matchDetailsResultBean!!.collectStatus = collectionMatchStatusChanged.status
            changeViewCollectionStatus(
                mBinding.acivFavoriteStatusIcon,
                collectionMatchStatusChanged.status == 1
            )
        }
    }

    /**
     * Calls are serialized, so a second batch cannot interleave with one still being handled.
     */
    @Synchronized
    private fun onMatchStatusChanged(data: List<MatchScoreChangeDetails>) {
        // An empty batch is ignored, and only the first entry's sport id is checked, so a whole
        // batch is treated as one sport.
        if (data.isEmpty()) {
            return
        }
        // Only volleyball pushes (sport id 10) are handled here
        if (data[0].sportId != 10) {
            return
        }
        for (tuple in data) {
            if (tuple.matchId == matchId) {
                // matchStatus 3 for this match finishes the video; other statuses and other
                // matches are ignored.
                if (tuple.matchStatus == 3) {
                    onVideoFinish()
                }
            }
        }
    }

    /**
     * 数据加载完后走这个方法
     * 此处主要是对各个组件数据进行加载
     */
    private fun onDataLoaded() {
        initWebSocket()
        changeStatusViewToNormal()
        initTabInfo()//加载选项卡内容
        initTopTeamInfoAndDealMatchStatus()//初始化头部状态，teamInfo，比赛进行时间，分数等
        switchCurrentViewStatusToSuiteMode()//初始化皮肤
    }

    /**
     * 初始化连接WebSocket获取实时推送
     */
    private fun initWebSocket() {
        // onDataLoaded runs again on every successful load, so the previous socket is torn down
        // first to avoid two connections pushing into this screen.
        webSocketManager?.onDestroy()
        webSocketManager = null
        // Without a socket URL no live pushes are set up and webSocketManager stays null.
        val url = data.webSocketConnectData?.wsUrl ?: return
        webSocketManager = WebSocketManager.create(url, matchId)
        webSocketManager?.setOnPushEventListener(object : OnPushFullEventListener {
            override fun onStatisticsChanged(data: String) {
            }

            override fun onEventStreamChanged(data: String) {
            }

            override fun onScoreChanged(data: MatchScoreChangeResultBean) {
                this@VolleyballMatchDetailsActivity.onScoreChanged(data)
            }

            override fun onLineUpChanged(data: String) {

            }

            override fun onOddsChanged(data: PushOddsResultBean) {
            }

            override fun onOverviewRunningInfoChanged(data: String) {
            }
        })
        // Registering the manager as a lifecycle observer lets it receive this activity's
        // lifecycle callbacks.
        webSocketManager?.let { lifecycle.addObserver(it) }
        // The entry command is sent only when BaseApp.switchChat is false.
        if (!BaseApp.switchChat) {
            webSocketManager?.setOnSocketOpen(object : WebSocketManager.OnSocketOpen {
                override fun success() {
                    // Once the socket opens, it announces the user, device, match and domain in a
                    // UserEntryCmd protobuf, sent as a framed byte buffer.
                    val msg = MsgProtocol.UserEntryCmd.newBuilder().apply {
                        setAppUserId(UserInfoManager.getInstance().userId)
                        setDeviceId(AppSpUtils.getInstance().deviceId)
                        setMatchId(this@VolleyballMatchDetailsActivity.matchId)
                        setDeviceType("android")
                        setDomain(DomainManage.getInstance()?.currentDomainHost)
                    }
                    webSocketManager?.sendMessage(webSocketManager!!.makeByteBuffer(msg.build().toByteArray()))
                }
            })
        }
    }

    /**
     * 接收到比分变更推送后处理
     */
    private fun onScoreChanged(data: MatchScoreChangeResultBean?) {
        if (data == null) {
            return
        }
        // A null or empty score list ends here, so the loop never sees a missing list.
        if (data.scores.isNullOrEmpty()) {
            return
        }
        for (tuple in data.scores) {
            if (tuple.matchId == matchId) {
                updateScoreView(tuple)
                overviewFragment?.onScoreChanged(tuple)
            }
        }
    }

    /**
     * 更新比赛进行时间比分等
     */
    private fun updateScoreView(tuple: MatchScoreChangeDetails) {
        // Only the pushed fields are copied into a fresh Match so the header is redrawn through
        // startDealMatchStatus; tennisGamePoints is carried in points.
        val match = Match().apply {
            matchStatus = tuple.matchStatus
            statusId = tuple.statusId
            homeScores = tuple.homeScores
            awayScores = tuple.awayScores
            serve = tuple.serve
            points = tuple.tennisGamePoints
            vbScores = tuple.vbScores
        }
        startDealMatchStatus(match)
    }
}
