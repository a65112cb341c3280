package cn.ixnolia.sscore.module_ball.basketball.activity

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.helper.MatchTimeHelper
import cn.ixnolia.sscore.module_ball.comball.vm.BasketballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityBasketballMatchDetailsBinding
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.utils.BallMatchDealUtils
import com.company.lib_core.utils.MatchDateTimeUtils
import com.company.lib_core.utils.TimeZoneUtils
import com.cyrorex.commonlib.forjava.helper.LanguageHelper

class BasketballMatchDetailsActivity : BaseMultiLanguageSupportMvvmActivity<ActivityBasketballMatchDetailsBinding, BasketballCommonMatchDetailsViewModel>() {

    lateinit var data: MatchDetailsCombinedData

    /**
     * Refreshes the header (score, status label, live clock) and the per-period score line from
     * data; it is called repeatedly, so every branch resets the views it uses.
     */
    private fun startDealMatchStatus() {
        getMBinding().actvTwoTeamVsScore.apply {
            // Reset on every call because the not-started branches shrink this view to 21sp.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)

        }
        // Throws if any level of the match data is missing, so data must be loaded before this
        // runs.
        val match = data.matchDetailsResultBean!!.result!!.match!!
        if (arrayOf(3, 5).contains(match.matchStatus)) {
            getMBinding().actvMatchCurrentStatus.setVisibility(View.VISIBLE)
            getMBinding().actvMatchCurrentStatus.setText(
                getString(
                    if (match.matchStatus == 3) {
                        R.string.sscore_sdk_finished
                    } else {
                        R.string.sscore_sdk_abort
                    }
                )
            )
            getMBinding().actvMatchCurrentStatus.setTextColor(Color.parseColor("#FFFFFF"))
            val ss = BallMatchDealUtils.Basketball.dealBallHomeAwayShowScoreInScoreShow(data.matchDetailsResultBean?.result?.match?.homeScores, data.matchDetailsResultBean?.result?.match?.awayScores)
            getMBinding().actvTwoTeamVsScore.setText("${ss[0]} - ${ss[1]}")
            getMBinding().flTopCurrentMatchStatus.removeAllViews()
            // A finished or aborted match needs no more ticking, so the interval is stopped.
            getDisposableInterval().dispose()
        } else if (arrayOf(2).contains(match.matchStatus)) {
            // Start the interval only when none is running, so repeated refreshes do not stack
            // timers.
            if (getDisposableInterval().size() == 0) {
                initInterval()
            }
            getMBinding().actvMatchCurrentStatus.setVisibility(View.INVISIBLE)
            val ss = BallMatchDealUtils.Basketball.dealBallHomeAwayShowScoreInScoreShow(data.matchDetailsResultBean?.result?.match?.homeScores, data.matchDetailsResultBean?.result?.match?.awayScores)
            getMBinding().actvTwoTeamVsScore.setText("${ss[0]} - ${ss[1]}")

            // Odd statusIds 3, 5 and 7 are the breaks after periods 1 to 3, so the live clock is
            // hidden and a finished label shown.
            when(match.statusId) {
                3 -> {
                    getMBinding().flTopCurrentMatchStatus.setVisibility(View.GONE)
                    getMBinding().actvMatchCurrentStatus.setVisibility(View.VISIBLE)
                    getMBinding().actvMatchCurrentStatus.setText(
                        "${getString(R.string.sscore_sdk_match_set_1)} ${getString(R.string.sscore_sdk_finish)}"
                    )

                }

                5-> {
                    getMBinding().flTopCurrentMatchStatus.setVisibility(View.GONE)
                    getMBinding().actvMatchCurrentStatus.setVisibility(View.VISIBLE)

                    getMBinding().actvMatchCurrentStatus.setText(
                        "${getString(R.string.sscore_sdk_match_set_2)} ${getString(R.string.sscore_sdk_finish)}"
                    )

                }

                7 -> {
                    getMBinding().flTopCurrentMatchStatus.setVisibility(View.GONE)
                    getMBinding().actvMatchCurrentStatus.setVisibility(View.VISIBLE)

                    getMBinding().actvMatchCurrentStatus.setText(
                        "${getString(R.string.sscore_sdk_match_set_3)} ${getString(R.string.sscore_sdk_finish)}"
                    )
                }

                9 -> {
                    val tmrSecs = match.times!!.tmrSecs
                    // A null timer counts as running overtime here, while only an explicit 0 means
                    // the fourth period has just finished.
                    if (tmrSecs == null || tmrSecs != 0L) {
                        getMBinding().actvMatchCurrentStatus.setVisibility(View.VISIBLE)
                        getMBinding().actvMatchCurrentStatus.setText(
                            getString(R.string.sscore_sdk_match_set_ot)
                        )
                        getMBinding().flTopCurrentMatchStatus.setVisibility(View.VISIBLE)
                        startCalculateMatchMinutes()

                    } else {
                        getMBinding().flTopCurrentMatchStatus.setVisibility(View.GONE)
                        getMBinding().actvMatchCurrentStatus.setVisibility(View.VISIBLE)

                        getMBinding().actvMatchCurrentStatus.setText(
                            "${getString(R.string.sscore_sdk_match_set_4)} ${getString(R.string.sscore_sdk_finish)}"
                        )
                    }
                }

                else -> {
                    getMBinding().actvMatchCurrentStatus.setVisibility(View.VISIBLE)
                    getMBinding().flTopCurrentMatchStatus.setVisibility(View.VISIBLE)
                    //此处显示格式化后的比赛状态 单文本
                    getMBinding().actvMatchCurrentStatus.setText(
                        when (match.statusId) {
                            2 -> {
                                getString(R.string.sscore_sdk_match_set_1)
                            }

                            4 -> {
                                getString(R.string.sscore_sdk_match_set_2)

                            }

                            6 -> {
                                getString(R.string.sscore_sdk_match_set_3)
                            }

                            else -> {
                                getString(R.string.sscore_sdk_match_set_4)
                            }
                        }
                    )
                    startCalculateMatchMinutes()

                }
            }

        } else if (arrayOf(1, 4, 7, 8, 6).contains(match.matchStatus)) {
            getMBinding().actvTwoTeamVsScore.setText("VS")
            if (match.matchStatus == 1) {
                getMBinding().actvMatchCurrentStatus.setVisibility(View.INVISIBLE)
                // matchTime is in seconds, so it is scaled to milliseconds before comparing.
                if (System.currentTimeMillis() > match.matchTime * 1000) {
                    //过了开赛时间了
                    getMBinding().actvTwoTeamVsScore.setText("00:00:00")
                    getMBinding().actvTwoTeamVsScore.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        21f
                    )//未开赛 要重新设置字号

                } else {
                    if (MatchDateTimeUtils.isIn24Hours(match.matchTime)) {
                        //未开赛  但开赛时间在24小时内 显示倒计时
                        getMBinding().actvTwoTeamVsScore.setVisibility(View.GONE)
                        startCountDownTextView(
                            MatchDateTimeUtils.diffNow(
                                match.matchTime,
                                TimeZoneUtils.getAppTimeZone()
                            )
                        )

                    } else {
                        //开赛时间在24小时后,显示剩余天数
                        val calcPendingDays = MatchTimeHelper.calcPendingDays(match.matchTime)
                        getMBinding().actvTwoTeamVsScore.text =
                            if (LanguageHelper.isChinese(this)) "${calcPendingDays} 天后" else "In ${
                                calcPendingDays
                            } days"
                        getMBinding().actvTwoTeamVsScore.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            21f
                        )
                    }
                }

            } else {
                getMBinding().actvMatchCurrentStatus.setVisibility(View.VISIBLE)

                // Red marks the abnormal statuses, unlike the white used for finished ones.
                getMBinding().actvMatchCurrentStatus.setTextColor(Color.parseColor("#EB4747"))
                when (match.matchStatus) {
                    4 -> {
                        getMBinding().actvMatchCurrentStatus.setText(
                            getString(R.string.sscore_sdk_delay)
                        )
                    }

                    5 -> {
                        getMBinding().actvMatchCurrentStatus.setText(
                            getString(R.string.sscore_sdk_abort)
                        )
                    }

                    6 -> {
                        getMBinding().actvMatchCurrentStatus.setText(
                            getString(R.string.sscore_sdk_scrapped)
                        )
                    }

                    7 -> {
                        getMBinding().actvMatchCurrentStatus.setText(
                            getString(R.string.sscore_sdk_cancel)
                        )
                    }

                    8 -> {
                        getMBinding().actvMatchCurrentStatus.setText(
                            getString(R.string.sscore_sdk_undetermined)
                        )
                    }


                }

            }
        }

        Log.d(TAG, "startDealMatchStatus: homeScores${data.matchDetailsResultBean?.result?.match?.homeScores}")
        Log.d(TAG, "startDealMatchStatus: awayScores${data.matchDetailsResultBean?.result?.match?.awayScores}")

        // Periods reached so far, for example statusId 2 or 3 gives 1, 6 or 7 gives 3, and 8 or 9
        // gives 4.
        var realListSize = match.statusId / 2

        // Index 4 holds the overtime score, and a missing entry counts as 0.
        val overtimeHomeScore = match.homeScores?.getOrNull(4) ?: 0
        val overtimeAwayScore = match.awayScores?.getOrNull(4) ?: 0

        val isOverTime = if (match.statusId == 9) {
            if (overtimeHomeScore == 0 && overtimeAwayScore == 0) {
                // With no overtime points, a null or zero timer means overtime has not started.
                if (match.times?.tmrSecs ?: 0L == 0L) {
                    false
                } else {
                    true
                }

            } else {
                true
            }
        } else {
            false
        }

        if (isOverTime) {
            // Adds the overtime entry, so at most 5 entries are shown for statusId 9.
            realListSize += 1
        }

        // Per-period scores joined by spaces; the overtime entry is only added when relevant
        var strForScoreDetails = ""
        // For example, statusId 6 with home [25, 20, 18] and away [22, 24, 10] gives "25-22 20-24
        // 18-10", and a missing score shows as 0.
        for (i in 0 until realListSize) {
            val homeScore = match.homeScores?.getOrNull(i) ?: 0
            val awayScore = match.awayScores?.getOrNull(i) ?: 0

            if (i < 4) {
                strForScoreDetails += "${homeScore}-${awayScore}"
                // No trailing space after the last listed period.
                if (i != realListSize - 1) {
                    strForScoreDetails += " "
                }
            } else {
                // The overtime entry gets no leading space, because the space after index 3 is
                // already added when it is not the last entry.
                if (isOverTime || homeScore != 0 || awayScore != 0) {
                    strForScoreDetails += "${homeScore}-${awayScore}"
                }
            }

        }

        var startIndexInSpannableString = 0

        // The highlight starts after the last space, so only the latest period is coloured; with a
        // single period there is no space and the whole string is coloured from 0.
        val indexOf = strForScoreDetails.lastIndexOf(" ")

        if (indexOf != -1) {
            startIndexInSpannableString = indexOf + 1
        }

        // Highlight the last (current) period score while the match is in progress
        val spannableString = SpannableString(strForScoreDetails)
        if (match.matchStatus == 2) {
            spannableString.setSpan(
                ForegroundColorSpan(getColor(R.color.color_F6741D)),
                startIndexInSpannableString, strForScoreDetails.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The period line is shown only for live (2) and finished (3) matches; every other status
        // clears it.
        if (match.matchStatus != 2 && match.matchStatus != 3) {
            getMBinding().actvMatchOvertimeInfo.text = ""
        } else {
            getMBinding().actvMatchOvertimeInfo.text = spannableString
        }

    }

}
