/*
 * A stateless pass-through from user-module callers to the core API: every method forwards its
 * arguments unchanged and returns the API's Observable, wrapped by onMain except for the two SMS
 * steps. Nothing is cached, since the API object is looked up on each call.
 */
package com.eldetec.usermodule.model

import com.company.lib_core.bean.CountryPhoneBean
import com.company.lib_core.bean.MailRegisterStatusBean
import com.company.lib_core.bean.module_moreanduser.SMSCodeTokenResponse
import com.company.lib_core.bean.module_moreanduser.login.GetPhoneCodeBean
import com.company.lib_core.bean.module_moreanduser.login.PhoneLoginBean
import com.company.lib_core.bean.module_moreanduser.login.RegisterBean
import com.company.lib_core.bean.module_moreanduser.login.UserNameRepetBean
import com.company.lib_core.network.ApiModel
import com.company.lib_core.network.onMain
import io.reactivex.Observable

/**
 * The user module's requests. Passwords arrive here as their MD5. The SMS token and code requests
 * are chained by the caller, which schedules them; the others answer on the main thread.
 */
class MoreAndUserModel {

    /**
     * This is a getter, not a stored value: ApiModel.getApiCore() is called on every access.
     */
    private val api get() = ApiModel.getApiCore()

    fun queryNameRegister(userName: String, password: String, promotion: String?, channel: String?, version: String?): Observable<RegisterBean> =
        api.queryNameRegister(userName, password, promotion, channel, version).onMain()

    fun queryUserNameRepet(userName: String): Observable<UserNameRepetBean> = api.queryUserNameRepet(userName).onMain()

    /**
     * There is no onMain here, so results arrive on whatever scheduler the API and the caller
     * choose.
     */
    fun getSMSCodeToken(): Observable<SMSCodeTokenResponse> = api.getSMSCodeToken()

    fun getPhoneCode(phoneCode: String, phone: String, type: String, token: String): Observable<GetPhoneCodeBean> =
        api.getPhoneCode(phoneCode, phone, type, token)

    fun queryGoogleLogin(idToken: String?, email: String?, name: String?, promotion: String?, version: String?): Observable<PhoneLoginBean> =
        api.queryGoogleLogin(idToken, email, name, promotion, version).onMain()

    /**
     * Although this is a property, each read calls getMailRegisterStatus again and yields a new
     * Observable.
     */
    val mailRegisterStatus: Observable<MailRegisterStatusBean>
        get() = api.getMailRegisterStatus().onMain()

    fun initSystemConfigConstant(): Observable<CountryPhoneBean> = api.initSystemConfigConstant().onMain()

    fun queryEmailRegister(email: String, userName: String, password: String, code: String): Observable<RegisterBean> =
        api.queryEmailRegister(email, userName, password, code).onMain()

    fun putEmailCode(email: String, type: Int): Observable<RegisterBean> = api.putEmailCode(email, type).onMain()

    fun queryNameLogin(userName: String, password: String): Observable<PhoneLoginBean> =
        api.queryNameLogin(userName, password).onMain()
}
