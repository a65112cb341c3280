/*
 * Takes the anchor id from the KEY_ID intent extra. onCreate places an AnchorLiveFragment and then
 * asks AnchorMainViewModel for the anchor's details. When they arrive, it fills in the name and
 * fan count, hands the title, follow status and bean to the fragment, and only then wires the
 * follow button. A tap sends the opposite follow status, or opens login if the user is not logged
 * in.
 */
package cn.ixnolia.sscore.module_im.anchor.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.ixnolia.sscore.module_im.R
import cn.ixnolia.sscore.module_im.anchor.fragment.AnchorLiveFragment
import cn.ixnolia.sscore.module_im.anchor.vm.AnchorMainViewModel
import com.company.lib_core.arouter.RouterNavigator
import com.company.lib_core.bean.module_im_anchor.AnchorBean
import com.company.lib_core.manager.UserInfoManager
import com.cyrorex.commonlib.forjava.utils.language.MultiLanguages
import com.cyrorex.commonlib.toast.ToastUtil
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * An anchor's page: who they are, their live room, and following them.
 */
class AnchorDetailsActivity : RxAppCompatActivity() {

    /**
     * Set once in onCreate and null before then. The details callback and onActivityResult reach
     * the live room through it.
     */
    var anchorLiveFragment: AnchorLiveFragment? = null
        private set

    private lateinit var viewModel: AnchorMainViewModel
    private lateinit var followButton: Button

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(MultiLanguages.attach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_anchor_details)
        followButton = findViewById(R.id.bt_follow)
        // The fragment is assigned before the request starts, so the callback finds it. Its
        // transaction commits later, so the setters may run before its view exists.
        anchorLiveFragment = AnchorLiveFragment().also {
            supportFragmentManager.beginTransaction().replace(R.id.fl_anchor_live, it).commit()
        }
        viewModel = ViewModelProvider(this).get(AnchorMainViewModel::class.java)
        // A missing extra becomes an empty id. A null bean means the request failed: an error
        // toast shows and the page stays unfilled.
        viewModel.getAnchorDetails(intent.getStringExtra(KEY_ID) ?: "") { bean ->
            if (bean == null) {
                ToastUtil.toast(this, R.string.sscore_sdk_status_error)
                return@getAnchorDetails
            }
            findViewById<TextView>(R.id.tv_anchor_name).text = bean.nickName
            // A null fan count is shown as 0.
            findViewById<TextView>(R.id.tv_anchor_fans).text = getString(R.string.sscore_sdk_anchor_fans, bean.fansCount ?: 0)
            anchorLiveFragment?.setLiveTitle(bean.liveTitle)
            anchorLiveFragment?.setAnchorFocusStatus(bean.attentionStatus)
            anchorLiveFragment?.setLiveRoom(bean)
            setAnchorFocusStatus(bean.attentionStatus)
            followButton.setOnClickListener { toggleAttention(bean) }
        }
    }

    private fun toggleAttention(bean: AnchorBean) {
        if (!UserInfoManager.getInstance().isUserLogin) {
            RouterNavigator.MoreAndUser.naviToLoginActivity(this)
            return
        }
        // Sends the opposite of the bean's status: 1 sends 0, and 0, null or any other value sends
        // 1. Only done == true counts as success; false or null shows an error toast.
        viewModel.anchorAttention(bean.id ?: "", if (bean.attentionStatus == 1) 0 else 1) { done ->
            if (done == true) {
                AttentionToggleAction(bean, this).invoke()
            } else {
                ToastUtil.toast(this, R.string.sscore_sdk_status_error)
            }
        }
    }

    /** A photo picked for the room's chat comes back here; its chat takes it. */
    @Deprecated("the chat takes picked photos through onActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every child fragment of the live room, including its chat, gets every result; nothing is
        // filtered by request code here.
        anchorLiveFragment?.childFragmentManager?.fragments?.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    fun setAnchorFocusStatus(status: Int?) {
        // Only status 1 shows the followed text; null or any other value shows follow.
        followButton.setText(if (status == 1) R.string.sscore_sdk_followed else R.string.sscore_sdk_follow)
    }

    companion object {
        const val KEY_ID = "id"
    }
}
