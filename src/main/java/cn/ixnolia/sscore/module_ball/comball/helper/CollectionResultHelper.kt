package cn.ixnolia.sscore.module_ball.comball.helper

import android.view.View
import android.widget.ImageView
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.fragment.collection.CollectionMatchStatusChanged
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.MatchDetailsResponseBean
import com.company.lib_core.kext.changeViewCollectionStatus
import com.cyrorex.commonlib.forjava.bus.RxBus
import com.cyrorex.commonlib.toast.ToastUtil

/** A follow on a details screen went through: the status (1 followed, 2 not), the icon, a toast, the view tappable again. */
object CollectionResultHelper {

    /** The match was followed or unfollowed: its details and the screens that show it learn of it. */
    fun onMatchCollected(view: View, followed: Boolean, details: MatchDetailsResponseBean.Data?, matchId: String?) = onCollectResult(view, followed) {
        details?.collectStatus = it
        RxBus.getDefault().post(CollectionMatchStatusChanged(matchId, it))
    }

    /** A side (1 home, 2 away) of the match was followed or unfollowed. */
    fun onSideCollected(view: View, side: Int, followed: Boolean, details: MatchDetailsResponseBean.Data?) = onCollectResult(view, followed) {
        if (side == 1) details?.homeCollectStatus = it else details?.awayCollectStatus = it
    }

    private fun onCollectResult(view: View, followed: Boolean, setStatus: (Int) -> Unit) {
        setStatus(if (followed) 1 else 2)
        (view as ImageView).changeViewCollectionStatus(followed)
        ToastUtil.toast(view.context, if (followed) R.string.sscore_sdk_Collection_succeeded else R.string.sscore_sdk_Uncollected)
        view.isClickable = true
    }
}
