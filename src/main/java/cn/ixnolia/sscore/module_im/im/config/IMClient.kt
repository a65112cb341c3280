package cn.ixnolia.sscore.module_im.im.config

import android.util.Log
import com.company.lib_core.IMLoginEvent
import com.company.lib_core.manager.UserInfoManager
import com.cyrorex.commonlib.BaseApp
import com.cyrorex.commonlib.forjava.bus.RxBus
import io.openim.android.sdk.OpenIMClient
import io.openim.android.sdk.listener.OnBase

/**
 * The IM connection: a logged-in user logs in with their own account, a guest with the guest
 * account from the global configuration.
 */
object IMClient {

    private const val TAG = "IMClient"

    fun initSdk(shortUrl: String, longUrl: String) {
        OpenIMClient.getInstance().initSDK(shortUrl, longUrl)
    }

    fun login(callback: () -> Unit) {
        val user = UserInfoManager.getInstance()
        val (userId, token) = if (user.isUserLogin) {
            user.getUId() to user.getToken()
        } else {
            BaseApp.tAppNumber to BaseApp.tImToken
        }
        OpenIMClient.getInstance().login(object : OnBase<String> {
            override fun onError(code: Int, error: String?) {
                Log.w(TAG, "IM login failed: $code $error")
            }

            override fun onSuccess(data: String?) {
                RxBus.getDefault().post(IMLoginEvent())
                callback()
            }
        }, userId, token)
    }

    fun logout(callback: () -> Unit) {
        OpenIMClient.getInstance().logout(object : OnBase<String> {
            override fun onError(code: Int, error: String?) {}

            override fun onSuccess(data: String?) {
                callback()
            }
        })
    }

    /** The user changed: log in again as who is logged in now. */
    fun userLogChanger(callback: () -> Unit) {
        logout { login(callback) }
    }

    fun getTotalUnreadMsgCount(callback: OnBase<String>) {
        OpenIMClient.getInstance().getTotalUnreadMsgCount(callback)
    }
}
