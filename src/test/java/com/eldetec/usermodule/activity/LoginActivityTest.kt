/*
 * Robolectric test of the login form: a user is first made through loginNewUser and logged out.
 * The form then has to refuse a wrong password and accept the right one for the same account.
 */
package com.eldetec.usermodule.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.company.lib_core.manager.UserInfoManager
import com.eldetec.usermodule.R
import com.example.app.awaitUntil
import com.example.app.launchMain
import com.example.app.loginNewUser
import com.example.app.startServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    /**
     * Each test instance gets its own server, which tearDown stops after the test.
     */
    private val server: StandInServer = startServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun loginWithNameAndPasswordAndAWrongPassword() {
        launchMain()
        loginNewUser("returning")
        // The uid is kept so the form login can be shown to restore the same account rather than
        // make a new one.
        val uid = UserInfoManager.getInstance().getUId()
        UserInfoManager.getInstance().logout()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_user_name).setText("returning")
        login.findViewById<EditText>(R.id.et_password).setText("wrong")

        login.findViewById<View>(R.id.bt_login).performClick()
        // The refusal counts as arrived once tv_message holds any text.
        awaitUntil("refused") { login.findViewById<TextView>(R.id.tv_message).text.isNotEmpty() }
        val refused = login.findViewById<TextView>(R.id.tv_message).text.toString()
        login.findViewById<EditText>(R.id.et_password).setText("secret")
        login.findViewById<View>(R.id.bt_login).performClick()
        // The activity finishing is the sign that the login went through.
        awaitUntil("logged in") { login.isFinishing }

        assertEquals("wrong user name or password", refused)
        assertEquals(uid, UserInfoManager.getInstance().getUId())
        assertTrue(UserInfoManager.getInstance().isUserLogin)
    }
}
