/*
 * Turns AnchorModel's Observables into plain callbacks. The private call extension subscribes,
 * hands each subscription to addSubscribe, and on success delivers a value picked from the
 * response. Each public method chooses the request and which value to pick.
 */
package cn.ixnolia.sscore.module_im.anchor.vm

import android.app.Application
import cn.ixnolia.sscore.module_im.anchor.model.AnchorModel
import com.company.lib_core.bean.BaseResponseResult
import com.company.lib_core.bean.module_im_anchor.AnchorBean
import com.company.lib_core.bean.module_im_anchor.ColumnDataBean
import com.company.lib_core.network.IObserver
import com.cyrorex.commonlib.forjava.base.mvvm.BaseViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/** The anchor tab's data; each callback gets null when the request failed. */
class AnchorMainViewModel(application: Application) : BaseViewModel<AnchorModel>(application) {

    override fun createModel() = AnchorModel()

    /**
     * result may itself return null, so a success whose data field is null reaches the callback as
     * null, the same as a failure.
     */
    private fun <T : BaseResponseResult, R> Observable<T>.call(callback: (R?) -> Unit, result: (T) -> R?) {
        subscribe(object : IObserver<T>() {
            override fun onSubscribe(d: Disposable) {
                // Each subscription is registered as soon as it starts, before any result arrives.
                addSubscribe(d)
            }

            override fun onResponseSuccess(value: T) = callback(result(value))

            override fun onResponseError() = callback(null)
        })
    }

    fun getAnchorColumn(callback: (List<ColumnDataBean>?) -> Unit) {
        mModel.getAnchorColumn().call(callback) { it.data }
    }

    fun getAnchorList(columnId: Int, callback: (List<AnchorBean>?) -> Unit) {
        mModel.getAnchorList(columnId).call(callback) { it.data }
    }

    fun getMatchAnchorList(matchId: String, callback: (List<AnchorBean>?) -> Unit) {
        mModel.getMatchAnchorList(matchId).call(callback) { it.data }
    }

    fun getAnchorDetails(id: String, callback: (AnchorBean?) -> Unit) {
        mModel.getAnchorDetails(id).call(callback) { it.data }
    }

    /** The address of the live room's push socket, which carries its chat. */
    fun getLiveSocketUrl(liveId: String, callback: (String?) -> Unit) {
        // A response without data gives a null address.
        mModel.getLiveSocketUrl(liveId).call(callback) { it.data?.wsUrl }
    }

    /** Follows (status 1) or unfollows (0) the anchor; the callback gets whether it went through. */
    fun anchorAttention(id: String, status: Int, callback: (Boolean?) -> Unit) {
        // Success always delivers true and failure delivers null, so the callback never sees
        // false.
        mModel.anchorAttention(id, status).call(callback) { true }
    }
}
