/*
 * Hashes the password, sends the name login through MoreAndUserModel, and reports the outcome
 * through two live data: loginSuccess on success, or loginToast with the text to show otherwise.
 */
package com.eldetec.usermodule.vm

import android.app.Application
import android.content.Context
import com.company.lib_core.bean.module_moreanduser.login.PhoneLoginBean
import com.company.lib_core.manager.UserInfoManager
import com.company.lib_core.network.HttpResultObserver
import com.cyrorex.commonlib.forjava.base.mvvm.BaseViewModel
import com.cyrorex.commonlib.forjava.bus.event.MKLiveData
import com.eldetec.usermodule.R
import com.eldetec.usermodule.model.MoreAndUserModel
import com.eldetec.usermodule.utils.QueryCodeUtils
import com.tencent.smtt.utils.Md5Utils
import io.reactivex.disposables.Disposable

/** Logs in by user name and password. */
class LoginViewModel(application: Application) : BaseViewModel<MoreAndUserModel>(application) {

    override fun createModel() = MoreAndUserModel()

    val loginSuccess = MKLiveData<Void>()
    val loginToast = MKLiveData<String>()

    fun login(context: Context, userName: String, password: String) {
        mModel.queryNameLogin(userName, Md5Utils.getMD5(password)).subscribe(object : HttpResultObserver<PhoneLoginBean>() {
            override fun onSubscribe(d: Disposable) {
                addSubscribe(d)
            }

            override fun onResponseSuccess(value: PhoneLoginBean) {
                // User data is stored before loginSuccess fires, so observers already see the
                // logged-in state.
                UserInfoManager.getInstance().login(value.data)
                loginSuccess.call()
            }

            override fun onResponseError(value: PhoneLoginBean) {
                // Server codes map through QueryCodeUtils: "7895" gives the disabled text, while
                // an unmapped code shows msg, or the network text if msg is null or empty.
                loginToast.value = QueryCodeUtils.getLoginErrorText(context, value.code, value.msg)
            }

            override fun onError(e: Throwable) {
                // A thrown error shows the network error text.
                loginToast.value = context.getString(R.string.sscore_sdk_network_error)
            }
        })
    }
}
