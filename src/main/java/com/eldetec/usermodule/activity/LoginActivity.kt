/*
 * Login screen that leaves the work to its view model. The login button hands over the typed user
 * name and password. A message from loginToast is shown in the message text, and any loginSuccess
 * value closes the screen. The register link opens the register screen and closes this one, while
 * the back icon just closes it.
 */
package com.eldetec.usermodule.activity

import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.company.lib_core.arouter.RouterNavigator
import com.cyrorex.commonlib.forjava.utils.language.MultiLanguages
import com.eldetec.usermodule.R
import com.eldetec.usermodule.vm.LoginViewModel
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * Login by user name and password; closes once logged in.
 */
class LoginActivity : RxAppCompatActivity() {

    /**
     * Resources follow the language chosen through MultiLanguages rather than only the device
     * locale.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(MultiLanguages.attach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        val viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        val message = findViewById<TextView>(R.id.tv_message)
        viewModel.loginSuccess.observe(this) { finish() }
        viewModel.loginToast.observe(this) { message.text = it }
        findViewById<TextView>(R.id.bt_login).setOnClickListener {
            viewModel.login(
                this,
                findViewById<EditText>(R.id.et_user_name).text.toString(),
                findViewById<EditText>(R.id.et_password).text.toString()
            )
        }
        findViewById<TextView>(R.id.tv_to_register).setOnClickListener {
            RouterNavigator.MoreAndUser.naviToRegisterActivity(this)
            finish()
        }
        findViewById<android.view.View>(R.id.iv_back_icon).setOnClickListener { finish() }
    }
}
