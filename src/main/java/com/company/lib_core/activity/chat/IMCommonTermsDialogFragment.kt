/*
 * Shows an alert dialog with one text field. Confirming sends the field's text through ApiModel
 * and, once the answer succeeds, posts IMCommonChangerEven on RxBus. Cancelling, a failed request
 * and the subscription itself do nothing further.
 */
package com.company.lib_core.activity.chat

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.company.lib_core.R
import com.company.lib_core.bean.BaseResponseResult
import com.company.lib_core.network.ApiModel
import com.company.lib_core.network.IObserver
import com.company.lib_core.network.onMain
import com.cyrorex.commonlib.forjava.bus.RxBus
import io.reactivex.disposables.Disposable

/** The common terms changed. */
class IMCommonChangerEven

/** Adds a common term; the chat learns of it through IMCommonChangerEven. */
class IMCommonTermsDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The field is read when the positive button is pressed, not when the dialog is built, so
        // the request carries what the user typed.
        val input = EditText(requireContext())
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.sscore_sdk_chat_add_term)
            .setView(input)
            .setPositiveButton(R.string.sscore_sdk_confirm) { _, _ ->
                ApiModel.getApiCore().addCommonTerm(input.text.toString()).onMain().subscribe(object : IObserver<BaseResponseResult>() {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // Only onResponseSuccess posts the event, so a failed request leaves listeners
                    // unaware of any change.
                    override fun onResponseSuccess(value: BaseResponseResult) = RxBus.getDefault().post(IMCommonChangerEven())

                    override fun onResponseError() {
                    }
                })
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        fun newInstance() = IMCommonTermsDialogFragment()
    }
}
