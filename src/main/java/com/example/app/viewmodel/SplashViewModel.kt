/*
 * Picks a working API host at startup and then runs the startup queries, all through MainModel's
 * RxJava calls, with their disposables handed to addSubscribe. checkHost builds an ordered,
 * de-duplicated host list and pings the preferred host on its own. If that ping fails, it hands
 * the other hosts in batches to checkHostRemainingBatches, which pings one batch at a time from an
 * IO coroutine scope. The shared hostAdopted flag lets only one probe store a host and fire the
 * callback. querySwitchStatus chains into getRaceTypeList and then getGlobalConfig, each step
 * running whether or not the one before succeeded, while checkIPRestrictions separately reports
 * whether the server answered with 403.
 */
package com.example.app.viewmodel

import android.app.Application

import com.company.lib_core.bean.BaseResponseResult
import com.company.lib_core.bean.RaceTypeList
import com.company.lib_core.bean.RestrictionsInfo
import com.company.lib_core.bean.SwitchBean
import com.company.lib_core.manager.DomainManage
import com.company.lib_core.network.HttpResultObserver
import com.company.lib_core.network.IObserver
import com.example.app.model.MainModel
import com.google.gson.Gson
import com.cyrorex.commonlib.BaseApp
import com.cyrorex.commonlib.forjava.base.mvvm.BaseViewModel
import com.cyrorex.commonlib.forjava.utils.AppSpUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.ceil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import okhttp3.ResponseBody

import retrofit2.HttpException

class SplashViewModel(application: Application) : BaseViewModel<MainModel>(application) {
    override fun createModel() = MainModel()

    // Set by the one probe whose host is adopted; later answers and fallbacks leave the host be.
    private val hostAdopted = AtomicBoolean(false)

