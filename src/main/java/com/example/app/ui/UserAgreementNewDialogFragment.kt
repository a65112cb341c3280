/*
 * Builds an alert with the agreement title, a message, and agree and disagree buttons, and passes
 * true or false to the listener given through setAgreementClickListener. A subclass changes the
 * message and the disagree label by overriding messageRes and disagreeRes, which onCreateDialog
 * reads each time it builds the dialog.
 */
package com.example.app.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.example.app.R

/**
 * The privacy agreement shown on first launch: agree or disagree.
 */
open class UserAgreementNewDialogFragment : DialogFragment() {

    interface IAgreementClickListener {
        fun onClick(agree: Boolean)
    }

    private var listener: IAgreementClickListener? = null

    protected open val messageRes = R.string.sscore_sdk_agreement_content
    protected open val disagreeRes = R.string.sscore_sdk_disagree

    fun setAgreementClickListener(listener: IAgreementClickListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back and outside taps cannot dismiss it, so the only way out is one of the buttons,
        // which close the dialog even when no listener is set.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.sscore_sdk_agreement_title)
            .setMessage(messageRes)
            .setPositiveButton(R.string.sscore_sdk_agree) { _, _ -> listener?.onClick(true) }
            .setNegativeButton(disagreeRes) { _, _ -> listener?.onClick(false) }
            .create()
    }

    companion object {
        fun newInstance() = UserAgreementNewDialogFragment()
    }
}
