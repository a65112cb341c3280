package cn.ixnolia.sscore.module_ball.comball.model

import com.company.lib_core.bean.BaseResponseResult
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.network.ApiModel
import com.company.lib_core.network.onMain
import io.reactivex.Observable
import java.util.Optional

/** A match's details screen's requests, answered on the main thread as one combined result. */
class MatchDetailsModel {

    /** A failed request gives empty; the details are required, the rest may fail. */
    private fun <T : BaseResponseResult> Observable<T>.orEmpty(): Observable<Optional<T>> =
        map { if (it.isSuccess()) Optional.of(it) else Optional.empty() }.onErrorReturnItem(Optional.empty())

    fun getMatchDetails(matchId: String): Observable<Optional<MatchDetailsCombinedData>> {
        val api = ApiModel.getApiCore()
        return Observable.zip(
            api.getMatchDetails(matchId).orEmpty(), api.getMatchOdds(matchId).orEmpty(),
            api.getMatchWebSocketUrl(matchId).orEmpty(), api.getVideoAdvert(matchId).orEmpty()
        ) { details, odds, ws, advert ->
            Optional.ofNullable(details.orElse(null)?.data).map {
                MatchDetailsCombinedData(
                    it, odds.orElse(null), ws.orElse(null)?.data,
                    advert.orElse(null)?.data?.videoAdvert, advert.orElse(null)?.data?.videoPositionAd
                )
            }
        }.onMain()
    }
}
