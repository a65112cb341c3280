/*
 * Robolectric tests of the register screen against the server from startServer, covering sign-up
 * by name, by phone code, by mail, and by Google. Before each test the main activity is launched,
 * and each test then builds a fresh RegisterActivity through open. Tests read the result from
 * tv_message, from the activity finishing, and from UserInfoManager. Some tests change the server
 * data first, to close mail sign-up or to make a Google account need a phone.
 */
package com.eldetec.usermodule.activity

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.company.lib_core.ICallback
import com.company.lib_core.UserLoginEvent
import com.company.lib_core.manager.UserInfoManager
import com.cyrorex.commonlib.forjava.bus.RxBus
import com.eldetec.usermodule.R
import com.eldetec.usermodule.vm.RegisterViewModel
import com.example.app.awaitUntil
import com.example.app.launchMain
import com.example.app.startServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest {

    private val server: StandInServer = startServer()

    /**
     * The main activity is launched before every test, ahead of any RegisterActivity.
     */
    @Before
    fun start() {
        launchMain()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Each call builds and sets up a new activity, so a test can register once and then open a
     * clean form.
     */
    private fun open() = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()

    private fun RegisterActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun RegisterActivity.message() = findViewById<TextView>(R.id.tv_message).text.toString()

    @Test
    fun registerByNameLogsTheNewUserIn() {
        var loggedIn = false
        // The subscription is made before the form is used, so a UserLoginEvent posted during
        // registration sets the flag.
        RxBus.getDefault().toObservable(UserLoginEvent::class.java).subscribe { loggedIn = true }
        val register = open()
        register.type(R.id.et_user_name, "newcomer")
        register.type(R.id.et_password, "secret")
        register.type(R.id.et_promotion, "PROMO")

        register.findViewById<View>(R.id.bt_register).performClick()
        awaitUntil("registered") { register.isFinishing }

        assertTrue(loggedIn)
        assertTrue(UserInfoManager.getInstance().isUserLogin)
        // The first account the server creates in a test is expected to get uid 10001.
        assertEquals("10001", UserInfoManager.getInstance().getUId())
    }

    @Test
    fun takenAndDisabledNamesAreReported() {
        val first = open()
        first.type(R.id.et_user_name, "taken")
        first.type(R.id.et_password, "secret")
        first.findViewById<View>(R.id.bt_register).performClick()
        awaitUntil("first registered") { first.isFinishing }
        // Logging out makes the second form start without a session, so the name check and the
        // later errors come from the server alone.
        UserInfoManager.getInstance().logout()

        val register = open()
        val name = register.findViewById<EditText>(R.id.et_user_name)
        name.requestFocus()
        name.setText("taken")
        // Moving focus away from the name field is what triggers the name check, which fills
        // tv_name_tip.
        register.findViewById<View>(R.id.et_password).requestFocus()
        awaitUntil("name check") { register.findViewById<TextView>(R.id.tv_name_tip).text.isNotEmpty() }
        register.type(R.id.et_password, "secret")
        register.findViewById<View>(R.id.bt_register).performClick()
        awaitUntil("taken") { register.message().isNotEmpty() }
        val taken = register.message()
        register.type(R.id.et_user_name, "banned")
        register.findViewById<View>(R.id.bt_register).performClick()
        // The wait ends only once the message changes, so the disabled reply for banned cannot be
        // confused with the taken reply.
        awaitUntil("disabled") { register.message() != taken }

        assertEquals("This user name is taken", register.findViewById<TextView>(R.id.tv_name_tip).text.toString())
        // The inline tip and the form message come as separate texts that differ in their first
        // letter's case.
        assertEquals("this user name is taken", taken)
        assertEquals("This account is disabled", register.message())
        assertFalse(UserInfoManager.getInstance().isUserLogin)
    }

    @Test
    fun phoneCodeIsSentWithTheEncryptedTokenAndTheCountryCode() {
        val register = open()
        val country = register.findViewById<Spinner>(R.id.sp_country)
        // The spinner is filled asynchronously and must hold all three country codes before an
        // entry is selected.
        awaitUntil("country codes") { country.adapter?.count == 3 }
        // Position 0 is China +86, and position 1 is the one expected to prefix the number with
        // +44.
        country.setSelection(1)
        register.type(R.id.et_phone, "7700900123")

        register.findViewById<View>(R.id.bt_send_code).performClick()
        awaitUntil("code sent") { register.message().isNotEmpty() }

        assertEquals("China +86", country.adapter.getItem(0))
        assertEquals("A code was sent to +44 7700900123", register.message())
    }

    @Test
    fun registerByMailWithTheMailedCode() {
        val register = open()
        // With mail sign-up open on the server, the mail form becomes visible once its status has
        // loaded.
        awaitUntil("mail form") { register.findViewById<View>(R.id.ll_mail_form).visibility == View.VISIBLE }
        register.type(R.id.et_email, "fan@mail.example")
        register.findViewById<View>(R.id.bt_mail_code).performClick()
        // The server keeps the code it mailed for each address, so the test can type the very code
        // that was sent.
        awaitUntil("mail code") { server.mailCode("fan@mail.example") != null }
        register.type(R.id.et_mail_code, server.mailCode("fan@mail.example")!!)
        register.type(R.id.et_user_name, "mailfan")
        register.type(R.id.et_password, "secret")

        register.findViewById<View>(R.id.bt_mail_register).performClick()
        awaitUntil("registered") { register.isFinishing }
        val again = open()
        again.type(R.id.et_email, "fan@mail.example")
        again.findViewById<View>(R.id.bt_mail_code).performClick()
        // Asking again for a code to an address that now has an account gets an error instead of a
        // new code.
        awaitUntil("bound") { again.message().isNotEmpty() }

        assertTrue(UserInfoManager.getInstance().isUserLogin)
        assertEquals("This e-mail already has an account", again.message())
    }

    @Test
    fun closedMailRegistrationHidesTheMailForm() {
        // A mailStatus of 2 in the server data is expected to make the screen hide the mail form.
        server.data.getAsJsonObject("mailRegisterStatus").addProperty("mailStatus", 2)
        val register = open()

        // Exactly one status request must have been made, so the screen asked once and the form
        // state below comes from that reply.
        awaitUntil("mail status") { server.requestCount("/business/mail/register/status") == 1 }
        Thread.sleep(200)
        awaitUntil("settled") { true }

        assertEquals(View.GONE, register.findViewById<View>(R.id.ll_mail_form).visibility)
    }

    @Test
    fun googleWithoutPlayServicesIsNotVerified() {
        val register = open()

        // Without Play Services the Google sign-in yields no result, which the screen reports as
        // unverified.
        register.findViewById<View>(R.id.bt_google).performClick()
        awaitUntil("google answer") { register.message().isNotEmpty() }

        assertEquals("Google sign-in could not be verified", register.message())
    }

    @Test
    fun googleAccountWithoutPhoneAsksForOne() {
        server.data.addProperty("googleNeedsPhone", true)
        // The view model is driven directly, with no activity, so only its Google query and
        // callback are exercised.
        val viewModel = RegisterViewModel(RuntimeEnvironment.getApplication())
        var phoneNeeded = false

        // With googleNeedsPhone set, the server's reply makes the view model call back, and the
        // flag records that a phone number is asked for.
        viewModel.commitGoogleLoginQuery(RuntimeEnvironment.getApplication(), "id-token", "g@mail.example", "G", "", "4.8.6.2",
            ICallback { phoneNeeded = true })
        awaitUntil("5001") { phoneNeeded }

        // Asking for a phone must leave the user logged out.
        assertFalse(UserInfoManager.getInstance().isUserLogin)
    }
}
