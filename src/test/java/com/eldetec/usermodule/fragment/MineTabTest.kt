/*
 * Robolectric tests for the Mine tab, MoreNavigationFragment, and for the screens it opens: login,
 * report center, host settings, company information, and the time-zone and language choices.
 * mineTab taps the last bottom tab and returns the fragment's view, and choose taps a row of the
 * newest AlertDialog's list. The tests read outcomes from intents Robolectric records, from
 * AppSpUtils settings, from RxBus events, and from requests counted by the server that each test
 * starts and stops.
 */
package com.eldetec.usermodule.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.company.lib_core.UserLogoutEvent
import com.company.lib_core.manager.UserInfoManager
import com.company.lib_core.utils.TimeZoneUtils
import com.cyrorex.commonlib.forjava.bus.RxBus
import com.cyrorex.commonlib.forjava.utils.AppSpUtils
import com.eldetec.usermodule.R
import com.eldetec.usermodule.activity.ConfigureChangerActivity
import com.eldetec.usermodule.activity.LoginActivity
import com.eldetec.usermodule.activity.ReportCenterActivity
import com.example.app.awaitUntil
import com.example.app.launchMain
import com.example.app.loginNewUser
import com.example.app.startServer
import com.example.app.ui.MainActivity
import com.example.app.ui.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class MineTabTest {

    private val server: StandInServer = startServer()

    @After
    fun tearDown() = server.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun MainActivity.mineTab(): View {
        // The last child of the tab bar is the Mine tab; idling commits the fragment switch before
        // the lookup, and first throws if no MoreNavigationFragment is attached.
        findViewById<ViewGroup>(com.example.app.R.id.tab_layout).let { it.getChildAt(it.childCount - 1).performClick() }
        idle()
        return supportFragmentManager.fragments.first { it is MoreNavigationFragment }.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun choose(position: Int) {
        // The cast throws unless the newest dialog is an AlertDialog.
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // A row view is built for the position because performItemClick needs one; idling
        // afterwards runs whatever the choice posts, such as a restart.
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
        idle()
    }

    @Test
    fun mineTabOpensItsScreensAndLogsOut() {
        val main = launchMain()
        val mine = main.mineTab()
        // The logged-out state is captured before any tap: tv_login is expected visible and
        // tv_logout gone.
        val loggedOut = listOf(R.id.tv_login, R.id.tv_logout).map { mine.findViewById<View>(it).visibility }
        mine.findViewById<View>(R.id.tv_login).performClick()
        // Every nextStartedActivity call removes the intent it returns, so each tap below reads
        // only its own intent.
        val login = shadowOf(main).nextStartedActivity
        mine.findViewById<View>(R.id.tv_report_center).performClick()
        val report = shadowOf(main).nextStartedActivity
        mine.findViewById<View>(R.id.tv_host_settings).performClick()
        val host = shadowOf(main).nextStartedActivity

        loginNewUser("minefan")
        val name = mine.text(R.id.tv_user_name)
        var loggedOutEvent = false
        // The subscription is made before the logout tap so that the event cannot be missed.
        RxBus.getDefault().toObservable(UserLogoutEvent::class.java).subscribe { loggedOutEvent = true }
        mine.findViewById<View>(R.id.tv_logout).performClick()

        assertEquals(listOf(View.VISIBLE, View.GONE), loggedOut)
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals(ReportCenterActivity::class.java.name, report.component!!.className)
        assertEquals(ConfigureChangerActivity::class.java.name, host.component!!.className)
        assertEquals("minefan", name)
        assertTrue(loggedOutEvent)
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.tv_login).visibility)
    }

    @Test
    fun reportCenterShowsItsLabelsAndContacts() {
        launchMain()
        val report = Robolectric.buildActivity(ReportCenterActivity::class.java).setup().get()
        val root = report.window.decorView

        // The labels are still read from the decor view after the back tap, which is expected to
        // finish the screen.
        report.findViewById<View>(R.id.aciv_back).performClick()

        assertEquals("How to report：", root.text(R.id.tv_title1))
        assertEquals("1.**Illegal content**：content that breaks the law, such as gambling or fraud", root.text(R.id.tv_title3))
        assertEquals("E-mail：report@mail.example", root.text(R.id.tv_email))
        assertEquals("Report or complaint phone：0000-00000000000", root.text(R.id.tv_phone_number))
        assertTrue(report.isFinishing)
    }

    @Test
    fun hostSettingsSaveOnADoubleTapAndRestartTheApp() {
        launchMain()
        val host = Robolectric.buildActivity(ConfigureChangerActivity::class.java).setup().get()
        // The fields are expected to show what startServer saved: the protocol, the loopback host
        // and the server's port.
        val shown = listOf(R.id.et_protocol, R.id.et_ip, R.id.et_port).map { host.findViewById<EditText>(it).text.toString() }
        host.findViewById<View>(R.id.bt_test).performClick()
        val preset = host.findViewById<EditText>(R.id.et_ip).text.toString()
        // The fields are filled in again with the server's own values so that the restarted app
        // reaches the same server.
        host.findViewById<EditText>(R.id.et_protocol).setText("http")
        host.findViewById<EditText>(R.id.et_ip).setText("127.0.0.1")
        host.findViewById<EditText>(R.id.et_port).setText(server.port.toString())
        AppSpUtils.getInstance().baseHostCurrent = ""

        host.findViewById<View>(R.id.tv_changer).performClick()
        val afterOneTap = AppSpUtils.getInstance().baseHostCurrent
        host.findViewById<View>(R.id.tv_changer).performClick()
        val exit = runCatching { withoutExit { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000)) } }

        assertEquals(listOf("http", "127.0.0.1", server.port.toString()), shown)
        assertEquals("192.168.4.7", preset)
        assertEquals("", afterOneTap)
        assertEquals("127.0.0.1", AppSpUtils.getInstance().baseHostCurrent)
        assertEquals(server.port.toString(), AppSpUtils.getInstance().port)
        assertTrue(exit.exceptionOrNull().toString(), exit.exceptionOrNull() is ExitBlocked)
        // Besides exiting, the app is expected to start the splash screen.
        val restart = shadowOf(host).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        val pings = server.requestCount("/business/heart/active")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, restart).setup().get()
        awaitUntil("the restarted app's main screen") { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(pings + 1, server.requestCount("/business/heart/active"))
    }

    /**
     * A private exception type lets the test tell its own refusal of exit apart from any other
     * SecurityException.
     */
    private class ExitBlocked : SecurityException()

    /** Runs the block with System.exit refused, so the app's restart cannot end the test process. */
    @Suppress("DEPRECATION")
    private fun withoutExit(block: () -> Unit) {
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            // Every permission check is allowed, so only exit is refused while the block runs.
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) = throw ExitBlocked()
        })
        try {
            block()
        } finally {
            // The previous manager is restored in finally, even when the block throws, so later
            // tests run with the JVM's usual manager.
            System.setSecurityManager(previous)
        }
    }

    @Test
    fun companyInformationShowsTheAppAndOpensTheIcpLink() {
        val main = launchMain()
        val mine = main.mineTab()

        // The company-information views use module_im's resource ids even though they sit in the
        // Mine tab's view.
        mine.findViewById<View>(cn.ixnolia.sscore.module_im.R.id.tv_icp).performClick()

        assertEquals("软件名称：Sports Score", mine.text(cn.ixnolia.sscore.module_im.R.id.tv_app_name))
        assertEquals("版本：V4.8.6.2(25081101)", mine.text(cn.ixnolia.sscore.module_im.R.id.tv_app_version))
        assertEquals("https://beian.miit.gov.cn/#/home", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun languageAndTimeZoneRestartOnTheMineTab() {
        val main = launchMain()
        main.mineTab().findViewById<View>(R.id.tv_time_zone).performClick()
        choose(1)
        val zoneRestart = shadowOf(main).nextStartedActivity
        main.mineTab().findViewById<View>(R.id.tv_language).performClick()
        // Row 0 of the language list is expected to pick Chinese, which the rebuilt tab shows as
        // "语言：中文".
        choose(0)
        val languageRestart = shadowOf(main).nextStartedActivity

        // The restart is simulated by building a new MainActivity from the recorded language
        // intent, which carries tabIndex 3; the test then waits until the Mine fragment is visible
        // on it.
        val restarted = Robolectric.buildActivity(MainActivity::class.java, languageRestart).setup().get()
        awaitUntil("restarted page") { restarted.supportFragmentManager.fragments.any { it is MoreNavigationFragment && it.isVisible } }
        val mine = restarted.supportFragmentManager.fragments.first { it is MoreNavigationFragment }.requireView()

        assertEquals("Asia/Shanghai", TimeZoneUtils.getAppTimeZone().id)
        // A time-zone change restarts with CLEAR_TASK and NEW_TASK set together.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, zoneRestart.flags)
        assertEquals(3, languageRestart.getIntExtra("tabIndex", -1))
        assertEquals("语言：中文", mine.text(R.id.tv_language))
        assertTrue(mine.text(R.id.tv_time_zone).startsWith("时区：Asia/Shanghai "))
    }
}
