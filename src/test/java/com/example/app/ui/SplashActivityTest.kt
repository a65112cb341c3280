/*
 * Drives SplashActivity under Robolectric through its startup paths: the user-agreement dialogs,
 * the stored splash advert with its skip countdown, and the choice of API host. JUnit builds a new
 * instance for each test, so each test gets its own server from startServer, which is running when
 * launch builds the activity and is stopped in tearDown. The helpers read the activity's started
 * intents through its shadow. awaitMain only peeks, which leaves the intent for startedMain to
 * consume and check that it names MainActivity. The assertions then read what startup stored in
 * AppSpUtils, DomainManage and BaseApp.
 */
package com.example.app.ui

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.company.lib_core.manager.DomainManage
import com.cyrorex.commonlib.BaseApp
import com.cyrorex.commonlib.forjava.utils.AppSpUtils
import com.example.app.R
import com.example.app.awaitUntil
import com.example.app.click
import com.example.app.dialog
import com.example.app.startServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import standin.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val server: StandInServer = startServer()

    @After
    fun tearDown() = server.stop()

    /**
     * setup() runs create, start, resume and visible, so the splash has begun its work before
     * launch returns.
     */
    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * Waits until the activity has queued any start; peeking leaves that intent in the queue for
     * startedMain.
     */
    private fun SplashActivity.awaitMain() = awaitUntil("main screen") { shadowOf(this).peekNextStartedActivity() != null }

    /**
     * Consumes the next started intent, so a second call sees the one after it; a null intent or
     * component gives false.
     */
    private fun SplashActivity.startedMain() =
        shadowOf(this).nextStartedActivity?.component?.className == MainActivity::class.java.name

    @Test
    fun firstLaunchAgreeChecksTheHostAndOpensTheMainScreen() {
        val splash = launch()
        awaitUntil("agreement dialog") { splash.dialog("UserAgreementNewDialogFragment") != null }

        splash.dialog("UserAgreementNewDialogFragment")!!.click()
        splash.awaitMain()

        assertTrue(splash.startedMain())
        assertTrue(splash.isFinishing)
        assertTrue(AppSpUtils.getInstance().isAgreement())
        assertEquals("127.0.0.1", DomainManage.getInstance()!!.currentDomainHost)
        assertEquals("127.0.0.1,localhost", AppSpUtils.getInstance().baseHostList)
        assertTrue(BaseApp.switchAnchor)
        assertEquals(arrayListOf(1, 2, 3, 10), BaseApp.raceTypes)
        assertEquals("guest", BaseApp.tAppNumber)
    }

    @Test
    fun disagreeingTwiceClosesTheApp() {
        val splash = launch()
        awaitUntil("agreement dialog") { splash.dialog("UserAgreementNewDialogFragment") != null }

        // Declining the first dialog brings up a second one. Declining that too must end the
        // activity with the agreement still unset, and the server must never see a request on the
        // heart/active path.
        splash.dialog("UserAgreementNewDialogFragment")!!.click(DialogInterface.BUTTON_NEGATIVE)
        awaitUntil("second dialog") { splash.dialog("UserAgreementSecondDialogFragment") != null }
        splash.dialog("UserAgreementSecondDialogFragment")!!.click(DialogInterface.BUTTON_NEGATIVE)

        assertTrue(splash.isFinishing)
        assertFalse(AppSpUtils.getInstance().isAgreement())
        assertEquals(0, server.requestCount("/business/heart/active"))
    }

    @Test
    fun storedAdvertCountsDownAndThenOpensTheMainScreen() {
        AppSpUtils.getInstance().setAgreement()
        // The stored advert is an image path, a flag and a link, joined by '#'. Here the flag is 0
        // and the link is empty, and only the countdown is checked.
        AppSpUtils.getInstance().splashAdvertUrl = "/images/open.png#0#"
        val splash = launch()
        val skip = splash.findViewById<TextView>(R.id.tv_jump_btn)

        // Reads the label five times and idles the main looper one second after each read. The
        // list therefore holds the label at 0 s through 4 s after launch, from Skip 5s down to
        // Skip 1s.
        val shown = (5 downTo 1).map {
            skip.text.toString().also { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        }
        splash.awaitMain()

        assertEquals(View.VISIBLE, skip.visibility)
        assertEquals(listOf("Skip 5s", "Skip 4s", "Skip 3s", "Skip 2s", "Skip 1s"), shown)
        assertTrue(splash.startedMain())
    }

    @Test
    fun advertLinkOpensAndSkipGoesToTheMainScreen() {
        AppSpUtils.getInstance().setAgreement()
        // With flag 1 and a link, a tap on the advert content starts an ACTION_VIEW intent for
        // that link. The skip button then opens the main screen without idling through the
        // countdown.
        AppSpUtils.getInstance().splashAdvertUrl = "/images/open.png#1#https://advert.example/open"
        val splash = launch()

        splash.findViewById<View>(R.id.ll_advert_content).performClick()
        // Consumed here so that startedMain later sees the MainActivity intent queued behind it.
        val link = shadowOf(splash).nextStartedActivity
        splash.findViewById<View>(R.id.tv_jump_btn).performClick()
        splash.awaitMain()

        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://advert.example/open", link.dataString)
        assertTrue(splash.startedMain())
    }

    @Test
    fun deadStoredHostFallsBackToTheStoredList() {
        AppSpUtils.getInstance().setAgreement()
        AppSpUtils.getInstance().baseHostCurrent = "127.0.0.2"
        AppSpUtils.getInstance().baseHostList = "127.0.0.1"
        val splash = launch()

        splash.awaitMain()

        assertEquals("127.0.0.1", AppSpUtils.getInstance().baseHostCurrent)
        assertEquals("127.0.0.1", DomainManage.getInstance()!!.currentDomainHost)
        assertTrue(splash.startedMain())
    }

    @Test
    fun noHostAnsweringFallsBackOnceAndStillOpensTheMainScreen() {
        AppSpUtils.getInstance().setAgreement()
        // With the server stopped no host answers, yet the main screen must still open, and only
        // once.
        server.stop()
        val splash = launch()

        splash.awaitMain()
        // Idling, then a real 1.5 s sleep that gives other threads time, then idling again lets
        // the remaining probes finish and log before they are counted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        Thread.sleep(1500)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        // The built-in hosts are probed batch by batch: each one that is not adopted fails once.
        val failed = ShadowLog.getLogsForTag("HttpResultObserver")
            .mapNotNull { Regex("[\\w-]+(\\.[\\w-]+)*\\.example").find(it.msg)?.value }
            .filter { it != AppSpUtils.getInstance().baseHostCurrent }
        assertTrue(splash.startedMain())
        assertNull(shadowOf(splash).nextStartedActivity)
        // Even with no host answering, some host is still adopted and stored.
        assertTrue(AppSpUtils.getInstance().baseHostCurrent.isNotEmpty())
        assertEquals(18, failed.size)
        // The set having the same size as the list means no host failed twice.
        assertEquals(18, failed.toSet().size)
    }
}
