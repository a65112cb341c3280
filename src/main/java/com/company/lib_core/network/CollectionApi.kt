/*
 * Sends follow and unfollow requests for matches, one side of a match, and teams or players, each
 * through ApiModel's ApiCore. A follow and its undo hit the same endpoint and differ only in the
 * last argument: 1 follows and 0 unfollows. Every request goes through then, which runs it off the
 * main thread and calls the caller's callback on the main thread only when the answer's code is a
 * success.
 */
package com.company.lib_core.network

import com.company.lib_core.bean.BaseResponseResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/** Follows and unfollows of matches, a match's sides and teams; the callback runs when the server took it. */
object CollectionApi {

    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface OnDataOperateResult {
        fun success()
    }

    private fun Observable<BaseResponseResult>.then(result: OnDataOperateResult) {
        onMain().subscribe(object : IObserver<BaseResponseResult>() {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onResponseSuccess(value: BaseResponseResult) = result.success()

            // An error code or a failed request ends here without reaching the callback.
            override fun onResponseError() {
            }
        })
    }

    fun collectionMatch(sportId: Int, matchId: String, result: OnDataOperateResult) =
        ApiModel.getApiCore().collectionMatch(sportId, matchId, 1).then(result)

    fun cancelCollectionMatch(sportId: Int, matchId: String, result: OnDataOperateResult) =
        ApiModel.getApiCore().collectionMatch(sportId, matchId, 0).then(result)

    /** side 1: home, 2: away. */
    fun collectionMatchPlayer(sportId: Int, side: Int, matchId: String, result: OnDataOperateResult) =
        ApiModel.getApiCore().collectionMatchPlayer(sportId, side, matchId, 1).then(result)

    fun cancelCollectionMatchPlayer(sportId: Int, side: Int, matchId: String, result: OnDataOperateResult) =
        ApiModel.getApiCore().collectionMatchPlayer(sportId, side, matchId, 0).then(result)

    /** A player is followed as a team of one. */
    fun collectionPlayer(sportId: Int, playerId: String, result: OnDataOperateResult) = collectionTeam(sportId, playerId, result)

    /**
     * Undoes collectionPlayer through the team endpoint, with 0.
     */
    fun cancelCollectionPlayer(sportId: Int, playerId: String, result: OnDataOperateResult) = cancelCollectionTeam(sportId, playerId, result)

    fun collectionTeam(sportId: Int, teamId: String, result: OnDataOperateResult) =
        ApiModel.getApiCore().collectionTeam(sportId, teamId, 1).then(result)

    fun cancelCollectionTeam(sportId: Int, teamId: String, result: OnDataOperateResult) =
        ApiModel.getApiCore().collectionTeam(sportId, teamId, 0).then(result)
}
