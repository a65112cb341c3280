package cn.ixnolia.sscore.module_ball.volleyball.activity

import android.view.View
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchCompetitionDetailsDialog
import cn.ixnolia.sscore.module_ball.comball.vm.FootballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityVolleyballMatchDetailsBinding
import com.company.lib_core.arouter.RouterNavigator
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.Match
import com.company.lib_core.constant.NotifyType
import com.company.lib_core.helper.GoogleServiceHelper
import com.company.lib_core.helper.event.CollectionCommunicateBean
import com.company.lib_core.manager.UserInfoManager
import com.company.lib_core.network.CollectionApi

// Volleyball match details screen.
class VolleyballMatchDetailsActivity :
    BaseMultiLanguageSupportMvvmActivity<ActivityVolleyballMatchDetailsBinding, FootballCommonMatchDetailsViewModel>() {

    // 传入的对象
    private lateinit var data: MatchDetailsCombinedData

    var matchId: String? = null // 当前比赛的matchId


    /**
     * 比赛收藏事件
     */
    private fun toggleMatchCollection(activity: VolleyballMatchDetailsActivity, view: View) {
        // The login check comes before the view is disabled, so returning to log in leaves the
        // button clickable.
        if (!UserInfoManager.instance.isUserLogin()) {
            RouterNavigator.MoreAndUser.naviToLoginActivity(activity.getContext())
            return
        }
        // The view is disabled before the request and handed to the callback, so repeated taps
        // can't queue a second collect or cancel while one is pending.
        view.isClickable = false
        // Only a status of exactly 1 counts as collected; null or any other value takes the
        // collect branch.
        if (activity.data.matchDetailsResultBean?.collectStatus == 1) {
            // 已收藏,进行取消操作
            activity.data.matchDetailsResultBean!!.matchId?.let {
                CollectionApi.cancelCollectionMatch(
                    10,
                    it,
                    CancelMatchCollectionCallback(activity, view)
                )
            }
        } else {
            activity.data.matchDetailsResultBean!!.matchId?.let {
                CollectionApi.collectionMatch(
                    10,
                    it,
                    CollectMatchCallback(activity, view)
                )
            }
            // The notification prompt is shown as soon as the collect request is sent, without
            // waiting for its result, and never on cancel.
            GoogleServiceHelper.showNotifyOpenDialog(
                activity.mContext,
                activity.supportFragmentManager,
                NotifyType.MATCH
            )
        }
    }

    /**
     * 打开联赛详情界面
     */
    private fun openCompetitionDetails(
        match: Match,
        activity: VolleyballMatchDetailsActivity,
        view: View
    ) {
        val competition = match.competition
        // A missing competition or seasonId is passed as an empty string, while name and logo may
        // be null. The dialog is shown with an empty tag.
        MatchCompetitionDetailsDialog.create(
            10,
            competition?.seasonId.orEmpty(),
            competition?.name,
            competition?.logo
        ).show(activity.supportFragmentManager, "")
    }

    /**
     * 打开联赛详情界面
     */
    private fun openCompetitionDetailsAgain(
        match: Match,
        activity: VolleyballMatchDetailsActivity,
        view: View
    ) {
        val competition = match.competition
        // 打开详情界面
        MatchCompetitionDetailsDialog.create(
            10,
            competition?.seasonId.orEmpty(),
            competition?.name,
            competition?.logo
        ).show(activity.supportFragmentManager, "")
    }

    /**
     * 打开主队详情界面
     */
    private fun openHomeTeamDetails(
        match: Match,
        activity: VolleyballMatchDetailsActivity,
        view: View
    ) {
        // The first entry of homeTeams wins; the single homeTeam from the stored details is used
        // only when the list is null or empty.
        val homeTeamId = if (!match.homeTeams.isNullOrEmpty()) {
            match.homeTeams!![0].id
        } else {
            activity.data.matchDetailsResultBean!!.result!!.match!!.homeTeam!!.id
        }
        // The enable flag always comes from the stored details' homeTeam, even when the id came
        // from homeTeams. The poster tag is the class simple name plus "HomeTeam", e.g.
        // "VolleyballMatchDetailsActivityHomeTeam".
        val homeIsEnable =
            activity.data.matchDetailsResultBean!!.result!!.match!!.homeTeam!!.isEnable
        // Any value other than 1 ends here without navigating or any message.
        if (homeIsEnable != 1) return
        // 跳转到球队详情
        RouterNavigator.Volleyball.naviToVolleyballTeamDetailsActivity(
            activity,
            homeTeamId,
            0,
            CollectionCommunicateBean.createPoster("${activity::class.java.simpleName}HomeTeam", 0, homeTeamId)
        )
    }

    /**
     * 打开主队详情界面
     */
    private fun openHomeTeamDetailsAgain(
        match: Match,
        activity: VolleyballMatchDetailsActivity,
        view: View
    ) {
        val homeTeamId = if (!match.homeTeams.isNullOrEmpty()) {
            match.homeTeams!![0].id
        } else {
            activity.data.matchDetailsResultBean!!.result!!.match!!.homeTeam!!.id
        }
        val homeIsEnable =
            activity.data.matchDetailsResultBean!!.result!!.match!!.homeTeam!!.isEnable
        if (homeIsEnable != 1) return
        // 跳转到球队详情
        RouterNavigator.Volleyball.naviToVolleyballTeamDetailsActivity(
            activity,
            homeTeamId,
            0,
            CollectionCommunicateBean.createPoster("${activity::class.java.simpleName}HomeTeam", 0, homeTeamId)
        )
    }

    /**
     * 打开第二个主队详情界面
     */
    private fun openSecondHomeTeamDetails(
        match: Match,
        activity: VolleyballMatchDetailsActivity,
        view: View
    ) {
        // This takes the second entry of homeTeams; the fallback id is the same single homeTeam as
        // the first-team variant.
        val homeTeamId = if (!match.homeTeams.isNullOrEmpty()) {
            match.homeTeams!![1].id
        } else {
            activity.data.matchDetailsResultBean!!.result!!.match!!.homeTeam!!.id
        }
        val homeIsEnable =
            activity.data.matchDetailsResultBean!!.result!!.match!!.homeTeam!!.isEnable
        if (homeIsEnable != 1) return
        // 跳转到球队详情
        RouterNavigator.Volleyball.naviToVolleyballTeamDetailsActivity(
            activity,
            homeTeamId,
            0,
            CollectionCommunicateBean.createPoster("${activity::class.java.simpleName}HomeTeam", 0, homeTeamId)
        )
    }

    /**
     * 主队收藏事件
     */
    private fun toggleHomeTeamCollection(
        activity: VolleyballMatchDetailsActivity,
        match: Match,
        view: View
    ) {
        if (!UserInfoManager.instance.isUserLogin()) {
            RouterNavigator.MoreAndUser.naviToLoginActivity(activity.getContext())
            return
        }
        view.isClickable = false
        // The collect status is read from the stored details, while the team id comes from the
        // match passed in.
        if (activity.data.matchDetailsResultBean?.homeCollectStatus == 1) {
            // 已收藏,进行取消操作
            match.homeTeam!!.id?.let {
                CollectionApi.cancelCollectionTeam(
                    10,
                    it,
                    CancelTeamCollectionCallback(
                        activity,
                        view
                    )
                )
            }
        } else {
            // 进行收藏操作
            match.homeTeam!!.id?.let {
                CollectionApi.collectionTeam(
                    10,
                    it,
                    CollectTeamCallback(activity, view)
                )
            }
        }
    }

    /**
     * 打开客队详情界面
     */
    private fun openAwayTeamDetails(
        match: Match,
        activity: VolleyballMatchDetailsActivity,
        view: View
    ) {
        // Same choice as for the home team: the first awayTeams entry, else the details' awayTeam
        // id. The poster tag ends in "AwayTeam".
        val awayTeamId: String? = if (!match.awayTeams.isNullOrEmpty()) {
            match.awayTeams!![0].id
        } else {
            activity.data.matchDetailsResultBean!!.result!!.match!!.awayTeam!!.id
        }
        val awayIsEnable =
            activity.data.matchDetailsResultBean!!.result!!.match!!.awayTeam!!.isEnable
        // The enable flag comes from the details' awayTeam whichever id was chosen. Anything but 1
        // skips navigation.
        if (awayIsEnable != 1) return
        // 跳到转到球队详情
        RouterNavigator.Volleyball.naviToVolleyballTeamDetailsActivity(
            activity,
            awayTeamId,
            0,
            CollectionCommunicateBean.createPoster("${activity::class.java.simpleName}AwayTeam", 0, awayTeamId)
        )
    }

    /**
     * 再次打开客队详情界面
     */
    private fun openAwayTeamDetailsAgain(
        match: Match,
        activity: VolleyballMatchDetailsActivity,
        view: View
    ) {
        val awayTeamId: String? = if (!match.awayTeams.isNullOrEmpty()) {
            match.awayTeams!![0].id
        } else {
            activity.data.matchDetailsResultBean!!.result!!.match!!.awayTeam!!.id
        }
        val awayIsEnable =
            activity.data.matchDetailsResultBean!!.result!!.match!!.awayTeam!!.isEnable
        if (awayIsEnable != 1) return
        // 跳到转到球队详情
        RouterNavigator.Volleyball.naviToVolleyballTeamDetailsActivity(
            activity,
            awayTeamId,
            0,
            CollectionCommunicateBean.createPoster("${activity::class.java.simpleName}AwayTeam", 0, awayTeamId)
        )
    }

    private companion object {
    }
}
