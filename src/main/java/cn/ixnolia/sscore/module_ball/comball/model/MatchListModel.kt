/*
 * Fetches one sport's match list for a filter type and delivers the result on the main thread for
 * the view model to observe.
 */
package cn.ixnolia.sscore.module_ball.comball.model

import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.MatchListBean
import com.company.lib_core.network.ApiModel
import com.company.lib_core.network.onMain
import io.reactivex.Observable

/** The match tab's requests, answered on the main thread. */
class MatchListModel {

    fun getMatchList(sportId: Int, filterType: Int): Observable<MatchListBean> =
        ApiModel.getApiCore().getMatchList(sportId, filterType).onMain()
}
