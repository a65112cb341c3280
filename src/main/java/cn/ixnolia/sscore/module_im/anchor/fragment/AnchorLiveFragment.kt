package cn.ixnolia.sscore.module_im.anchor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.ixnolia.sscore.module_im.R

/**
 * The anchor's live room on the details page: its title and whether the user will be told when it
 * goes live.
 */
class AnchorLiveFragment : Fragment() {

    private var title: TextView? = null
    private var followTip: TextView? = null
    private var liveTitle: String? = null
    private var focusStatus: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.item_anchor_hot_list, container, false)
        title = root.findViewById(R.id.tv_live_title)
        followTip = root.findViewById(R.id.tv_live_status)
        setLiveTitle(liveTitle)
        setAnchorFocusStatus(focusStatus)
        return root
    }

    fun setLiveTitle(text: String?) {
        liveTitle = text
        title?.text = text
    }

    fun setAnchorFocusStatus(status: Int?) {
        focusStatus = status
        followTip?.setText(
            if (status == 1) R.string.sscore_sdk_anchor_followed_tip else R.string.sscore_sdk_anchor_follow_tip
        )
    }
}
