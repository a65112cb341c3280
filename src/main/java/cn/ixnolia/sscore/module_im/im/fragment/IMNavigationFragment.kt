/*
 * The whole page is one centred TextView, built in code and holding the conversation string. No
 * layout is inflated, and the container and saved state are not used.
 */
package cn.ixnolia.sscore.module_im.im.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.ixnolia.sscore.module_im.R

/**
 * The IM conversations page.
 */
class IMNavigationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            setText(R.string.sscore_sdk_conversation)
        }
}
