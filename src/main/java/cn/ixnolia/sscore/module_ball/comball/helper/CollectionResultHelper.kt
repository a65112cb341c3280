package cn.ixnolia.sscore.module_ball.comball.helper

import android.view.View
import android.widget.ImageView
import cn.ixnolia.sscore.module_ball.R
import com.company.lib_core.kext.changeViewCollectionStatus
import com.cyrorex.commonlib.toast.ToastUtil

/** A follow on a details screen went through: the status (1 followed, 2 not), the icon, a toast, the view tappable again. */
object CollectionResultHelper {

    fun onCollectResult(view: View, followed: Boolean, setStatus: (Int) -> Unit) {
        setStatus(if (followed) 1 else 2)
        (view as ImageView).changeViewCollectionStatus(followed)
        ToastUtil.toast(view.context, if (followed) R.string.sscore_sdk_Collection_succeeded else R.string.sscore_sdk_Uncollected)
        view.isClickable = true
    }
}
