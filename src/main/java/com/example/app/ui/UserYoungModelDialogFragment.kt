/*
 * Shows the minors' protection notice as an alert that back and outside taps cannot dismiss, with
 * a single exit button.
 */
package com.example.app.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.example.app.R

/**
 * The notice on the protection of minors.
 */
class UserYoungModelDialogFragment : DialogFragment() {

    interface IUserYoungExitClickListener {
        fun onClick()
    }

    private var listener: IUserYoungExitClickListener? = null

    fun setUserYoungExitClickListener(listener: IUserYoungExitClickListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        // The button calls the listener if one was set; with none, the button only closes the
        // dialog.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.sscore_sdk_young_title)
            .setMessage(R.string.sscore_sdk_young_content)
            .setPositiveButton(R.string.sscore_sdk_young_exit) { _, _ -> listener?.onClick() }
            .create()
    }

    companion object {
        fun newInstance() = UserYoungModelDialogFragment()
    }
}
