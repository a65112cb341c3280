package com.example.app.ui

import com.example.app.R

/**
 * Asked after the agreement was refused: without it the app cannot be used.
 */
class UserAgreementSecondDialogFragment : UserAgreementNewDialogFragment() {

    interface IAgreementClickListener : UserAgreementNewDialogFragment.IAgreementClickListener

    override val messageRes = R.string.sscore_sdk_agreement_second_content
    override val disagreeRes = R.string.sscore_sdk_disagree_exit

    companion object {
        fun newInstance() = UserAgreementSecondDialogFragment()
    }
}
