package cn.ixnolia.sscore.module_ball.basketball.activity

import android.view.View
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchCompetitionDetailsDialog
import cn.ixnolia.sscore.module_ball.comball.fragment.TeamPlayerIntroductionDialog
import cn.ixnolia.sscore.module_ball.comball.vm.BasketballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityBasketballMatchDetailsBinding
import com.company.lib_core.arouter.RouterNavigator
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.constant.NotifyType
import com.company.lib_core.helper.GoogleServiceHelper
import com.company.lib_core.helper.ImageAddressHelper
import com.company.lib_core.kext.changeViewCollectionStatus
import com.company.lib_core.kext.showFullImage
import com.company.lib_core.manager.UserInfoManager
import com.company.lib_core.network.CollectionApi
import com.company.lib_core.utils.BallMatchDealUtils
import com.cyrorex.commonlib.forjava.utils.util.StringUtils

class BasketballMatchDetailsActivity : BaseMultiLanguageSupportMvvmActivity<ActivityBasketballMatchDetailsBinding, BasketballCommonMatchDetailsViewModel>() {

    companion object {

        const val MODE_SHOW_MESSAGE = 1090
    }

    private var currentShowMode: Int = MODE_SHOW_MESSAGE

    private lateinit var data: MatchDetailsCombinedData

    private var matchId: String? = null