    //检查域名或ip 当前域名 先请求
    fun checkHost(callback: () -> Unit) {
        // The list is ordered by preference: the stored current host first, then the stored
        // comma-separated hosts, then the built-in defaults. This order decides which host is
        // probed alone first.
        val hostList = mutableListOf<String>()
        val currentHost = AppSpUtils.getInstance().baseHostCurrent
        if (currentHost.isNotBlank()) {
            hostList.add(currentHost)
        }
        // A stored entry is kept only if it is non-blank and not already in hostList. hostList is
        // checked before this addAll runs, so at this point only the current host is filtered out.
        hostList.addAll(AppSpUtils.getInstance().baseHostList.split(",").mapNotNull {//域名
            if (it.isNotBlank()) {
                if (!hostList.contains(it)) {
                    it
                } else {
                    null
                }
            } else {
                null
            }
        })
        //默认域名
        hostList.addAll(arrayOf("primary-host.example",
            "n1.mirror-a.example",
            "n2.mirror-a.example",
            "n3.mirror-a.example",
            "n4.mirror-a.example",
            "n5.mirror-a.example",
            "n6.mirror-a.example",
            "n1.mirror-b.example",
            "n2.mirror-b.example",
            "n3.mirror-b.example",
            "n4.mirror-b.example",
            "n5.mirror-b.example",
            "n6.mirror-b.example",
            "n1.mirror-c.example",
            "n2.mirror-c.example",
            "n3.mirror-c.example",
            "n4.mirror-c.example",
            "n5.mirror-c.example",
            "n6.mirror-c.example"
        ).mapNotNull {//域名
            // Same filter for the defaults: a default is dropped when it is blank or matches the
            // current host or any stored host already added.
            if (it.isNotBlank()) {
                if (!hostList.contains(it)) {
                    it
                } else {
                    null
                }
            } else {
                null
            }
        })
        // firstBatch holds at most one host, so the first batch is a single probe of the
        // preferred host.
        val firstBatch = hostList.take(1)//请求第一个域名域名
        // Every host after the preferred one is shuffled, so the order of the later probes varies
        // between calls.
        val otherHosts = hostList.drop(1).shuffled()

        val batches = mutableListOf<List<String>>().apply {
            if (firstBatch.isNotEmpty()) {
                add(firstBatch)
            }
            if (otherHosts.isNotEmpty()) {
                // The rest is split into at most two chunks of ceil(n/2) hosts. With 19 other
                // hosts the chunk size is ceil(9.5)=10, so batches becomes [[first],[10 hosts],[9
                // hosts]]. With one other host it is [[first],[other]].
                addAll(otherHosts.chunked(ceil(otherHosts.size / 2.0).toInt()))
            }
        }
        // If hostList is empty, there is no batch, nothing is pinged and callback is never
        // invoked.
        if (batches.isNotEmpty()) {
            for (host in batches.first()) {
                if (host.isNotBlank()) {
                    mModel.pingHost(DomainManage.getInstance()?.getCurrentPingHostUrl(host) ?: "")
                        .subscribe(object : HttpResultObserver<BaseResponseResult>() {
                            override fun onResponseSuccess(value: BaseResponseResult) {
                                // compareAndSet lets only the first probe to succeed write the
                                // host and call back; any later success or fallback returns here
                                // without effect.
                                if (!hostAdopted.compareAndSet(false, true)) return
                                clearSubscribe()
                                // The host is both persisted as baseHostCurrent, so the next
                                // checkHost call probes it first, and set on DomainManage for the
                                // running session.
                                AppSpUtils.getInstance().baseHostCurrent = host
                                DomainManage.getInstance()?.setCurrentDomainHost(host)
                                callback.invoke()
                            }

                            // Both sides of the equality check below are lists and are compared by
                            // content. They are equal only when batches holds a single batch, and
                            // then the host is adopted even though its ping failed.
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                // 只有一批时直接使用该域名，否则检测剩余批次
                                if (batches.last() == batches.first()) {
                                    if (!hostAdopted.compareAndSet(false, true)) return
                                    clearSubscribe()
                                    AppSpUtils.getInstance().baseHostCurrent = host
                                    DomainManage.getInstance()?.setCurrentDomainHost(host)
                                    callback.invoke()
                                } else {
                                    // drop(1) removes the batch just tried, so
                                    // checkHostRemainingBatches receives only the untried batches,
                                    // for example [[10 hosts],[9 hosts]].
                                    checkHostRemainingBatches(batches.drop(1).toMutableList(), this@SplashViewModel, callback)
                                }
                            }

                            override fun onSubscribe(d: Disposable) {
                                addSubscribe(d)
                            }

                            // A response that arrives but reports a business error neither adopts
                            // the host nor moves on to the remaining batches.
                            override fun onResponseError(value: BaseResponseResult) {
                            }
                        })
                }
            }
        }
    }

    /**
     * 剩余的批量检测域名
     */
    private fun checkHostRemainingBatches(
        batches: MutableList<List<String>>,
        model: SplashViewModel,
        onComplete: () -> Unit
    ) {
        // A fresh Mutex and scope are made on each call, so finishedCount counts only the pings of
        // this batch, and each recursive call starts its own count.
        val mutex = Mutex()
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            // isSuccess and finishedCount are shared by all pings of the batch. finishedCount is
            // only changed while the mutex is held.
            var isSuccess = false
            var finishedCount = 0
            // Only the first batch is pinged; the recursion below pings the next one once all of
            // this one failed. The anonymous function lets the bare return below leave its loop.
            batches.take(1).forEachIndexed(fun(batchIndex, batch) {
                if (batch.isNotEmpty()) {
                    batch.forEach {
                        // Once a success or the final failure of this batch has set isSuccess, the
                        // hosts of the batch not yet reached are not subscribed.
                        if (isSuccess) return
                        if (it.isNotBlank()) {
                            model.mModel.pingHost(
                                DomainManage.getInstance()?.getCurrentPingHostUrl(it) ?: ""
                            )
                                .subscribe(object :
                                    HttpResultObserver<BaseResponseResult>() {
                                    override fun onResponseSuccess(value: BaseResponseResult) {
                                        try {
                                            // Only the first success across all probes, including
                                            // the single one made by checkHost, stores its host
                                            // and invokes onComplete.
                                            if (hostAdopted.compareAndSet(false, true)) {
                                                isSuccess = true
                                                clearSubscribe()
                                                AppSpUtils.getInstance().baseHostCurrent = it
                                                DomainManage.getInstance()?.setCurrentDomainHost(it)
                                                onComplete.invoke()
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }

                                    override fun onError(e: Throwable) {
                                        super.onError(e)
                                        // Each failure is counted in a new coroutine under the
                                        // mutex, so error callbacks arriving together cannot lose
                                        // an increment.
                                        scope.launch {
                                            mutex.withLock {
                                                finishedCount++
                                                try {
                                                    // The batch counts as failed once every host in it
                                                    // has reported an error. A batch of 10 acts only on
                                                    // its tenth error, and not at all if some host was
                                                    // adopted in the meantime.
                                                    if (finishedCount >= batch.size && !hostAdopted.get()) {
                                                        isSuccess = true
                                                        // batches still contains the batch being probed, so
                                                        // first equals last only when it is the final batch.
                                                        // In that case the host whose error came last is
                                                        // adopted, so onComplete still runs; otherwise the
                                                        // next batch is probed through recursion.
                                                        if (batches.last() == batches.first()) {
                                                            // return@withLock leaves only the locked block, so a
                                                            // host adopted between the check above and this
                                                            // point is not overwritten.
                                                            if (!hostAdopted.compareAndSet(false, true)) return@withLock
                                                            isSuccess = true
                                                            clearSubscribe()
                                                            AppSpUtils.getInstance().baseHostCurrent =
                                                                it
                                                            DomainManage.getInstance()
                                                                ?.setCurrentDomainHost(it)
                                                            onComplete.invoke()
                                                        } else {
                                                            checkHostRemainingBatches(
                                                                batches.drop(1).toMutableList(),
                                                                model,
                                                                onComplete
                                                            )
                                                        }
                                                    }
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                            }
                                        }
                                    }

                                    override fun onSubscribe(d: Disposable) {
                                        model.addSubscribe(d)
                                    }

                                    // As in checkHost, a business-error response is not counted
                                    // toward finishedCount.
                                    override fun onResponseError(value: BaseResponseResult) {
                                    }
                                })
                        }
                    }
                }

            })
        }

    }

    /**
     * The URL comes from DomainManage, and the result, together with the callback, is handled by
     * QueryBaseHostListObserver, which is given this view model.
     */
    fun queryBaseHostList(callback: () -> Unit) {
        mModel.queryBaseHostList(DomainManage.getInstance()?.getCurrentHostListUrl() ?: "")
            .subscribe(QueryBaseHostListObserver(callback, this))
    }

    /**
     * The package name, app version and lg are passed through unchanged, and the result is left to
     * AgreementInfoObserver.
     */
    fun getAgreementInfo(packageName: String, appVersion: String, lg: String, callback: (String) -> Unit) {
        mModel.getAgreementPrivacy(DomainManage.getInstance()?.getAgreementUrl() ?: "", packageName, appVersion, lg)
            .subscribe(AgreementInfoObserver(callback, this))
    }

    /**
     * The callback's first argument is true for every outcome except an HTTP 403. In that case it
     * is false, and the second argument carries the ip read from the error body.
     */
    fun checkIPRestrictions(callback: (isSplash: Boolean, ip: String?) -> Unit) {
        mModel.checkIPRestrictions().subscribe(object : Observer<ResponseBody> {
            override fun onSubscribe(d: Disposable) {
                addSubscribe(d)
            }

            override fun onError(e: Throwable) {
                // Network failures, other HTTP codes and non-HTTP errors all report true, so only
                // an explicit 403 yields false.
                if (e is HttpException) {
                    if (e.code() == 403) {
                        // If the error body is missing, is not valid JSON or has no ip, the ip is
                        // null, but false is still reported.
                        val ip = try {
                            Gson().fromJson(
                                e.response()?.errorBody()?.string(),
                                RestrictionsInfo::class.java
                            )?.ip
                        } catch (e: Exception) {
                            null
                        }
                        callback.invoke(false, ip)
                    } else {
                        callback.invoke(true, null)
                    }
                } else {
                    callback.invoke(true, null)
                }
            }

            override fun onComplete() {
            }

            // onNext fires for any successful body without reading it, and onComplete does
            // nothing, so a success produces a single callback.
            override fun onNext(t: ResponseBody) {
                callback.invoke(true, null)
            }
        })
    }

    /**
     * 查询开关
     */
    fun querySwitchStatus(callback: () -> Unit) {
        // The switch flags in BaseApp are updated only when data is present. When data is absent
        // or the request fails, they keep their earlier values and the chain moves on either way.
        mModel.getSwitchStatus().subscribe(object : IObserver<SwitchBean>() {
            override fun onSubscribe(d: Disposable) {
                addSubscribe(d)
            }

            override fun onResponseSuccess(value: SwitchBean) {
                value.data?.let {
                    BaseApp.switchAnchor = it.anchor
                    BaseApp.switchChat = it.chat
                    BaseApp.switchNews = it.news
                    BaseApp.switchOdds = it.odds
                }
                // The caller's callback is passed down the chain to race types, then global
                // config, and is reached only through GlobalConfigObserver.
                getRaceTypeList(callback)
            }

            override fun onResponseError() {
                getRaceTypeList(callback)
            }

        })
    }


    /**
     * 查询赛事类型
     */
    private fun getRaceTypeList(callBack: () -> Unit) {
        mModel.getRaceTypeList().subscribe(object : IObserver<RaceTypeList>() {
            override fun onSubscribe(d: Disposable) {
                addSubscribe(d)
            }

            override fun onResponseSuccess(value: RaceTypeList) {
                // The list is cleared before refilling, so it holds only this response's race
                // types. On error it is left empty rather than keeping old entries.
                BaseApp.raceTypes.clear()
                value.data?.let {
                    for (i in it) {
                        BaseApp.raceTypes.add(i.raceType)
                    }
                }
                getGlobalConfig(callBack)
            }

            override fun onResponseError() {
                BaseApp.raceTypes.clear()
                getGlobalConfig(callBack)
            }

        })
    }

    /**
     * 查询全局配置
     */
    private fun getGlobalConfig(callBack: () -> Unit) {
        // GlobalConfigObserver handles the last step of the chain and is handed the caller's
        // original callback.
        mModel.getGlobalConfig().subscribe(GlobalConfigObserver(callBack, this))
    }

}
