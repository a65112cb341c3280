/*
 * Forwards each start and main screen request to the API core and returns its Observable for the
 * caller to subscribe to and dispose. The model keeps no state of its own; MainViewModel reaches
 * it through mModel.
 */
package com.example.app.model

import com.company.lib_core.bean.AdvertListBean
import com.company.lib_core.bean.AgreementBean
import com.company.lib_core.bean.BaseResponseResult
import com.company.lib_core.bean.GlobalConfigBean
import com.company.lib_core.bean.HostListBean
import com.company.lib_core.bean.ImAddressBean
import com.company.lib_core.bean.LiveAreaModeBean
import com.company.lib_core.bean.RaceTypeList
import com.company.lib_core.bean.SwitchBean
import com.company.lib_core.bean.SystemMsgCountBean
import com.company.lib_core.bean.WsAddressBean
import com.company.lib_core.network.ApiModel
import com.company.lib_core.network.onMain
import io.reactivex.Observable
import okhttp3.ResponseBody

/**
 * The start and main screen's requests, answered on the main thread. The API is reached per call,
 * so a model may be made before ApiModel.init.
 */
class MainModel {

    /**
     * This is a getter rather than a stored value: each request looks up the API core again, so a
     * core replaced later is used by the next call.
     */
    private val api get() = ApiModel.getApiCore()

    /**
     * The caller supplies the URL to reach for pingHost, queryBaseHostList and
     * getAgreementPrivacy; the other requests take none.
     */
    fun pingHost(url: String): Observable<BaseResponseResult> = api.pingHost(url).onMain()

    fun queryBaseHostList(url: String): Observable<HostListBean> = api.queryBaseHostList(url).onMain()

    fun getAgreementPrivacy(url: String, packageName: String, appVersion: String, lg: String): Observable<AgreementBean> =
        api.getAgreementPrivacy(url, packageName, appVersion, lg).onMain()

    /**
     * Returns the raw OkHttp ResponseBody rather than a parsed bean, so the subscriber reads the
     * body and must close it.
     */
    fun checkIPRestrictions(): Observable<ResponseBody> = api.checkIPRestrictions().onMain()

    fun getSwitchStatus(): Observable<SwitchBean> = api.getSwitchStatus().onMain()

    fun getRaceTypeList(): Observable<RaceTypeList> = api.getRaceTypeList().onMain()

    fun getGlobalConfig(): Observable<GlobalConfigBean> = api.getGlobalConfig().onMain()

    fun getOpenImUrl(): Observable<ImAddressBean> = api.getOpenImUrl().onMain()

    fun getWebSocketUrl(): Observable<WsAddressBean> = api.getWebSocketUrl().onMain()

    fun queryOpenAdvert(): Observable<AdvertListBean> = api.queryOpenAdvert().onMain()

    fun getBannerAdvert(): Observable<AdvertListBean> = api.getBannerAdvert().onMain()

    fun queryLiveAreaMode(): Observable<LiveAreaModeBean> = api.queryLiveAreaMode().onMain()

    fun getSystemMsgCount(): Observable<SystemMsgCountBean> = api.getSystemMsgCount().onMain()

    /**
     * type is passed through unchanged; MainViewModel.putTask ignores the answer.
     */
    fun putTask(type: Int): Observable<BaseResponseResult> = api.putTask(type).onMain()

    fun systemMain(): Observable<BaseResponseResult> = api.systemMain().onMain()
}
