/*
 * Builds the live room view in code: a header row inflated from the anchor list item layout, with
 * a container below it that fills the remaining height for the chat. The two setters store their
 * value and apply it if the view exists, and onCreateView reapplies the stored values, so callers
 * may use the setters before or after the view is made. setLiveRoom fetches the socket address,
 * swaps in a new socket manager and replaces the chat fragment.
 */
package cn.ixnolia.sscore.module_im.anchor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cn.ixnolia.sscore.module_ball.comball.fragment.BallCommonChatFragment
import cn.ixnolia.sscore.module_im.R
import cn.ixnolia.sscore.module_im.anchor.vm.AnchorMainViewModel
import com.company.lib_core.bean.module_im_anchor.AnchorBean
import com.company.lib_core.helper.websocket.WebSocketManager
import com.cyrorex.commonlib.forkotlin.iface.IFragmentBigDataRequestListener

/**
 * The anchor's live room on the details page: its title, whether the user will be told when it
 * goes live, and the room's chat over the room's push socket.
 */
class AnchorLiveFragment : Fragment() {

    private var title: TextView? = null
    private var followTip: TextView? = null
    private var liveTitle: String? = null
    private var focusStatus: Int? = null
    /**
     * Generated once per instance so the chat transaction targets this fragment's own container.
     */
    private val chatContainerId = View.generateViewId()
    private var webSocketManager: WebSocketManager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        val item = inflater.inflate(R.layout.item_anchor_hot_list, root, false)
        root.addView(item)
        // A height of 0 with weight 1 gives the container all the height left under the header.
        root.addView(FrameLayout(inflater.context).apply { id = chatContainerId }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        title = item.findViewById(R.id.tv_live_title)
        followTip = item.findViewById(R.id.tv_live_status)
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

    /** Joins the room's chat, with the room's values, once its socket's address has come. */
    fun setLiveRoom(anchor: AnchorBean) {
        // Without a live id nothing happens: no socket is made and no chat is added.
        val liveId = anchor.liveId ?: return
        ViewModelProvider(this).get(AnchorMainViewModel::class.java).getLiveSocketUrl(liveId) { url ->
            webSocketManager?.onDestroy()
            // A null address leaves no manager, but the chat is still made. A new manager is added
            // as an observer of this fragment's lifecycle.
            webSocketManager = url?.let { WebSocketManager.create(it, liveId) }?.also { lifecycle.addObserver(it) }
            val chat = BallCommonChatFragment.newInstance(
                liveId, anchor.houseId, anchor.speakingStatus, anchor.adminAppNumber, anchor.appNumber, anchor.liveStatus == 1,
                anchor.blockStatus ?: false
            )
            chat.setBigDataRequestListener(object : IFragmentBigDataRequestListener {
                // Reads webSocketManager when the chat asks for data, so the chat gets whichever
                // manager is current at that moment, which may be null.
                override fun requestData() = chat.setData(webSocketManager)
            })
            // State loss is allowed because the answer can arrive after the state was saved, when
            // a plain commit would throw IllegalStateException.
            childFragmentManager.beginTransaction().replace(chatContainerId, chat).commitAllowingStateLoss()
        }
    }
}
