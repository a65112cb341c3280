/*
 * Register screen driven by two view models. RegisterViewModel handles user-name registration,
 * phone codes, the country list and Google sign-in, while RegisterMailViewModel handles the mail
 * code and mail registration. Observers send each view-model signal to the message text, the name
 * tip, the country spinner or a toast. RegisterSuccess or a finished mail registration closes the
 * screen. Google sign-in either starts an intent whose result comes back in onActivityResult, or
 * registers at once with no account data when no intent is given.
 */
package com.eldetec.usermodule.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.company.lib_core.ICallback
import com.company.lib_core.helper.GoogleHelper
import com.cyrorex.commonlib.forjava.utils.language.MultiLanguages
import com.cyrorex.commonlib.toast.ToastUtil
import com.eldetec.lib_resandsdk.BuildConfig
import com.eldetec.usermodule.R
import com.eldetec.usermodule.vm.RegisterMailViewModel
import com.eldetec.usermodule.vm.RegisterViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * Registering: by user name, with a phone code, by mail where that is open, or with Google.
 * Closes once the user is registered and logged in.
 */
class RegisterActivity : RxAppCompatActivity() {

    private lateinit var viewModel: RegisterViewModel
    private lateinit var mailViewModel: RegisterMailViewModel
    private lateinit var message: TextView

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(MultiLanguages.attach(newBase))
    }

    /**
     * Reads the current text of an EditText by id, so each click sends what the fields hold at
     * that moment.
     */
    private fun text(id: Int) = findViewById<EditText>(id).text.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        viewModel = ViewModelProvider(this).get(RegisterViewModel::class.java)
        mailViewModel = ViewModelProvider(this).get(RegisterMailViewModel::class.java)
        message = findViewById(R.id.tv_message)
        val nameTip = findViewById<TextView>(R.id.tv_name_tip)
        val country = findViewById<Spinner>(R.id.sp_country)

        viewModel.RegisterSuccess.observe(this) { finish() }
        viewModel.RegisterToast.observe(this) { message.text = it }
        // A null tip clears the name tip.
        viewModel.RegisterNameToast.observe(this) { nameTip.text = it ?: "" }
        viewModel.PhoneVerify.observe(this) { message.setText(R.string.sscore_sdk_register_phone_verify) }
        viewModel.loginDisable.observe(this) { message.setText(R.string.sscore_sdk_login_error_disabled) }
        viewModel.loginGoogleVerify.observe(this) { message.setText(R.string.sscore_sdk_login_error_google) }
        viewModel.networkError.observe(this) { ToastUtil.toast(this, R.string.sscore_sdk_network_error) }
        // The code-sent message is formatted with the phone number carried by the send event.
        viewModel.sendEvent.observe(this) { message.text = getString(R.string.sscore_sdk_register_code_sent, it.phone) }
        // Each country shows as its name followed by its code, in list order, so a spinner
        // position is the same index in countryPhoneList.
        viewModel.countryPhoneList.observe(this) { list ->
            country.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, list.map { "${it.name} ${it.code}" })
        }
        viewModel.initSystemConfigConstant()
        // The mail form shows only when the returned mailStatus is 1. Any other value keeps it
        // hidden.
        viewModel.getMailRegisterStatus { info ->
            findViewById<View>(R.id.ll_mail_form).visibility = if (info.mailStatus == 1) View.VISIBLE else View.GONE
        }

        // When the user-name field loses focus with text in it, that name is passed to
        // userNameRepetQuery.
        findViewById<View>(R.id.et_user_name).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && text(R.id.et_user_name).isNotEmpty()) viewModel.userNameRepetQuery(this, text(R.id.et_user_name))
        }
        findViewById<View>(R.id.bt_register).setOnClickListener {
            viewModel.commitLoginQuery(
                this, text(R.id.et_user_name), text(R.id.et_password), text(R.id.et_promotion),
                BuildConfig.CHANNEL, com.example.app.BuildConfig.VERSION_NAME
            )
        }
        findViewById<View>(R.id.bt_send_code).setOnClickListener {
            // The dialling code comes from the list item at the spinner's selected position. With
            // no list yet, or no selection (position -1), getOrNull yields null and an empty code
            // is sent.
            val code = viewModel.countryPhoneList.value?.getOrNull(country.selectedItemPosition)?.code ?: ""
            viewModel.getPhoneCode(this, code, text(R.id.et_phone), "1")
        }
        findViewById<View>(R.id.bt_mail_code).setOnClickListener {
            // The first callback shows the mail-bound error text, and the trailing one shows the
            // code-sent text.
            mailViewModel.putEmailCode(this, text(R.id.et_email), { mailBound() }) {
                message.setText(R.string.sscore_sdk_register_mail_code_sent)
            }
        }
        findViewById<View>(R.id.bt_mail_register).setOnClickListener {
            // Mail registration also reads the user-name and password fields. Its first callback
            // shows the mail-bound text, and the trailing one closes the screen.
            mailViewModel.putRegister(
                this, text(R.id.et_email), text(R.id.et_user_name), text(R.id.et_password), text(R.id.et_mail_code),
                { mailBound() }
            ) { finish() }
        }
        findViewById<View>(R.id.bt_google).setOnClickListener {
            // GoogleHelper.login hands back either a sign-in intent or null. On null, googleLogin
            // runs at once with no token, email or name.
            GoogleHelper.login(this) { intent ->
                if (intent != null) {
                    startActivityForResult(intent, REQUEST_GOOGLE)
                } else {
                    googleLogin(null, null, null)
                }
            }
        }
        findViewById<View>(R.id.iv_back_icon).setOnClickListener { finish() }
    }

    private fun mailBound() {
        message.setText(R.string.sscore_sdk_login_error_mail_bound)
    }

    /**
     * Registers through the view model with whatever account data is known, plus the promotion
     * field and version name. The callback shows the phone-needed message.
     */
    private fun googleLogin(idToken: String?, email: String?, name: String?) {
        viewModel.commitGoogleLoginQuery(
            this, idToken, email, name, text(R.id.et_promotion), com.example.app.BuildConfig.VERSION_NAME,
            ICallback { message.setText(R.string.sscore_sdk_login_error_phone_needed) }
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_GOOGLE) {
            // Reading the result of the sign-in task throws when the task failed. runCatching
            // turns that into a null account, so googleLogin still runs, with null fields.
            val account = runCatching { GoogleSignIn.getSignedInAccountFromIntent(data).result }.getOrNull()
            googleLogin(account?.idToken, account?.email, account?.displayName)
        }
    }

    companion object {
        /**
         * Request code that onActivityResult matches to pick out the Google sign-in result.
         */
        private const val REQUEST_GOOGLE = 9001
    }
}
