package com.company.lib_core.dialog.livearea

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.company.lib_core.R

/**
 * Tells the user which live area the app now shows.
 */
class LiveAreaModeDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val modes = resources.getStringArray(R.array.sscore_sdk_live_area_modes)
        val mode = requireArguments().getInt(KEY_AREA_MODE).coerceIn(0, modes.size - 1)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.sscore_sdk_live_area_mode_title)
            .setMessage(modes[mode])
            .setPositiveButton(R.string.sscore_sdk_confirm, null)
            .create()
    }

    companion object {
        private const val KEY_AREA_MODE = "areaMode"

        fun newInstance(areaMode: Int) = LiveAreaModeDialogFragment().apply {
            arguments = Bundle().apply { putInt(KEY_AREA_MODE, areaMode) }
        }
    }
}
