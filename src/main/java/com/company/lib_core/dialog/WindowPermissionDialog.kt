package com.company.lib_core.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.company.lib_core.R

/** The floating window needs the overlay permission: open (true) its settings or not. */
class WindowPermissionDialog : DialogFragment() {

    interface OnClickListener {
        fun click(open: Boolean)
    }

    private var listener: OnClickListener? = null

    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setMessage(R.string.sscore_sdk_window_permission)
        .setPositiveButton(R.string.sscore_sdk_open) { _, _ -> listener?.click(true) }
        .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.click(false) }
        .create()

    companion object {
        fun newInstance() = WindowPermissionDialog()
    }
}
