/*
 * Runs the email registration, email code, Google registration and mail-register-switch requests
 * through MoreAndUserModel. Each method subscribes an HttpResultObserver and hands its Disposable
 * to addSubscribe. Each method then turns the result into a caller callback, a login, or a toast.
 * Successful registrations log the user in through UserInfoManager and record an event with
 * UMHelper before any callback runs.
 */
package com.eldetec.usermodule.vm

import android.app.Application
import android.content.Context

import com.eldetec.usermodule.R
import com.eldetec.usermodule.model.MoreAndUserModel
import com.eldetec.usermodule.utils.QueryCodeUtils
import com.company.lib_core.ICallback
import com.company.lib_core.ISwitchCallback
import com.company.lib_core.bean.MailRegisterStatusBean
import com.company.lib_core.bean.MailRegisterStatusInfo
import com.company.lib_core.bean.module_moreanduser.login.PhoneLoginBean
import com.company.lib_core.bean.module_moreanduser.login.RegisterBean
import com.company.lib_core.helper.UMHelper
import com.company.lib_core.manager.UserInfoManager
import com.company.lib_core.network.HttpResultObserver
import com.cyrorex.commonlib.forjava.base.mvvm.BaseViewModel
import com.cyrorex.commonlib.toast.ToastUtil
import com.tencent.smtt.utils.Md5Utils

import io.reactivex.disposables.Disposable

class RegisterMailViewModel(application: Application) : BaseViewModel<MoreAndUserModel>(application) {
    override fun createModel(): MoreAndUserModel? {
        // Returns a new MoreAndUserModel on every call.
        return MoreAndUserModel()
    }


    fun putRegister(
        context: Context,
        email: String,
        username: String,
        password: String,
        code: String,
        unbindCallback: () -> Unit,
        callback: () -> Unit
    ) {
        // The password is MD5-hashed with Md5Utils before it reaches the model; email, username
        // and code are sent as given.
        mModel.queryEmailRegister(email, username, Md5Utils.getMD5(password), code)
            .subscribe(object : HttpResultObserver<RegisterBean>() {
                override fun onResponseSuccess(value: RegisterBean) {
                    // The login and the "email" event happen before callback, so the caller
                    // already sees the logged-in state.
                    UserInfoManager.getInstance().login(value.data)
                    UMHelper.eventRegister(getApplication(), "email")
                    callback.invoke()
                }

                override fun onResponseError(value: RegisterBean) {
                    // Code "4001" goes to unbindCallback with no toast. Any other error code is
                    // shown as text from QueryCodeUtils.getLoginErrorText, built from the code and
                    // message.
                    if (value.code == "4001") {
                        unbindCallback.invoke()
                    } else {
                        ToastUtil.toast(
                            context, QueryCodeUtils.getLoginErrorText(context, value.code, value.msg)
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    // On a transport failure, only a generic network-error toast appears; neither
                    // callback runs.
                    ToastUtil.toast(context, R.string.sscore_sdk_network_error)
                }

                override fun onSubscribe(d: Disposable) {
                    // Registers the subscription with the base view model.
                    addSubscribe(d)
                }

            })
    }


    fun putEmailCode(context: Context, email: String, unbindCallback: () -> Unit, callback: () -> Unit) {
        mModel.putEmailCode(email, 1)
            .subscribe(object : HttpResultObserver<RegisterBean>() {
                override fun onResponseSuccess(value: RegisterBean) {
                    // Unlike putRegister, success here only invokes callback; nobody is logged in.
                    callback.invoke()
                }

                override fun onResponseError(value: RegisterBean) {
                    // Handles "4001" the same way as putRegister, sending it to unbindCallback
                    // instead of a toast.
                    if (value.code == "4001") {
                        unbindCallback.invoke()
                    } else {
                        ToastUtil.toast(
                            context, QueryCodeUtils.getLoginErrorText(context, value.code, value.msg)
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    ToastUtil.toast(context, R.string.sscore_sdk_network_error)
                }

                override fun onSubscribe(d: Disposable) {
                    addSubscribe(d)
                }

            })
    }


    /**
     * 谷歌注册
     */
    fun commitGoogleLoginQuery(
        context: Context,
        idToken: String?,
        countryPhone: String?,
        phone: String?,
        phoneCode: String?,
        callback: ICallback
    ) {
        // The last argument to queryGoogleLogin is always null here.
        mModel.queryGoogleLogin(idToken, countryPhone, phone, phoneCode, null)
            .subscribe(object : HttpResultObserver<PhoneLoginBean>() {
                // Success logs in and records a "google" event but never calls callback; callback
                // is reserved for error code "5001".
                override fun onResponseSuccess(value: PhoneLoginBean) {
                    UserInfoManager.getInstance().login(value.data)
                    UMHelper.eventRegister(getApplication(), "google")

                }

                override fun onResponseError(value: PhoneLoginBean) {
                    // Only "5001" reaches callback.call(); every other error code becomes a toast.
                    if ("5001" == value.code) {
                        callback.call()
                    } else {
                        ToastUtil.toast(
                            context, QueryCodeUtils.getLoginErrorText(context, value.code, value.msg)
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    // Shows the same network-error toast as the other methods, without calling
                    // callback.
                    ToastUtil.toast(context, R.string.sscore_sdk_network_error)
                }

                override fun onSubscribe(d: Disposable) {
                    addSubscribe(d)
                }

            })
    }

    /**
     * 获取邮件注册开关
     */
    fun getMailRegisterStatus(callback: ISwitchCallback) {
        mModel.mailRegisterStatus
            .subscribe(object : HttpResultObserver<MailRegisterStatusBean>() {
                override fun onSubscribe(d: Disposable) {
                    addSubscribe(d)
                }

                override fun onResponseSuccess(value: MailRegisterStatusBean) {
                    // The switch callback gets a value on every outcome. It receives the server
                    // data when present, otherwise MailRegisterStatusInfo(2, 2).
                    if (value.data != null) {
                        callback.call(value.data!!)
                    } else {
                        callback.call(MailRegisterStatusInfo(2, 2))
                    }

                }

                override fun onResponseError(value: MailRegisterStatusBean) {
                    // An error response also falls back to MailRegisterStatusInfo(2, 2).
                    callback.call(MailRegisterStatusInfo(2, 2))
                }

                override fun onError(e: Throwable) {
                    // A network failure gives the same fallback, so the caller is never left
                    // without a value.
                    callback.call(MailRegisterStatusInfo(2, 2))
                }

            })
    }
}
