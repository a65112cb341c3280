package cn.ixnolia.sscore.module_ball.tennis.activity

import android.view.View
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchCompetitionDetailsDialog
import cn.ixnolia.sscore.module_ball.comball.vm.FootballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityTennisMatchDetailsBinding
import com.company.lib_core.arouter.RouterNavigator
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.Match
import com.company.lib_core.constant.NotifyType
import com.company.lib_core.helper.GoogleServiceHelper
import com.company.lib_core.helper.event.CollectionCommunicateBean
import com.company.lib_core.manager.UserInfoManager
import com.company.lib_core.network.CollectionApi

class TennisMatchDetailsActivity : BaseMultiLanguageSupportMvvmActivity<ActivityTennisMatchDetailsBinding, FootballCommonMatchDetailsViewModel>() {

    /**
     * Must be assigned before any click handler runs; reading it earlier throws.
     */
    lateinit var data: MatchDetailsCombinedData

    private var matchId : String? = null

    companion object

    /**
     * Login is checked first, so a signed-out user only reaches the login screen and the view
     * stays clickable.
     */
    private fun onCollectMatchClick(activity: TennisMatchDetailsActivity,view: View) {
        //判断是否登录

        if(!UserInfoManager.instance.isUserLogin()){
            RouterNavigator.MoreAndUser.naviToLoginActivity(activity.context)
            return
        }

        // Blocks repeat taps before the request goes out, and the view is handed to the callback.
        // With a null matchId no request is sent.
        view.isClickable = false

        // A status of 1 means the match is already collected, so the tap cancels it. Any other
        // value, including a null bean, takes the collect branch.
        if(activity.data.matchDetailsResultBean?.collectStatus == 1){
            activity.data.matchDetailsResultBean!!.matchId?.let {
                CollectionApi.cancelCollectionMatch(
                    3,
                    it,
                    CancelMatchCollectionCallback(activity,
                        view))
            }
        }else{
            activity.data.matchDetailsResultBean!!.matchId?.let {
                CollectionApi.collectionMatch(3,
                    it,
                    CollectMatchCollectionCallback(activity,
                        view))
            }

            // Shown only on the collect path, even when matchId was null and nothing was sent.
            GoogleServiceHelper.showNotifyOpenDialog(activity.mContext, activity.supportFragmentManager, NotifyType.MATCH)
        }
    }

    private fun onCompetitionDetailsClick(
        match: Match,
        activity: TennisMatchDetailsActivity,
        view: View
    ) {
        // A missing seasonId is passed as an empty string, while name and logo may stay null.
        MatchCompetitionDetailsDialog.create(
            3,
            match.competition?.seasonId ?: "",
            match.competition?.name,
            match.competition?.logo
        ).show(activity.supportFragmentManager,"")
    }

    private fun onCompetitionInfoClick(
        match: Match,
        activity: TennisMatchDetailsActivity,
        view: View
    ) {
        MatchCompetitionDetailsDialog.create(
            3,
            match.competition?.seasonId ?: "",
            match.competition?.name,
            match.competition?.logo
        ).show(activity.supportFragmentManager,"")
    }

    private fun onHomeTeamClick(match: Match, activity: TennisMatchDetailsActivity, view: View) {
        val playerList = match.homeTeams

        if(playerList == null){
            // With no homeTeams list, the single homeTeam decides. With a list, its first entry
            // must report isEnable() == 1, so an empty list also ends here.
            if(match.homeTeam?.isEnable() != 1){
                return
            }
        }else if(playerList.getOrNull(0)?.isEnable() != 1){
            return
        }

        // Reached only when homeTeams is null, because an empty list already returned above. The
        // id comes from data rather than match, and any null link in that chain throws.
        val playerId = if(playerList.isNullOrEmpty()) {
            activity.data.matchDetailsResultBean!!.result!!.match!!.homeTeam!!.id
        } else {
            playerList[0].id
        }


        RouterNavigator.Tennis.naviToTennisPlayerDetailsActivity(
            activity,
            playerId,
            0,
            CollectionCommunicateBean.createPoster(activity.javaClass.simpleName + "HomeTeam",
                0,
                playerId)
        )
    }

    private fun onHomeTeamRepeatClick(
        match: Match,
        activity: TennisMatchDetailsActivity,
        view: View
    ) {
        val playerList = match.homeTeams

        if(playerList == null){
            if(match.homeTeam?.isEnable() != 1){
                return
            }
        }else if(playerList.getOrNull(0)?.isEnable() != 1){
            return
        }

        val playerId = if(playerList.isNullOrEmpty()) {
            activity.data.matchDetailsResultBean!!.result!!.match!!.homeTeam!!.id
        } else {
            playerList[0].id
        }

        RouterNavigator.Tennis.naviToTennisPlayerDetailsActivity(
            activity,
            playerId,
            0,
            CollectionCommunicateBean.createPoster(activity.javaClass.simpleName + "HomeTeam",
                0,
                playerId)
        )
    }

