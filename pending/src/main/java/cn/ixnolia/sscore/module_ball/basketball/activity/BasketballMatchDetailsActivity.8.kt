package cn.ixnolia.sscore.module_ball.basketball.activity

import android.view.View
import cn.ixnolia.sscore.module_ball.comball.vm.BasketballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityBasketballMatchDetailsBinding
import com.company.lib_core.arouter.RouterNavigator
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.Match
import com.company.lib_core.helper.event.CollectionCommunicateBean
import com.company.lib_core.manager.UserInfoManager
import com.company.lib_core.network.CollectionApi

// Click handlers for the home and away team rows at the top of the match screen:
// each one opens the team page or toggles the team's collection state.
class BasketballMatchDetailsActivity : BaseMultiLanguageSupportMvvmActivity<ActivityBasketballMatchDetailsBinding, BasketballCommonMatchDetailsViewModel>() {
    /**
     * Must be assigned before any click handler runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var data: MatchDetailsCombinedData

    private fun onHomeTeamClick(view: View) {
        // Opens the team page only when isEnable() returns 1. A null anywhere in the chain
        // compares unequal, so nothing opens, and passing this check makes the !! accesses below
        // hold.
        if (data.matchDetailsResultBean!!.result?.match?.homeTeam?.isEnable() == 1) {
            // The poster tag is the class simple name plus a side suffix, e.g.
            // "BasketballMatchDetailsActivityHomeTeam", so home and away origins stay distinct.
            RouterNavigator.BasketBall.naviToBasketballTeamDetailsActivity(
                this,
                data.matchDetailsResultBean!!.result!!.match!!.homeTeam!!.id,
                0,
                CollectionCommunicateBean.createPoster(
                    "" + this@BasketballMatchDetailsActivity.javaClass.simpleName + "HomeTeam",
                    0,
                    data.matchDetailsResultBean!!.result!!.match!!.homeTeam!!.id
                )
            )
        }
    }

    private fun onHomeTeamCollectClick(match: Match, view: View) {
        // Logged-out users are sent to login before the view is disabled, so it stays clickable.
        if (!UserInfoManager.instance.isUserLogin()) {
            RouterNavigator.MoreAndUser.naviToLoginActivity(context)
            return
        }
        // Blocks repeat taps while the request is in flight; the view is handed to the result
        // callback.
        view.isClickable = false
        // Any other status, including null, takes the follow branch.
        if (data.matchDetailsResultBean?.homeCollectStatus == 1) {//符合取关条件
            val id = match.homeTeam!!.id
            if (id != null) {
                CollectionApi.cancelCollectionTeam(2, id, HomeTeamCancelCollectResult(this, view))
            }
        } else {//符合关注条件
            val id = match.homeTeam!!.id
            if (id != null) {
                CollectionApi.collectionTeam(2, id, HomeTeamCollectResult(this, view))
            }
        }
    }

    private fun onAwayTeamClick(view: View) {
        // Same rules as the home handler, tagged "AwayTeam".
        if (data.matchDetailsResultBean!!.result?.match?.awayTeam?.isEnable() == 1) {
            RouterNavigator.BasketBall.naviToBasketballTeamDetailsActivity(
                this,
                data.matchDetailsResultBean!!.result!!.match!!.awayTeam!!.id,
                0,
                CollectionCommunicateBean.createPoster(
                    "" + this@BasketballMatchDetailsActivity.javaClass.simpleName + "AwayTeam",
                    0,
                    data.matchDetailsResultBean!!.result!!.match!!.awayTeam!!.id
                )
            )
        }
    }

    private fun onAwayTeamCollectClick(match: Match, view: View) {
        if (!UserInfoManager.instance.isUserLogin()) {
            RouterNavigator.MoreAndUser.naviToLoginActivity(context)
            return
        }
        view.isClickable = false
        if (data.matchDetailsResultBean?.awayCollectStatus == 1) {//符合取关条件
            val id = match.awayTeam!!.id
            if (id != null) {
                CollectionApi.cancelCollectionTeam(2, id, AwayTeamCancelCollectResult(this, view))
            }
        } else {//符合关注条件
            val id = match.awayTeam!!.id
            if (id != null) {
                CollectionApi.collectionTeam(2, id, AwayTeamCollectResult(this, view))
            }
        }
    }

}
