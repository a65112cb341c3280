package cn.ixnolia.sscore.module_ball.comball.utils

import androidx.fragment.app.FragmentManager
import com.company.lib_core.bean.BaseResponseResult
import com.company.lib_core.network.ApiModel
import com.company.lib_core.network.IObserver
import com.company.lib_core.network.onMain
import io.reactivex.disposables.Disposable

/** The member operations of a room's chat. */
object BallCommonChatMore {

    /** A member operation was chosen (operate: mute, unmute, admin, unadmin, block, unblock) in the dialog of the screen tagged. */
    class BallChatOperateStatus(val tag: String?, val operate: String, val appNumber: String?, val houseId: String?)

    /** The member dialog closed with nothing chosen. */
    class BallChatOperateClose

    /** Sends the operation to the server; the callback gets the operation and whether it went through. */
    fun userOption(fm: FragmentManager, event: BallChatOperateStatus, callback: (String, Boolean) -> Unit) {
        ApiModel.getApiCore().operateMember(event.houseId, event.appNumber, event.operate).onMain()
            .subscribe(object : IObserver<BaseResponseResult>() {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onResponseSuccess(value: BaseResponseResult) = callback(event.operate, true)

                override fun onResponseError() = callback(event.operate, false)
            })
    }
}