    // Opens the second player in the home team list
    private fun onSecondHomeTeamClick(
        match: Match,
        activity: TennisMatchDetailsActivity,
        view: View
    ) {
        val playerList = match.homeTeams

        if(playerList == null){
            if(match.homeTeam?.isEnable() != 1){
                return
            }
        }else if(playerList.getOrNull(1)?.isEnable() != 1){
            return
        }

        // Only a null list reaches the first branch, so a non-null list always takes index 1.
        val playerId = if(playerList.isNullOrEmpty()) {
            activity.data.matchDetailsResultBean!!.result!!.match!!.homeTeam!!.id
        } else {
            playerList[1].id
        }

        RouterNavigator.Tennis.naviToTennisPlayerDetailsActivity(
            activity,
            playerId,
            0,
            CollectionCommunicateBean.createPoster(activity.javaClass.simpleName + "HomeTeam",
                0,
                playerId)
        )
    }

    private fun onCollectPlayerClick(activity: TennisMatchDetailsActivity,match: Match,view: View) {
        //判断是否登录

        if(!UserInfoManager.instance.isUserLogin()){
            RouterNavigator.MoreAndUser.naviToLoginActivity(activity.context)
            return
        }

        view.isClickable = false

        // Uses homeCollectStatus, so this only toggles the home player. The id comes from
        // match.homeTeam, which must not be null.
        if(activity.data.matchDetailsResultBean?.homeCollectStatus == 1){
            match.homeTeam!!.id?.let {
                CollectionApi.cancelCollectionPlayer(
                    3,
                    it,
                    CancelPlayerCollectionCallback(activity,
                        view))
            }
        }else{
            match.homeTeam!!.id?.let {
                CollectionApi.collectionPlayer(3,
                    it,
                    CollectPlayerCollectionCallback(activity,
                        view))
            }
        }
    }

    private fun onAwayTeamClick(match: Match, activity: TennisMatchDetailsActivity, view: View) {

        val playerList = match.awayTeams

        if(playerList == null){
            if(match.awayTeam?.isEnable() != 1){
                return
            }
        }else if(playerList.getOrNull(0)?.isEnable() != 1){
            return
        }

        // Reached only when awayTeams is null, because an empty list already returned above. The
        // id is read through data and throws if any link is null.
        val playerId = if(playerList.isNullOrEmpty()) {
            activity.data.matchDetailsResultBean!!.result!!.match!!.awayTeam!!.id
        } else {
            playerList[0].id
        }


        RouterNavigator.Tennis.naviToTennisPlayerDetailsActivity(
            activity,
            playerId,
            0,
            CollectionCommunicateBean.createPoster(activity.javaClass.simpleName + "AwayTeam",
                0,
                playerId)
        )
    }

    private fun onAwayTeamRepeatClick(
        match: Match,
        activity: TennisMatchDetailsActivity,
        view: View
    ) {
        val playerList = match.awayTeams

        if(playerList == null){
            if(match.awayTeam?.isEnable() != 1){
                return
            }
        }else if(playerList.getOrNull(0)?.isEnable() != 1){
            return
        }

        val playerId = if(playerList.isNullOrEmpty()) {
            activity.data.matchDetailsResultBean!!.result!!.match!!.awayTeam!!.id
        } else {
            playerList[0].id
        }

        RouterNavigator.Tennis.naviToTennisPlayerDetailsActivity(
            activity,
            playerId,
            0,
            CollectionCommunicateBean.createPoster(activity.javaClass.simpleName + "AwayTeam",
                0,
                playerId)
        )
    }

    // Opens the second player in the away team list
    private fun onSecondAwayTeamClick(
        match: Match,
        activity: TennisMatchDetailsActivity,
        view: View
    ) {
        val playerList = match.awayTeams

        if(playerList == null){
            if(match.awayTeam?.isEnable() != 1){
                return
            }
        }else if(playerList.getOrNull(1)?.isEnable() != 1){
            return
        }

        val playerId = if(playerList.isNullOrEmpty()) {
            activity.data.matchDetailsResultBean!!.result!!.match!!.awayTeam!!.id
        } else {
            playerList[1].id
        }


        RouterNavigator.Tennis.naviToTennisPlayerDetailsActivity(
            activity,
            playerId,
            0,
            CollectionCommunicateBean.createPoster(activity.javaClass.simpleName + "AwayTeam",
                0,
                playerId)
        )
    }

}
