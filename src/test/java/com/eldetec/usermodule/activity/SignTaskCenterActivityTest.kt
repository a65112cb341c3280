/*
 * Robolectric tests that drive SignTaskCenterActivity against the local server. Each test launches
 * the main screen through the splash, logs in a freshly registered user or leaves the app logged
 * out, opens the task center, and polls the main looper until an adapter reaches an exact row
 * count before asserting. The tests cover three things: the two task lists loading and then
 * reloading on a pull, the error view shown when nothing can load without a user, and what the
 * task button does when logged out compared with logged in.
 */
package com.eldetec.usermodule.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.ixnolia.sscore.module_im.anchor.fragment.AnchorMainFragment
import com.company.lib_core.manager.UserInfoManager
import com.cyrorex.commonlib.BaseApp
import com.eldetec.usermodule.R
import com.example.app.awaitUntil
import com.example.app.launchMain
import com.example.app.launchMainController
import com.example.app.loginNewUser
import com.example.app.startServer
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class SignTaskCenterActivityTest {

    /**
     * JUnit builds a new test instance for every test method, so each test starts its own server
     * through startServer, which also points the app's saved host settings at it; tearDown stops
     * it.
     */
    private val server: StandInServer = startServer()

    @After
    fun tearDown() = server.stop()

    /** The pull that the refresh layout reports (its spinner animation does not run here). */
    private fun SmartRefreshLayout.pullDown() {
        // The refresh layout's first child is taken as the SwipeRefreshLayout it wraps; the cast
        // throws if the layout holds anything else there.
        val swipe = getChildAt(0) as SwipeRefreshLayout
        // The listener is read from the private field by reflection, and calling onRefresh on it
        // starts the same reload a finished drag would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * setup() takes the activity through create, start, resume and visible before it is returned.
     */
    private fun open() = Robolectric.buildActivity(SignTaskCenterActivity::class.java).setup().get()

    /**
     * Titles come from the adapter's data list, which must be a SignTaskCenterAdapter or the cast
     * throws.
     */
    private fun SignTaskCenterActivity.titles(list: Int) =
        (findViewById<RecyclerView>(list).adapter as SignTaskCenterAdapter).data.map { it.title }

    /**
     * The count must match exactly, and awaitUntil fails after its default ten seconds; adapter!!
     * throws if no adapter is set yet.
     */
    private fun SignTaskCenterActivity.awaitRows(list: Int, rows: Int) =
        awaitUntil("$rows tasks") { findViewById<RecyclerView>(list).adapter!!.itemCount == rows }

    @Test
    fun tasksLoadIntoTheirTwoListsAndPullToRefreshReloads() {
        launchMain()
        loginNewUser("tasker")
        val center = open()
        center.awaitRows(R.id.recycler_view_integral, 1)
        val withoutNews = center.titles(R.id.recycler_view_integral)

        // The flag is set before the pull, so the reload is expected to put the article and
        // expert-pick tasks ahead of the chat task, giving three rows.
        BaseApp.switchNews = true
        center.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).pullDown()
        center.awaitRows(R.id.recycler_view_integral, 3)

        // A user registered a moment ago is expected at level 1 with zero growth and zero
        // signed-in days.
        assertEquals("Lv.1 · growth 0", center.findViewById<TextView>(R.id.user_info_view).text.toString())
        assertEquals("Signed in 0 days in a row", center.findViewById<TextView>(R.id.sign_day_view).text.toString())
        assertEquals(listOf("Watch a live stream", "Share the app", "Open a red packet"), center.titles(R.id.recycler_view))
        assertEquals(listOf("Chat in a live room"), withoutNews)
        assertEquals(listOf("Read an article", "Buy an expert pick", "Chat in a live room"), center.titles(R.id.recycler_view_integral))
    }

    @Test
    fun failedLoadShowsTheErrorViewAndLoginReloads() {
        launchMain()
        val center = open()
        // The error container is found as the parent of tv_status; the safe calls let the poll run
        // while that view is not yet in the layout.
        awaitUntil("error view") { (center.findViewById<View>(R.id.tv_status)?.parent as View?)?.visibility == View.VISIBLE }

        // Nothing is pulled here: logging in alone is expected to reload the list.
        loginNewUser("late")
        center.awaitRows(R.id.recycler_view, 3)

        // Once the rows arrive, the error container is expected to be hidden with GONE.
        assertEquals(View.GONE, (center.findViewById<View>(R.id.tv_status).parent as View).visibility)
    }

    @Test
    fun tappedTaskOpensLoginOrShowsItsMainTab() {
        val controller = launchMainController()
        val main = controller.get()
        val tabs = main.findViewById<android.view.ViewGroup>(com.example.app.R.id.tab_layout)
        // The third tab is selected first, so the later intent's tabIndex 0 has to move the main
        // screen away from it.
        tabs.getChildAt(2).performClick()
        loginNewUser("doer")
        val center = open()
        center.awaitRows(R.id.recycler_view, 3)
        // The logout comes after the rows are loaded, so the first button tap sees no user.
        UserInfoManager.getInstance().logout()
        center.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).findViewById<View>(R.id.bt_task_go).performClick()
        // The intent is taken from the task center, where the logged-out tap records the login
        // screen.
        val login = shadowOf(center).nextStartedActivity

        loginNewUser("doer2")
        center.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).findViewById<View>(R.id.bt_task_go).performClick()
        // The logged-in tap's intent is recorded on the main screen, not on the task center.
        val again = shadowOf(main).nextStartedActivity

        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertTrue(center.isFinishing)
        // The expected intent asks for tab 0 with pagerShow false.
        assertEquals(0, again.getIntExtra("tabIndex", -1))
        assertEquals(false, again.getBooleanExtra("pagerShow", true))
        // newIntent hands the intent to the running main screen instead of building a new one;
        // idling then lets the tab switch commit.
        controller.newIntent(again)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.first { it is AnchorMainFragment }.isVisible)
    }
}
