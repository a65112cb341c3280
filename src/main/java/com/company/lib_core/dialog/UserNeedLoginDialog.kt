package com.company.lib_core.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.company.lib_core.R
import com.company.lib_core.arouter.RouterNavigator

/** What a guest may not do: offers the login. */
class UserNeedLoginDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setMessage(R.string.sscore_sdk_need_login)
        .setPositiveButton(R.string.sscore_sdk_login) { _, _ -> RouterNavigator.MoreAndUser.naviToLoginActivity(context) }
        .setNegativeButton(android.R.string.cancel, null)
        .create()

    companion object {
        fun newInstance() = UserNeedLoginDialog()
    }
}
