package cn.ixnolia.sscore.module_ball.basketball.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.vm.BasketballCommonMatchDetailsViewModel
import cn.ixnolia.sscore.module_ball.databinding.ActivityBasketballMatchDetailsBinding
import com.android.cast.dlna.dmc.DLNACastManager
import com.company.lib_core.base.mvvm.BaseMultiLanguageSupportMvvmActivity
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.company.lib_core.bean.module_ball.balldetails.matchdetails.Animation
import com.company.lib_core.bean.module_ball.balldetails.matchdetails.MatchDetailsBean
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.MatchDetailsResponseBean
import com.dueeeke.videoplayer.ijk.IjkPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.tencent.smtt.sdk.WebView
import org.fourthline.cling.model.meta.Device

class BasketballMatchDetailsActivity : BaseMultiLanguageSupportMvvmActivity<ActivityBasketballMatchDetailsBinding, BasketballCommonMatchDetailsViewModel>() {

    /**
     * Only compared for equality against currentShowMode.
     */
    companion object {
        const val NORMAL_MODE = 1089
        const val FULL_SCREEN_MODE = 1090

    }

    var videoView: VideoView<IjkPlayer>? = null
    lateinit var data: MatchDetailsCombinedData
    private var animationView: WebView? = null
    private val matchNameLocation = IntArray(2) // 比赛对位真实名称
    private val matchTimeLocation = IntArray(2) // 比赛时间
    private val homePlayerAvatarLocation = IntArray(2) // 主队球员头像
    private val awayPlayerAvatarLocation = IntArray(2) // 客队球员头像
    private val vsScoreTextLocation = IntArray(2) // 比赛动画vs比分
    private var mDevice: Device<*, *, *>? = null
    /**
     * Player is paused and released before the reference is cleared, then the mode is reset, so
     * the suite-mode switch sees NORMAL_MODE.
     */
    fun onVideoBack() {
        videoView?.pause()
        videoView?.release()
        videoView = null
        currentShowMode = NORMAL_MODE
        switchCurrentViewStatusToSuiteMode()
        // Disconnects only when a cast device has been set.
        if (mDevice != null) {
            DLNACastManager.disconnectDevice(mDevice!!)
        }
        mBinding.clVideoScreenContent.visibility = View.GONE
    }

    /**
     * Acts only in full-screen mode; the player is released only if it is still playing.
     */
    private fun onVideoFinish() {
        if (currentShowMode == FULL_SCREEN_MODE) {
            videoView?.let { videoView ->
                if (videoView.isPlaying) {
                    videoView.pause()
                    videoView.release()
                    this.videoView = null
                }
            }
            mBinding.appBarLayout.setBackgroundColor(getColor(R.color.black))
            mBinding.videoOutLayout.visibility = View.GONE
            mBinding.videoFinishSection.visibility = View.VISIBLE
            mBinding.acivVideoFinishBack.setOnClickListener {
                currentShowMode = NORMAL_MODE
                switchCurrentViewStatusToSuiteMode()
            }
        }
    }

    /**
     * Requires data initialized, with matchDetailsResultBean, result, animation and animationView
     * all non-null, or this throws.
     */
    private fun playAnimation() {
        val matchDetailsResultBean: MatchDetailsResponseBean.Data = data.matchDetailsResultBean!!
        val result: MatchDetailsBean = matchDetailsResultBean.result!!
        val animation: Animation? = result.animation
        animationView!!.loadUrl(animation!!.url)
        Log.d(TAG, "playAnimation: ${animation.url}")
    }

    private var currentShowMode = NORMAL_MODE

    /**
     * Each read is posted so it runs after the view is laid out; read earlier, getLocationOnScreen
     * would report unsettled coordinates. Results land asynchronously, as x in [0] and y in [1].
     */
    private fun findTeamInfoLocationAtScreen() {
        mBinding.actvMatchTeamName.post {
            // 获取比赛对位真实名称位置
            mBinding.actvMatchTeamName.getLocationOnScreen(matchNameLocation)
        }
        mBinding.actvMatchTime.post {
            // 获取比赛时间位置
            mBinding.actvMatchTime.getLocationOnScreen(matchTimeLocation)
        }
        mBinding.flMatchHomeTeamPlayerAvatar.post {
            // 获取主队球员头像
            mBinding.flMatchHomeTeamPlayerAvatar.getLocationOnScreen(homePlayerAvatarLocation)
        }
        mBinding.flMatchAwayTeamPlayerAvatar.post {
            // 获取客队球员头像
            mBinding.flMatchAwayTeamPlayerAvatar.getLocationOnScreen(awayPlayerAvatarLocation)
        }
        mBinding.actvTwoTeamVsScore.post {
            // 获取vs比分
            mBinding.actvTwoTeamVsScore.getLocationOnScreen(vsScoreTextLocation)
        }
    }

    /**
     * Drops every fragment the system restored from saved state, in one transaction;
     * commitAllowingStateLoss avoids the IllegalStateException a plain commit throws once state
     * has been saved.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val ft = supportFragmentManager.beginTransaction()
        for (fragment in supportFragmentManager.fragments) {
            ft.remove(fragment)
        }
        ft.commitAllowingStateLoss()
    }

}
