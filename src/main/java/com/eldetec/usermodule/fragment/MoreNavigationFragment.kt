package com.eldetec.usermodule.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.eldetec.usermodule.R

/**
 * The mine tab.
 */
class MoreNavigationFragment : Fragment() {

    /** The night mode was changed here. */
    class NightModeChangedEvent

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            setText(R.string.sscore_sdk_mine)
        }
}
