package com.example.app

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.cyrorex.commonlib.forjava.utils.AppSpUtils
import com.example.app.ui.MainActivity
import com.example.app.ui.SplashActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.StandInServer
import java.time.Duration

private var ports = 0 to 0

/**
 * Starts the stand-in server and points the app's host settings at it, as the host settings screen
 * saves them. The ports stay the same for the tests that share a process, as the app's domain does.
 */
fun startServer(): StandInServer = StandInServer(ports.first, ports.second).start().also {
    ports = it.port to it.pushPort
    AppSpUtils.getInstance().protocol = "http"
    AppSpUtils.getInstance().ip = "127.0.0.1"
    AppSpUtils.getInstance().port = it.port.toString()
    AppSpUtils.getInstance().baseHostCurrent = "127.0.0.1"
}

/** Runs the main looper, with its clock, until the condition holds. */
fun awaitUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        Thread.sleep(10)
    }
    fail("timed out waiting for $what")
}

/** A later launch (agreement given, no advert): the splash, then the main screen it opens. */
fun launchMainController(): ActivityController<MainActivity> {
    AppSpUtils.getInstance().setAgreement()
    val splashController = Robolectric.buildActivity(SplashActivity::class.java).setup()
    val splash = splashController.get()
    awaitUntil("the main screen") { shadowOf(splash).peekNextStartedActivity() != null }
    val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
    splashController.pause().stop().destroy()
    awaitUntil("the main screen's page") { main.get().supportFragmentManager.fragments.isNotEmpty() }
    return main
}

fun launchMain(): MainActivity = launchMainController().get()

/** Registers a new user on the server through the app's API and logs them in, as the register screen does. */
fun loginNewUser(name: String) {
    val registered = com.company.lib_core.network.ApiModel.getApiCore()
        .queryNameRegister(name, com.tencent.smtt.utils.Md5Utils.getMD5("secret"), null, null, null).blockingFirst()
    com.company.lib_core.manager.UserInfoManager.getInstance().login(registered.data)
}

/** The alert dialog of the dialog fragment with this tag, if it shows. */
fun FragmentActivity.dialog(tag: String) =
    ((supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog as AlertDialog?)?.takeIf { it.isShowing }

fun AlertDialog.click(which: Int = DialogInterface.BUTTON_POSITIVE) {
    getButton(which).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