    // Fills the top team header, wires the favourite and competition controls, and picks which
    // play-source views to show.
    private fun initTopTeamInfoAndDealMatchStatus() {
        mBinding.acivFavoriteStatusIcon.changeViewCollectionStatus(data.matchDetailsResultBean?.collectStatus == 1)
        mBinding.acivFavoriteStatusIcon.setOnClickListener {
            if (!UserInfoManager.getInstance().isUserLogin()) {
                RouterNavigator.MoreAndUser.naviToLoginActivity(context)
                return@setOnClickListener
            }

            // Clicks are blocked while the request runs, and the view goes to the result callback,
            // so a fast double tap cannot send a second collect or cancel.
            it.isClickable = false

            // The direction of the toggle is read at click time from the current collectStatus,
            // not from the state at setup.
            if (data.matchDetailsResultBean?.collectStatus == 1) {
                data.matchDetailsResultBean!!.matchId?.let { id ->
                    CollectionApi.cancelCollectionMatch(2, id, CancelCollectionResult(this, it))
                }
            } else {
                data.matchDetailsResultBean!!.matchId?.let { id ->
                    CollectionApi.collectionMatch(2, id, CollectCollectionResult(this, it))
                }
                // The notification prompt is shown as soon as a collect is sent, before its result
                // is known.
                GoogleServiceHelper.showNotifyOpenDialog(mContext, supportFragmentManager, NotifyType.MATCH)
            }
        }

        // The result, match and both teams are forced non-null here, so a response missing any of
        // them throws before the header is drawn.
        val match = data.matchDetailsResultBean!!.result!!.match!!
        mBinding.actvMatchTeamName.text = match.competition!!.name
        // matchTime is in seconds and the formatter takes milliseconds, e.g. 90 becomes 90000; the
        // 1000L keeps the product a Long so large second values do not overflow Int.
        mBinding.actvMatchTime.text = BallMatchDealUtils.dealMatchTime(this, match.matchTime * 1000L)
        val away = match.awayTeam
        val home = match.homeTeam
        val competition = match.competition
        val seasonId = competition?.seasonId

        // Without a seasonId the competition dialog cannot be opened, so both the select icon and
        // the name click are left unwired.
        if (seasonId.isNullOrEmpty()) {
            mBinding.acivCompetitionSelect.visibility = View.GONE
        } else {
            mBinding.acivCompetitionSelect.visibility = View.VISIBLE

            mBinding.acivCompetitionSelect.setOnClickListener {
                MatchCompetitionDetailsDialog.create(
                    2,
                    match.competition?.seasonId.orEmpty(),
                    match.competition?.name,
                    match.competition?.logo
                )
                    .show(supportFragmentManager, "")
            }

            mBinding.actvMatchTeamName.setOnClickListener {
                MatchCompetitionDetailsDialog.create(
                    2,
                    match.competition?.seasonId.orEmpty(),
                    match.competition?.name,
                    match.competition?.logo
                )
                    .show(supportFragmentManager, "")
            }
        }

        mBinding.actvMatchHomeTeamPlayerName.text = home!!.name
        mBinding.acivMatchHomeTeamPlayerAvatar.showFullImage(
            home.logo,
            ImageAddressHelper.BASKETBALL,
            ImageAddressHelper.Type.TEAM
        )

        mBinding.flMatchHomeTeamPlayerAvatar.setOnClickListener {
            // A missing matchStatus is passed as 0; the last argument is true for home and false
            // for away.
            TeamPlayerIntroductionDialog.create(matchId.orEmpty(), data.matchDetailsResultBean?.result?.match?.matchStatus ?: 0, true)
                .show(supportFragmentManager, "")
        }

        mBinding.acivMatchFavoriteStatusHomeTeamPlayer.changeViewCollectionStatus(data.matchDetailsResultBean?.homeCollectStatus == 1)
        mBinding.acivMatchFavoriteStatusHomeTeamPlayer.setOnClickListener {
            if (!UserInfoManager.getInstance().isUserLogin()) {
                RouterNavigator.MoreAndUser.naviToLoginActivity(this)
                return@setOnClickListener
            }

            it.isClickable = false

            if (data.matchDetailsResultBean?.homeCollectStatus == 1) {
                // The second argument is 1 for the home side and 2 for the away side, matching
                // homeCollectStatus and awayCollectStatus.
                CollectionApi.cancelCollectionMatchPlayer(2, 1, match.matchId.toString(), CancelMatchPlayerCollectionResult(this, match.matchId.toString(), 1, it))
            } else {
                CollectionApi.collectionMatchPlayer(2, 1, match.matchId.toString(), CollectMatchPlayerCollectionResult(this, match.matchId.toString(), 1, it))
            }
        }

        mBinding.actvMatchAwayTeamPlayerName.text = away!!.name
        mBinding.acivMatchAwayTeamPlayerAvatar.showFullImage(
            away.logo,
            ImageAddressHelper.BASKETBALL,
            ImageAddressHelper.Type.TEAM
        )

        mBinding.flMatchAwayTeamPlayerAvatar.setOnClickListener {
            TeamPlayerIntroductionDialog.create(matchId.orEmpty(), data.matchDetailsResultBean?.result?.match?.matchStatus ?: 0, false)
                .show(supportFragmentManager, "")
        }

        mBinding.acivMatchFavoriteStatusAwayTeamPlayer.changeViewCollectionStatus(data.matchDetailsResultBean?.awayCollectStatus == 1)
        mBinding.acivMatchFavoriteStatusAwayTeamPlayer.setOnClickListener {
            if (!UserInfoManager.getInstance().isUserLogin()) {
                RouterNavigator.MoreAndUser.naviToLoginActivity(this)
                return@setOnClickListener
            }

            it.isClickable = false

            if (data.matchDetailsResultBean?.awayCollectStatus == 1) {
                CollectionApi.cancelCollectionMatchPlayer(2, 2, match.matchId.toString(), CancelMatchPlayerCollectionResult(this, match.matchId.toString(), 2, it))
            } else {
                CollectionApi.collectionMatchPlayer(2, 2, match.matchId.toString(), CollectMatchPlayerCollectionResult(this, match.matchId.toString(), 2, it))
            }
        }

        startDealMatchStatus()

        mBinding.clMatchPlayTeamInfo.visibility = View.VISIBLE // 底部动画和视频都显示

        // Animation counts only when the object exists and its url is not empty.
        val showAnimation = data.matchDetailsResultBean!!.result!!.animation != null
                && !StringUtils.isEmpty(data.matchDetailsResultBean!!.result!!.animation?.url)

        // A match with video still hides it when matchStatus is 3.
        val showVideo = if (checkHasVideo()) {
            data.matchDetailsResultBean?.result?.match?.matchStatus != 3
        } else false

        // With both sources the two items keep their own backgrounds; with only one, its
        // background is cleared, the divider hidden and the container gets the fully rounded shape
        // instead.
        if (showAnimation && showVideo) {
            initVideo()
            initAnimation()
        } else if (showVideo) {
            mBinding.llMatchPlaySourceAnimation.visibility = View.GONE
            mBinding.llMatchPlaySourceVideo.setBackgroundResource(0)
            mBinding.viewMatchSourceIndicatorBetweenVideoAndAnimation.visibility = View.GONE
            mBinding.clMatchPlaySourceVideoAndAnimationAll.setBackgroundResource(R.drawable.style_ll_match_play_source_status_bg_left_and_right_both_circle)
            initVideo()
        } else if (showAnimation) {
            mBinding.llMatchPlaySourceVideo.visibility = View.GONE
            mBinding.llMatchPlaySourceAnimation.setBackgroundResource(0)
            mBinding.viewMatchSourceIndicatorBetweenVideoAndAnimation.visibility = View.GONE
            mBinding.clMatchPlaySourceVideoAndAnimationAll.setBackgroundResource(R.drawable.style_ll_match_play_source_status_bg_left_and_right_both_circle)
            initAnimation()
        } else {
            mBinding.clMatchPlayTeamInfo.visibility = View.GONE // 底部都隐藏
        }

        // A guest is stopped here when touristIsJoinLiveRoom is 0, after the play-source views are
        // set up, so the chat tab is never opened for them.
        if (!UserInfoManager.getInstance().isUserLogin() && data.matchDetailsResultBean?.touristIsJoinLiveRoom == 0) {
            return
        }

        // The chat tab is selected automatically only when video is shown and matchStatus is 2.
        if (showVideo && data.matchDetailsResultBean?.result?.match?.matchStatus == 2) {
            currentShowMode = MODE_SHOW_MESSAGE
            playerTabChat()
        }
    }


}
