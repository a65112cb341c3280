/*
 * Runs MainModel's requests for the main screen and turns the answers into LiveData, callbacks or
 * stored preferences. Every request goes through the private call helper, which hands the
 * subscription to addSubscribe and routes the answer to a success lambda or an error lambda. The
 * unread count instead comes from the IM client.
 */
package com.example.app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import cn.ixnolia.sscore.module_im.im.config.IMClient
import com.company.lib_core.bean.AdvertListBean
import com.company.lib_core.bean.BaseResponseResult
import com.company.lib_core.bean.ImAddressBean
import com.company.lib_core.bean.LiveAreaModeBean
import com.company.lib_core.bean.SystemMsgCountBean
import com.company.lib_core.bean.WsAddressBean
import com.company.lib_core.network.IObserver
import com.cyrorex.commonlib.forjava.base.mvvm.BaseViewModel
import com.cyrorex.commonlib.forjava.utils.AppSpUtils
import com.example.app.model.MainModel
import io.openim.android.sdk.listener.OnBase
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class MainViewModel(application: Application) : BaseViewModel<MainModel>(application) {

    override fun createModel() = MainModel()

    /** The push socket's address for all matches. */
    val onAllMatchGoalWsUrlLoadedEvent = MutableLiveData<String>()

    /** Unread IM messages. */
    val msgReadCount = MutableLiveData<Int?>()

    /**
     * onSuccess runs only for answers that IObserver reports as successful; onError defaults to
     * doing nothing.
     */
    private fun <T : BaseResponseResult> Observable<T>.call(onError: () -> Unit = {}, onSuccess: (T) -> Unit) {
        subscribe(object : IObserver<T>() {
            override fun onSubscribe(d: Disposable) {
                addSubscribe(d)
            }

            override fun onResponseSuccess(value: T) = onSuccess(value)

            override fun onResponseError() = onError()
        })
    }

    fun init() {
        // A null or empty address leaves onAllMatchGoalWsUrlLoadedEvent unchanged. Setting value
        // directly needs the answer on the main thread, which MainModel's onMain provides.
        mModel.getWebSocketUrl().call { value: WsAddressBean ->
            value.data?.wsUrl?.takeIf { it.isNotEmpty() }?.let { onAllMatchGoalWsUrlLoadedEvent.value = it }
        }
    }

    fun putTask(type: Int) {
        mModel.putTask(type).call {}
    }

    /** Asks for the site's state before login. */
    fun systemMain() {
        mModel.systemMain().call {}
    }

    fun getOpenImUrl(callback: (ImAddressBean.Data) -> Unit) {
        mModel.getOpenImUrl().call { value: ImAddressBean -> value.data?.let(callback) }
    }

    /** Reads the IM unread count into msgReadCount. */
    fun addEvent() {
        IMClient.getTotalUnreadMsgCount(object : OnBase<String> {
            override fun onError(code: Int, error: String?) {}

            override fun onSuccess(data: String?) {
                // postValue can be called from any thread. A count that is not a number, such as
                // "n/a", posts null.
                msgReadCount.postValue(data?.toIntOrNull())
            }
        })
    }

    /** Keeps the first open-screen advert for the next start as "image#jumpType#jumpUrl". */
    fun queryOpenAdvert() {
        // An advert with image a.png, jumpType 1 and jumpUrl u is stored as "a.png#1#u". A missing
        // or empty list overwrites the stored value with an empty string.
        mModel.queryOpenAdvert().call { value: AdvertListBean ->
            AppSpUtils.getInstance().splashAdvertUrl =
                value.data?.firstOrNull()?.let { "${it.image}#${it.jumpType}#${it.jumpUrl}" } ?: ""
        }
    }

    fun getBannerAdvert(callback: () -> Unit) {
        // callback is both the error handler and the success handler, so it runs once either way
        // and receives nothing from the answer.
        mModel.getBannerAdvert().call(callback) { callback() }
    }

    fun queryLiveAreaMode(context: Context, callback: (Int) -> Unit) {
        // callback runs only when the answer carries data.
        mModel.queryLiveAreaMode().call { value: LiveAreaModeBean -> value.data?.let(callback) }
    }

    fun getSystemMsgContent(callback: (SystemMsgCountBean.Data) -> Unit) {
        mModel.getSystemMsgCount().call { value: SystemMsgCountBean -> value.data?.let(callback) }
    }
}
