/*
 * Robolectric tests of MainActivity, each launched through launchMain against the local server.
 * They cover the bottom tabs and the fragments they show, the anchor switch, the app events that
 * restart or close the screen, the push socket's entry, reward messages and reconnection, the
 * online timer, IM login and logout, and the start-up dialogs. Results come from intents
 * Robolectric records, from toasts and dialogs, and from the entries and request counts the server
 * keeps. Looper idling moves the clock, so the timed behaviour runs without waiting in real time.
 */
package com.example.app.ui

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.ixnolia.sscore.module_ball.comball.activity.LanguageChangedEvent
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchListHomeFragment
import cn.ixnolia.sscore.module_ball.football.fragment.OnWebSocketConnectedEvent
import cn.ixnolia.sscore.module_im.anchor.fragment.AnchorMainFragment
import com.company.lib_core.IMLoginEvent
import com.company.lib_core.TaskEvent
import com.company.lib_core.view.PageSlideDownEvent
import com.company.lib_core.view.PageSlideUpEvent
import com.cyrorex.commonlib.forjava.bus.RxBus
import com.cyrorex.commonlib.forjava.utils.AppSpUtils
import com.cyrorex.commonlib.forjava.utils.util.SizeUtils
import com.eldetec.usermodule.fragment.MoreNavigationFragment
import com.example.app.ExitAppEvent
import com.example.app.R
import com.example.app.awaitUntil
import com.example.app.click
import com.example.app.dialog
import com.example.app.launchMain
import com.example.app.launchMainController
import cn.ixnolia.sscore.module_im.im.config.IMClient
import io.openim.android.sdk.listener.OnBase
import com.example.app.startServer
import com.example.app.view.MainPageBottomTabItem
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * A new test instance per test method gives each test its own server, which tearDown stops.
     */
    private val server: StandInServer = startServer()

    @After
    fun tearDown() = server.stop()

    private fun MainActivity.tabs() = findViewById<ViewGroup>(R.id.tab_layout)

    /**
     * Returns the classes of the visible fragments in the fragment manager's order.
     */
    private fun MainActivity.shown() = supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass }

    /**
     * Only dialogs still showing count; a dialog without an AppCompat title view is skipped.
     */
    private fun dialogTitles() = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString() }

    /**
     * idleFor moves the looper's clock and runs the tasks that fall due; idle(0) runs only what is
     * already pending.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun bottomTabsShowTheirPages() {
        val main = launchMain()

        val titles = (0 until main.tabs().childCount).map {
            ((main.tabs().getChildAt(it) as ViewGroup).getChildAt(1) as TextView).text.toString()
        }
        val first = main.shown()
        main.tabs().getChildAt(1).performClick()
        idle(0)
        val second = main.shown()
        main.tabs().getChildAt(2).performClick()
        idle(0)

        assertEquals(listOf("Anchors", "Matches", "Mine"), titles)
        assertEquals(listOf(AnchorMainFragment::class.java), first)
        assertEquals(listOf(MatchListHomeFragment::class.java), second)
        assertEquals(listOf(MoreNavigationFragment::class.java), main.shown())
    }

    @Test
    fun withTheAnchorSwitchOffTheMatchTabComesFirstAndATaskSelectsTheTabOfItsIndex() {
        // The switches response is changed before launch, so the app starts without the anchor
        // tab.
        server.data.getAsJsonObject("switches").addProperty("anchor", false)

        val controller = launchMainController()
        val main = controller.get()
        val first = main.shown()
        RxBus.getDefault().post(TaskEvent(2, true))
        // The TaskEvent makes the main screen start an intent, which newIntent hands back to the
        // same screen; with only two tabs, task index 2 is expected to select tab 1, the Mine
        // page.
        controller.newIntent(shadowOf(main).nextStartedActivity)
        idle(0)

        assertEquals(2, main.tabs().childCount)
        assertEquals(listOf(MatchListHomeFragment::class.java), first)
        assertEquals(1, (main.tabs() as MainPageBottomTabItem).selectIndex)
        assertEquals(listOf(MoreNavigationFragment::class.java), main.shown())
    }

    @Test
    fun slideEventsMoveTheBottomBar() {
        val main = launchMain()

        RxBus.getDefault().post(PageSlideDownEvent())
        idle(1)
        val down = main.tabs().translationY
        RxBus.getDefault().post(PageSlideUpEvent())
        idle(1)

        // After one second of clock, a slide down is expected to push the bar 60 dp down, and a
        // slide up to bring it back to 0.
        assertEquals(SizeUtils.dp2px(60f).toFloat(), down)
        assertEquals(0f, main.tabs().translationY)
    }

    @Test
    fun appEventsRestartOrCloseTheMainScreen() {
        val main = launchMain()

        RxBus.getDefault().post(TaskEvent(1, true))
        // Each nextStartedActivity removes the intent it returns, so each read gets the intent
        // from the event just before it.
        val task = shadowOf(main).nextStartedActivity
        RxBus.getDefault().post(LanguageChangedEvent())
        val language = shadowOf(main).nextStartedActivity
        main.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))
        // Idling lets the registered receiver handle the time-zone broadcast.
        shadowOf(Looper.getMainLooper()).idle()
        val timeZone = shadowOf(main).nextStartedActivity
        RxBus.getDefault().post(ExitAppEvent())

        assertEquals(1, task.getIntExtra("tabIndex", -1))
        assertTrue(task.getBooleanExtra("pagerShow", false))
        assertEquals(3, language.getIntExtra("tabIndex", -1))
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, language.flags)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, timeZone.flags)
        // The time-zone restart sets the same task flags as the language restart but carries no
        // tabIndex.
        assertFalse(timeZone.hasExtra("tabIndex"))
        assertTrue(main.isFinishing)
    }

    @Test
    fun loginExpiredShowsItsDialog() {
        launchMain()

        // A true posted under the key "403" is expected to bring up the login-expired dialog
        // within one second of clock.
        LiveEventBus.get("403", Boolean::class.java).post(true)
        idle(1)

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Your login has expired. Please log in again.",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun pushSocketEntersAndShowsTaskRewards() {
        var connected = false
        // The subscription is made before launch so that the first connection event cannot be
        // missed.
        RxBus.getDefault().toObservable(OnWebSocketConnectedEvent::class.java).subscribe { connected = true }
        val main = launchMain()
        awaitUntil("push socket entry") { connected && server.entries.isNotEmpty() }

        // Second argument 3 is expected to give the share reward toast; 1 with a third argument of
        // 4 is expected to give a dialog titled for day 4.
        server.pushTask("", 3, 0)
        awaitUntil("share reward toast") { ShadowToast.getTextOfLatestToast() != null }
        val share = ShadowToast.getTextOfLatestToast()
        server.pushTask("", 1, 4)
        awaitUntil("sign reward dialog") { dialogTitles().contains("Signed in on day 4") }

        // single() also requires that exactly one entry arrived, so the socket did not reconnect
        // during the test.
        val entry = server.entries.single()
        assertEquals(AppSpUtils.getInstance().deviceId, entry.deviceId)
        assertEquals("android", entry.deviceType)
        // The domain matches the saved host that startServer set.
        assertEquals("127.0.0.1", entry.domain)
        assertEquals("+0.5coins+5points", share)
        assertFalse(main.isFinishing)
    }

    @Test
    fun taskRewardToastsKeepTheSpacesOfTheirStrings() {
        launchMain()
        awaitUntil("push socket entry") { server.entries.isNotEmpty() }

        server.pushTask("", 4, 0)
        awaitUntil("chat reward toast") { ShadowToast.getTextOfLatestToast() != null }
        val chat = ShadowToast.getTextOfLatestToast()
        server.pushTask("", 8, 0)
        // A toast is already showing here, so the wait is for the text to change rather than to
        // become non-null.
        awaitUntil("online reward toast") { ShadowToast.getTextOfLatestToast() != chat }

        assertEquals("Reward for chatting: +5points", chat)
        assertEquals("Online for 20 minutes: +1coins", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun networkChangeReconnectsTheDroppedPushSocket() {
        val main = launchMain()
        awaitUntil("push socket entry") { server.entries.size == 1 }

        server.dropPushSockets()
        // The 300 ms is real time, in which the dropped socket can close before the broadcast asks
        // the app to reconnect.
        Thread.sleep(300)
        main.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        awaitUntil("second entry") { server.entries.size == 2 }
    }

    @Test
    fun onlineTimerAsksTheServerEveryThirtySeconds() {
        launchMain()

        // After 32 seconds of clock exactly one /business/system/main request is expected, and
        // after 30 more exactly two.
        idle(32)
        awaitUntil("first check") { server.requestCount("/business/system/main") == 1 }
        idle(30)
        awaitUntil("second check") { server.requestCount("/business/system/main") == 2 }
    }

    /**
     * The count is returned only if the callback runs before the call returns; an error, or a
     * callback that has not run yet, leaves null.
     */
    private fun unreadCount(): String? {
        var count: String? = null
        IMClient.getTotalUnreadMsgCount(object : OnBase<String> {
            override fun onError(code: Int, error: String?) {}
            override fun onSuccess(data: String?) {
                count = data
            }
        })
        return count
    }

    @Test
    fun imLogsInAsTheGuestAndOutWithTheMainScreen() {
        var imLogin = false
        RxBus.getDefault().toObservable(IMLoginEvent::class.java).subscribe { imLogin = true }

        val controller = launchMainController()
        // The unread-message request is taken as the sign that start-up finished before the IM
        // count is read.
        awaitUntil("system message count") { server.requestCount("/business/message/system/unread") > 0 }
        val loggedInCount = unreadCount()
        controller.pause().stop().destroy()

        assertTrue(imLogin)
        assertEquals("0", loggedInCount)
        // Once the main screen is destroyed, the IM count is expected to give null.
        assertEquals(null, unreadCount())
    }

    @Test
    fun youngModeNoticeThenLiveAreaModeAfterStart() {
        val main = launchMain()
        idle(2)
        awaitUntil("young mode notice") { main.dialog("UserYoungModelDialogFragment") != null }

        // click taps the positive button and idles, and only then is the live-area dialog
        // expected.
        main.dialog("UserYoungModelDialogFragment")!!.click()
        awaitUntil("live area dialog") { main.dialog("LiveAreaModeDialogFragment") != null }

        assertEquals(1, server.requestCount("/business/version/check"))
        assertEquals(1, server.requestCount("/business/advert/banner"))
        // The splash advert is stored as one string joining its image path, a number and its link
        // with '#'.
        assertEquals("/images/open_advert.png#1#https://advert.example/open", AppSpUtils.getInstance().splashAdvertUrl)
        assertEquals("All live streams are shown.",
            main.dialog("LiveAreaModeDialogFragment")!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
