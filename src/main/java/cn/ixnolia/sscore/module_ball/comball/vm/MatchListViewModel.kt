/*
 * Loads one sport's matches for a filter type and hands the list, or null on failure, to the
 * caller's callback.
 */
package cn.ixnolia.sscore.module_ball.comball.vm

import android.app.Application
import cn.ixnolia.sscore.module_ball.comball.model.MatchListModel
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.Match
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.MatchListBean
import com.company.lib_core.network.IObserver
import com.cyrorex.commonlib.forjava.base.mvvm.BaseViewModel
import io.reactivex.disposables.Disposable

/** One sport's matches; the callback gets null when the request failed. */
class MatchListViewModel(application: Application) : BaseViewModel<MatchListModel>(application) {

    override fun createModel() = MatchListModel()

    fun getMatchList(sportId: Int, filterType: Int, callback: (List<Match>?) -> Unit) {
        // Earlier subscriptions are cleared before the new request, and the new one is registered
        // in onSubscribe, so a later call or clear covers it too.
        clearSubscribe()
        mModel.getMatchList(sportId, filterType).subscribe(object : IObserver<MatchListBean>() {
            override fun onSubscribe(d: Disposable) {
                addSubscribe(d)
            }

            override fun onResponseSuccess(value: MatchListBean) = callback(value.data)

            override fun onResponseError() = callback(null)
        })
    }
}
