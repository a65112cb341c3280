package cn.ixnolia.sscore.module_ball.tennis.activity

import android.view.View
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.vm.FootballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityTennisMatchDetailsBinding
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.helper.ImageAddressHelper
import com.company.lib_core.kext.changeViewCollectionStatus
import com.company.lib_core.kext.showFullImage
import com.company.lib_core.manager.UserInfoManager
import com.company.lib_core.utils.BallMatchDealUtils
import com.cyrorex.commonlib.forjava.utils.util.StringUtils

class TennisMatchDetailsActivity : BaseMultiLanguageSupportMvvmActivity<ActivityTennisMatchDetailsBinding, FootballCommonMatchDetailsViewModel>() {
    private var currentShowMode = 0
    private lateinit var data: MatchDetailsCombinedData

    /*****************************init top team info and match status start*********************************/
    // Fills the top header (favourite icons, competition, time, player avatars and names)
    // and chooses which play-source views (video / animation) to show.
    private fun initTopTeamInfoAndDealMatchStatus() {
        // A null bean or status counts as not collected; only 1 counts as collected.
        mBinding.acivFavoriteStatusIcon.changeViewCollectionStatus(data.matchDetailsResultBean?.collectStatus == 1)

        mBinding.acivFavoriteStatusIcon.setOnClickListener { onMatchFavoriteClick(it) }

        // Throws if the result or its match is missing, and data must already be assigned, so this
        // runs only after the combined details have loaded.
        val match = data.matchDetailsResultBean?.result?.match!!

        // Throws if competition is null, even though the seasonId check below tolerates it.
        mBinding.actvMatchTeamName.text = match.competition!!.name
        // matchTime is in seconds and is scaled to milliseconds, e.g. 1,700,000,000 becomes
        // 1,700,000,000,000.
        mBinding.actvMatchTime.text = BallMatchDealUtils.dealMatchTime(
            this@TennisMatchDetailsActivity,
            match.matchTime * 1000L
        )

        val awayTeam = match.awayTeam
        val homeTeam = match.homeTeam

        // Without a seasonId both the selector and the competition name stay without a click
        // handler.
        if (match.competition?.seasonId.isNullOrEmpty()) {
            mBinding.acivCompetitionSelect.visibility = View.GONE
        } else {
            mBinding.acivCompetitionSelect.visibility = View.VISIBLE
            mBinding.acivCompetitionSelect.setOnClickListener(View.OnClickListener {
                onCompetitionSelectClick(match, it)
            })
            mBinding.actvMatchTeamName.setOnClickListener(View.OnClickListener {
                onCompetitionNameClick(match, it)
            })
        }

        // An empty or null list shows one avatar from homeTeam. Exactly two entries show the
        // paired avatars. Any other size leaves visibility as the layout set it.
        if (match.homeTeams.isNullOrEmpty()) {
            mBinding.acivMatchHomeTeamPlayerAvatar.visibility = View.VISIBLE
            mBinding.acivMatchHomeTeamPlayerAvatar1.visibility = View.GONE
            mBinding.acivMatchHomeTeamPlayerAvatar2.visibility = View.GONE
            mBinding.acivMatchHomeTeamPlayerAvatar.showFullImage(match.homeTeam?.logo, ImageAddressHelper.TENNIS,
                ImageAddressHelper.Type.TENNIS_PLAYER)
        } else if (match.homeTeams!!.size == 2) {
            mBinding.acivMatchHomeTeamPlayerAvatar.visibility = View.GONE
            mBinding.acivMatchHomeTeamPlayerAvatar1.visibility = View.VISIBLE
            mBinding.acivMatchHomeTeamPlayerAvatar2.visibility = View.VISIBLE
            mBinding.acivMatchHomeTeamPlayerAvatar1.showFullImage(match.homeTeams!![0].logo, ImageAddressHelper.TENNIS,
                ImageAddressHelper.Type.TENNIS_PLAYER)
            mBinding.acivMatchHomeTeamPlayerAvatar2.showFullImage(match.homeTeams!![1].logo, ImageAddressHelper.TENNIS,
                ImageAddressHelper.Type.TENNIS_PLAYER)
        }
        // homeTeam must be non-null even when the paired homeTeams avatars are shown.
        mBinding.actvMatchHomeTeamPlayerName.text = homeTeam!!.name

        // Handlers go on all three avatars, whichever are visible; hidden views receive no clicks.
        mBinding.acivMatchHomeTeamPlayerAvatar.setOnClickListener {
            onHomePlayerAvatarClick(match, it)
        }
        mBinding.acivMatchHomeTeamPlayerAvatar1.setOnClickListener {
            onHomePlayerAvatar1Click(match, it)
        }
        mBinding.acivMatchHomeTeamPlayerAvatar2.setOnClickListener {
            onHomePlayerAvatar2Click(match, it)
        }

        mBinding.acivMatchFavoriteStatusHomeTeamPlayer.changeViewCollectionStatus(data.matchDetailsResultBean?.homeCollectStatus == 1)
        mBinding.acivMatchFavoriteStatusHomeTeamPlayer.setOnClickListener {
            onHomePlayerFavoriteClick(match, it)
        }

        if (match.awayTeams.isNullOrEmpty()) {
            mBinding.acivMatchAwayTeamPlayerAvatar.visibility = View.VISIBLE
            mBinding.acivMatchAwayTeamPlayerAvatar1.visibility = View.GONE
            mBinding.acivMatchAwayTeamPlayerAvatar2.visibility = View.GONE
            mBinding.acivMatchAwayTeamPlayerAvatar.showFullImage(match.awayTeam?.logo, ImageAddressHelper.TENNIS,
                ImageAddressHelper.Type.TENNIS_PLAYER)
        } else if (match.awayTeams!!.size == 2) {
            mBinding.acivMatchAwayTeamPlayerAvatar.visibility = View.GONE
            mBinding.acivMatchAwayTeamPlayerAvatar1.visibility = View.VISIBLE
            mBinding.acivMatchAwayTeamPlayerAvatar2.visibility = View.VISIBLE
            mBinding.acivMatchAwayTeamPlayerAvatar1.showFullImage(match.awayTeams!![0].logo, ImageAddressHelper.TENNIS,
                ImageAddressHelper.Type.TENNIS_PLAYER)
            mBinding.acivMatchAwayTeamPlayerAvatar2.showFullImage(match.awayTeams!![1].logo, ImageAddressHelper.TENNIS,
                ImageAddressHelper.Type.TENNIS_PLAYER)
        }
        mBinding.actvMatchAwayTeamPlayerName.text = awayTeam!!.name
        mBinding.acivMatchAwayTeamPlayerAvatar.setOnClickListener { onAwayPlayerAvatarClick(match, it) }
        mBinding.acivMatchAwayTeamPlayerAvatar1.setOnClickListener { onAwayPlayerAvatar1Click(match, it) }
        mBinding.acivMatchAwayTeamPlayerAvatar2.setOnClickListener { onAwayPlayerAvatar2Click(match, it) }

        mBinding.acivMatchFavoriteStatusAwayTeamPlayer.changeViewCollectionStatus(data.matchDetailsResultBean?.awayCollectStatus == 1)
        mBinding.acivMatchFavoriteStatusAwayTeamPlayer.setOnClickListener { onAwayPlayerFavoriteClick(match, it) }

        startDealMatchStatus()

        mBinding.clMatchPlayTeamInfo.visibility = View.VISIBLE
        // Animation counts only when the object exists and its url is non-empty.
        val hasAnimation = data.matchDetailsResultBean!!.result!!.animation != null && !StringUtils.isEmpty(
            data.matchDetailsResultBean!!.result!!.animation!!.url
        )
        // Video is only offered when a source exists and the match is not in status 3
        val showVideo = checkHasVideo() && data.matchDetailsResultBean?.result?.match?.matchStatus != 3

        // With a single source, the other entry and the divider are hidden, the remaining entry
        // loses its own background and the container takes the rounded both-ends background.
        if (hasAnimation && showVideo) {
            initVideo()
            initAnimation()
        } else if (showVideo) {
            mBinding.llMatchPlaySourceAnimation.visibility = View.GONE
            mBinding.llMatchPlaySourceVideo.setBackgroundResource(0)
            mBinding.viewMatchSourceIndicatorBetweenVideoAndAnimation.visibility = View.GONE
            mBinding.clMatchPlaySourceVideoAndAnimationAll.setBackgroundResource(R.drawable.style_ll_match_play_source_status_bg_left_and_right_both_circle)
            initVideo()
        } else if (hasAnimation) {
            mBinding.llMatchPlaySourceVideo.visibility = View.GONE
            mBinding.llMatchPlaySourceAnimation.setBackgroundResource(0)
            mBinding.viewMatchSourceIndicatorBetweenVideoAndAnimation.visibility = View.GONE
            mBinding.clMatchPlaySourceVideoAndAnimationAll.setBackgroundResource(R.drawable.style_ll_match_play_source_status_bg_left_and_right_both_circle)
            initAnimation()
        } else {
            // This panel was made visible above and is hidden again when there is neither source.
            mBinding.clMatchPlayTeamInfo.visibility = View.GONE
        }

        // A guest whose touristIsJoinLiveRoom is 0 stops here, so the chat tab is not opened. A
        // null value does not match 0 and continues.
        if ((!UserInfoManager.getInstance().isUserLogin && data.matchDetailsResultBean?.touristIsJoinLiveRoom == 0)) {
            return
        }
        // The chat tab is opened only when video is shown and matchStatus is 2; this sets
        // currentShowMode to 1090 beforehand.
        if (showVideo && data.matchDetailsResultBean?.result?.match?.matchStatus == 2) {
            currentShowMode = 1090
            playerTabChat()
        }
    }

}
