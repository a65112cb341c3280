package cn.ixnolia.sscore.module_ball.volleyball.activity

import android.view.View
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.vm.FootballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityVolleyballMatchDetailsBinding
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.helper.ImageAddressHelper
import com.company.lib_core.kext.changeViewCollectionStatus
import com.company.lib_core.kext.showFullImage
import com.company.lib_core.manager.UserInfoManager
import com.company.lib_core.utils.BallMatchDealUtils
import com.cyrorex.commonlib.forjava.utils.util.StringUtils

/**
 * Volleyball match details screen built on the shared football view model. `data` is lateinit and
 * must be assigned before the header is bound, or the first access throws.
 */
class VolleyballMatchDetailsActivity :
    BaseMultiLanguageSupportMvvmActivity<ActivityVolleyballMatchDetailsBinding, FootballCommonMatchDetailsViewModel>() {

    //详情数据
    lateinit var data: MatchDetailsCombinedData

    //默认显示聊天模式
    private var currentShowMode = 1090


    //刷新
    private fun initTopTeamInfoAndDealMatchStatus() {
        //是否收藏
        changeViewCollectionStatus(
            mBinding.acivFavoriteStatusIcon,
            data.matchDetailsResultBean?.collectStatus == 1
        )
        mBinding.acivFavoriteStatusIcon.setOnClickListener {
            startFavoriteClick(
                data.matchDetailsResultBean?.collectStatus == 1,
                true
            )
        }
        //比赛頭部信息
        data.matchDetailsResultBean!!.result!!.match!!.run {
            // A missing competition throws here, while the seasonId read below is null-safe.
            mBinding.actvMatchTeamName.text = this.competition!!.name
            mBinding.actvMatchTime.text =
                BallMatchDealUtils.dealMatchTime(this@VolleyballMatchDetailsActivity, matchTime * 1000L)
            val matchAwayTeam = awayTeam
            val matchHomeTeam = homeTeam
            val matchLeaguesID = this.competition?.seasonId

            //排名信息
            if (matchLeaguesID.isNullOrEmpty()) {
                mBinding.acivCompetitionSelect.visibility = View.GONE
            } else {
                mBinding.acivCompetitionSelect.visibility = View.VISIBLE
                mBinding.acivCompetitionSelect.setOnClickListener {
                    startNewActivityToSelectRank(this, true)
                }
                mBinding.actvMatchTeamName.setOnClickListener {
                    startNewActivityToSelectRank(this, true)
                }
            }

            //比赛主队信息
            if (this.homeTeams.isNullOrEmpty()) {
                mBinding.acivMatchHomeTeamPlayerAvatar.visibility = View.VISIBLE
                mBinding.acivMatchHomeTeamPlayerAvatar1.visibility = View.GONE
                mBinding.acivMatchHomeTeamPlayerAvatar2.visibility = View.GONE
                mBinding.acivMatchHomeTeamPlayerAvatar.showFullImage(
                    this.homeTeam?.logo,
                    ImageAddressHelper.VOLLEYBALL,
                    ImageAddressHelper.Type.TEAM
                )
            } else {
                // The pair of avatars is used only when the list has exactly two entries. A list
                // of one, or of three or more, changes no visibility or image here.
                if (!this.homeTeams.isNullOrEmpty() && this.homeTeams!!.size == 2) {
                    mBinding.acivMatchHomeTeamPlayerAvatar.visibility = View.GONE
                    mBinding.acivMatchHomeTeamPlayerAvatar1.visibility = View.VISIBLE
                    mBinding.acivMatchHomeTeamPlayerAvatar2.visibility = View.VISIBLE
                    mBinding.acivMatchHomeTeamPlayerAvatar1.showFullImage(
                        this.homeTeams!![0].logo,
                        ImageAddressHelper.VOLLEYBALL,
                        ImageAddressHelper.Type.TEAM
                    )
                    mBinding.acivMatchHomeTeamPlayerAvatar2.showFullImage(
                        this.homeTeams!![1].logo,
                        ImageAddressHelper.VOLLEYBALL,
                        ImageAddressHelper.Type.TEAM
                    )
                }
            }
            // The single-team name is required even when the two-entry list supplies the avatars.
            mBinding.actvMatchHomeTeamPlayerName.text = matchHomeTeam!!.name
            mBinding.acivMatchHomeTeamPlayerAvatar.setOnClickListener {
                starTeamInfoActivity(
                    this, this.competition?.seasonId,
                    this.homeTeam!!.id, isHome = true, isTeams = false, index = 0
                )
            }
            mBinding.acivMatchHomeTeamPlayerAvatar1.setOnClickListener {
                starTeamInfoActivity(
                    this, this.competition?.seasonId,
                    this.homeTeams!![0].id, isHome = true, isTeams = true, index = 0
                )
            }
            mBinding.acivMatchHomeTeamPlayerAvatar2.setOnClickListener {
                starTeamInfoActivity(
                    this, this.competition?.seasonId,
                    this.homeTeams!![1].id, isHome = true, isTeams = true, index = 1
                )
            }
            changeViewCollectionStatus(
                mBinding.acivMatchFavoriteStatusHomeTeamPlayer,
                data.matchDetailsResultBean?.homeCollectStatus == 1
            )
            // The flag is read when the icon is tapped, not when the listener is set, so a later
            // change to homeCollectStatus is picked up. The boolean marks the home side, and the
            // match is passed along.
            mBinding.acivMatchFavoriteStatusHomeTeamPlayer.setOnClickListener {
                startFavoriteClick(
                    data.matchDetailsResultBean?.homeCollectStatus == 1,
                    true, this@run
                )
            }
            //比赛客队信息
            if (this.awayTeams.isNullOrEmpty()) {
                mBinding.acivMatchAwayTeamPlayerAvatar.visibility = View.VISIBLE
                mBinding.acivMatchAwayTeamPlayerAvatar1.visibility = View.GONE
                mBinding.acivMatchAwayTeamPlayerAvatar2.visibility = View.GONE
                mBinding.acivMatchAwayTeamPlayerAvatar.showFullImage(
                    this.awayTeam?.logo,
                    ImageAddressHelper.VOLLEYBALL,
                    ImageAddressHelper.Type.TEAM
                )
            } else {
                if (!this.awayTeams.isNullOrEmpty() && this.awayTeams!!.size == 2) {
                    mBinding.acivMatchAwayTeamPlayerAvatar.visibility = View.GONE
                    mBinding.acivMatchAwayTeamPlayerAvatar1.visibility = View.VISIBLE
                    mBinding.acivMatchAwayTeamPlayerAvatar2.visibility = View.VISIBLE
                    mBinding.acivMatchAwayTeamPlayerAvatar1.showFullImage(
                        this.awayTeams!![0].logo,
                        ImageAddressHelper.VOLLEYBALL,
                        ImageAddressHelper.Type.TEAM
                    )
                    mBinding.acivMatchAwayTeamPlayerAvatar2.showFullImage(
                        this.awayTeams!![1].logo,
                        ImageAddressHelper.VOLLEYBALL,
                        ImageAddressHelper.Type.TEAM
                    )
                }
            }
            mBinding.actvMatchAwayTeamPlayerName.text = matchAwayTeam!!.name
            mBinding.acivMatchAwayTeamPlayerAvatar.setOnClickListener {
                starTeamInfoActivity(
                    this, this.competition?.seasonId,
                    this.awayTeam!!.id, isHome = false, isTeams = false, index = 0
                )
            }
            mBinding.acivMatchAwayTeamPlayerAvatar1.setOnClickListener {
                starTeamInfoActivity(
                    this, this.competition?.seasonId,
                    this.awayTeams!![0].id, isHome = false, isTeams = true, index = 0
                )
            }
            mBinding.acivMatchAwayTeamPlayerAvatar2.setOnClickListener {
                starTeamInfoActivity(
                    this, this.competition?.seasonId,
                    this.awayTeams!![1].id, isHome = false, isTeams = true, index = 1
                )
            }
            changeViewCollectionStatus(
                mBinding.acivMatchFavoriteStatusAwayTeamPlayer,
                data.matchDetailsResultBean?.awayCollectStatus == 1
            )
            // Same as the home icon, with false marking the away side.
            mBinding.acivMatchFavoriteStatusAwayTeamPlayer.setOnClickListener {
                startFavoriteClick(
                    data.matchDetailsResultBean?.awayCollectStatus == 1,
                    false, this@run
                )
            }
        }

        // The run block above has already required result and match to be non-null, so this let
        // always runs when that block completed.
        data.matchDetailsResultBean!!.result?.match?.let { startDealMatchStatus(it) }

        //比赛視頻的情況
        mBinding.clMatchPlayTeamInfo.visibility = View.VISIBLE
        //有动画的情况
        val showAnimation1 = data.matchDetailsResultBean!!.result!!.animation?.run {
            // An animation counts only with a non-empty url. A missing animation object gives
            // false.
            !StringUtils.isEmpty(url)
        } ?: false
        //有视频且比赛状态不为3的情况
        val showVideo1 =
            checkHasVideo() && data.matchDetailsResultBean?.result?.match?.matchStatus != 3
        // With both sources, both tabs keep their layout and the divider between them.
        if (showAnimation1 && showVideo1) {
            initVideo()
            initAnimation()
        } else if (showVideo1) {
            // With a single source, the other tab and the divider are hidden. The tab's own
            // background is cleared, and the container takes the background rounded on both ends.
            mBinding.llMatchPlaySourceAnimation.visibility = View.GONE
            mBinding.llMatchPlaySourceVideo.setBackgroundResource(0)
            mBinding.viewMatchSourceIndicatorBetweenVideoAndAnimation.visibility = View.GONE
            mBinding.clMatchPlaySourceVideoAndAnimationAll.setBackgroundResource(
                R.drawable.style_ll_match_play_source_status_bg_left_and_right_both_circle
            )
            initVideo()
        } else if (showAnimation1) {
            mBinding.llMatchPlaySourceVideo.visibility = View.GONE
            mBinding.llMatchPlaySourceAnimation.setBackgroundResource(0)
            mBinding.viewMatchSourceIndicatorBetweenVideoAndAnimation.visibility = View.GONE
            mBinding.clMatchPlaySourceVideoAndAnimationAll.setBackgroundResource(
                R.drawable.style_ll_match_play_source_status_bg_left_and_right_both_circle
            )
            initAnimation()
        } else {
            // With neither source, the whole play area stays hidden.
            mBinding.clMatchPlayTeamInfo.visibility = View.GONE
        }

        //未登录且游客不能进入直播间时，不再继续处理
        if (!UserInfoManager.getInstance()
                .isUserLogin() && data.matchDetailsResultBean?.touristIsJoinLiveRoom == 0
        ) {
            return
        }
        if (showVideo1) {
            //比赛状态为2时显示聊天
            if (data.matchDetailsResultBean?.result?.match?.matchStatus == 2) {
                // The mode is reset to the chat value before switching, so the tab and the stored
                // mode stay in step.
                currentShowMode = 1090
                playerTabChat()
            }
        }
    }

}
