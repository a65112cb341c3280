/*
 * Walks the app's start path from launch to a match details screen and prints the visible text of
 * each step instead of asserting. After the launcher it taps the positive button of the dialogs
 * that show, the young-mode notice and the live-area dialog, visits each bottom tab, moves the
 * Matches tab's pager to its second page, taps the list that shows "Lakers", and prints the
 * details screen. The run fails only through a thrown exception or an awaitUntil timeout. The
 * helpers share one rule: only views and dialogs that are currently showing count.
 */
package com.example.app

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.ixnolia.sscore.module_ball.basketball.activity.BasketballMatchDetailsActivity
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchListHomeFragment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.example.app.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The README's start command: with the stand-in server running, starts the launcher activity that
 * the manifest names, agrees where the agreement is asked, and prints each screen that shows, with
 * its dialogs. Kept out of the default test run.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val server = startServer()
        println("stand-in server on 127.0.0.1:${server.port}, push socket on ${server.pushPort}")
        val app = RuntimeEnvironment.getApplication()
        // The launch intent comes from the package manager, and !! throws if the manifest names no
        // launcher.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher is loaded by class name; asSubclass throws if it is not a FragmentActivity.
        val launch = Robolectric.buildActivity(
            Class.forName(launcher.component!!.className).asSubclass(FragmentActivity::class.java), launcher
        ).setup().get()
        awaitUntil("the agreement or the main screen", 15_000) {
            shownDialogs().isNotEmpty() || shadowOf(launch).peekNextStartedActivity() != null
        }
        printScreen(launch)
        // tapPositive does nothing when no dialog is showing, so a launch that goes straight to
        // the main screen still goes on.
        tapPositive()
        awaitUntil("the main screen", 15_000) { shadowOf(launch).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
        awaitUntil("the main screen's first page", 15_000) { main.supportFragmentManager.fragments.isNotEmpty() }
        // The clock moves two seconds before the young-mode notice is waited for, as
        // MainActivityTest also does before that notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        awaitUntil("the young mode notice") { main.dialog("UserYoungModelDialogFragment") != null }
        printScreen(main)
        tapPositive()
        awaitUntil("the live area dialog") { main.dialog("LiveAreaModeDialogFragment") != null }
        printScreen(main)
        tapPositive()
        val tabs = main.findViewById<ViewGroup>(R.id.tab_layout)
        (1 until tabs.childCount).forEach {
            tabs.getChildAt(it).performClick()
            // The condition is true at once, so this is a single 50 ms looper pass that lets the
            // tab's fragment show before printing.
            awaitUntil("the tab") { true }
            printScreen(main)
        }
        tabs.getChildAt(1).performClick()
        val home = main.supportFragmentManager.fragments.first { it is MatchListHomeFragment }
        home.requireView().findViewById<ViewPager>(cn.ixnolia.sscore.module_ball.R.id.view_pager).currentItem = 1
        // The search runs again on every poll because the basketball page fills in later; it takes
        // the first child RecyclerView whose shown text contains "Lakers".
        val page = { home.childFragmentManager.fragments.map { it.view }.filterIsInstance<RecyclerView>().firstOrNull { texts(it).contains("Lakers") } }
        awaitUntil("the basketball matches") { page() != null }
        println("-> tapping \"Lakers\"")
        // The first row of that list is tapped.
        page()!!.getChildAt(0).performClick()
        val details = Robolectric.buildActivity(BasketballMatchDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The match details count as loaded once the home team's player name text is not empty.
        awaitUntil("the match details", 15_000) { details.getMBinding().actvMatchHomeTeamPlayerName.text.isNotEmpty() }
        printScreen(details)
        server.stop()
    }

    /**
     * getShownDialogs keeps every dialog shown so far in the test, so only the ones still showing
     * are kept.
     */
    private fun shownDialogs() = ShadowDialog.getShownDialogs().filter { it.isShowing }

    private fun tapPositive() {
        shownDialogs().lastOrNull()?.let {
            // button1 is the positive button of a platform or AppCompat alert dialog.
            val button = it.findViewById<TextView>(android.R.id.button1)
            println("-> tapping \"${button.text}\"")
            button.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun printScreen(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        println(texts(activity.window.decorView).joinToString(" | "))
        shownDialogs().forEach { println("dialog: " + texts(it.window!!.decorView).joinToString(" | ")) }
    }

    /**
     * Views are walked depth-first in child order, and any view that is not shown, because it or
     * an ancestor is hidden, adds nothing; for example, a group holding a hidden TextView and a
     * visible Button labelled "OK" gives ["OK"].
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
