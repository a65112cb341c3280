/*
 * Three observers for the splash start-up requests, each handing its subscription to the
 * SplashViewModel's addSubscribe. The host-list and global-config observers call their callback on
 * success, on an error answer and on a failed request, so the start sequence moves on whatever
 * happens. The agreement observer calls back only on success.
 */
package com.example.app.viewmodel

import android.util.Log
import com.company.lib_core.bean.AgreementBean
import com.company.lib_core.bean.GlobalConfigBean
import com.company.lib_core.bean.HostListBean
import com.company.lib_core.network.HttpResultObserver
import com.cyrorex.commonlib.BaseApp
import com.cyrorex.commonlib.forjava.utils.AppSpUtils
import io.reactivex.disposables.Disposable

/** Stores the server's host list (comma separated); the start goes on either way. */
class QueryBaseHostListObserver(private val callback: () -> Unit, private val vm: SplashViewModel) :
    HttpResultObserver<HostListBean>() {

    override fun onSubscribe(d: Disposable) {
        vm.addSubscribe(d)
    }

    override fun onResponseSuccess(value: HostListBean) {
        // The list ["h1", "h2"] is stored as "h1,h2"; null data keeps the previously stored list.
        value.data?.let { AppSpUtils.getInstance().baseHostList = it.joinToString(",") }
        callback()
    }

    override fun onResponseError(value: HostListBean) {
        callback()
    }

    override fun onError(e: Throwable) {
        // super.onError runs first and the callback second, so a failed request still lets the
        // start continue.
        super.onError(e)
        callback()
    }
}

/** Hands on the agreement's text. */
class AgreementInfoObserver(private val callback: (String) -> Unit, private val vm: SplashViewModel) :
    HttpResultObserver<AgreementBean>() {

    override fun onSubscribe(d: Disposable) {
        vm.addSubscribe(d)
    }

    override fun onResponseSuccess(value: AgreementBean) {
        // A missing text is passed on as an empty string.
        callback(value.data ?: "")
    }

    override fun onResponseError(value: AgreementBean) {
        // An error answer is only logged and callback is not called; a failed request falls to
        // HttpResultObserver's own onError.
        Log.w("AgreementInfoObserver", "agreement: ${value.code} ${value.msg}")
    }
}

/** Keeps the global configuration in BaseApp; the start goes on either way. */
class GlobalConfigObserver(private val callback: () -> Unit, private val vm: SplashViewModel) :
    HttpResultObserver<GlobalConfigBean>() {

    override fun onSubscribe(d: Disposable) {
        vm.addSubscribe(d)
    }

    override fun onResponseSuccess(value: GlobalConfigBean) {
        value.data?.let {
            // Each missing field is stored as an empty string, replacing any earlier value.
            BaseApp.defaultCover = it.defaultCover ?: ""
            BaseApp.brandLogo = it.brandLogo ?: ""
            BaseApp.brandLogoWeb = it.brandLogoWeb ?: ""
            BaseApp.tImToken = it.tImToken ?: ""
            BaseApp.tAppNumber = it.tAppNumber ?: ""
        }
        callback()
    }

    override fun onResponseError(value: GlobalConfigBean) {
        callback()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        callback()
    }
}
