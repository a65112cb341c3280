package com.company.lib_core.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.company.lib_core.R

/** Why the app asks for a permission, shown while Android asks; type 4: location, to find cast devices. */
class PermissionExplainDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setMessage(resources.getStringArray(R.array.sscore_sdk_permission_explains)[requireArguments().getInt(KEY_TYPE)])
        .create()

    companion object {
        private const val KEY_TYPE = "type"

        fun newInstance(type: Int) = PermissionExplainDialog().apply { arguments = Bundle().apply { putInt(KEY_TYPE, type) } }
    }
}
