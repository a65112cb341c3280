/*
 * Robolectric tests of the anchor tab shown in the main screen and of the anchor details screen,
 * run against the server from startServer. Each test gets its own server, and tearDown stops it
 * after the test. anchorTab launches the main activity and finds the AnchorMainFragment root view.
 * The tests then poll with awaitUntil, because columns, anchors and follow state arrive
 * asynchronously. Tests shape the server's answers by editing its data JSON before the screen asks
 * for it.
 */
package cn.ixnolia.sscore.module_im.anchor

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.ixnolia.sscore.module_im.R
import cn.ixnolia.sscore.module_im.anchor.activity.AnchorDetailsActivity
import cn.ixnolia.sscore.module_im.anchor.fragment.AnchorMainFragment
import com.eldetec.usermodule.activity.LoginActivity
import com.eldetec.usermodule.activity.RegisterActivity
import com.eldetec.usermodule.activity.SignTaskCenterActivity
import com.example.app.awaitUntil
import com.example.app.launchMain
import com.example.app.loginNewUser
import com.example.app.startServer
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonElement
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class AnchorTabTest {

    /**
     * JUnit builds a new instance for every test, so this field starts a separate server per test;
     * tearDown must stop it or the next test's server would start beside it.
     */
    private val server: StandInServer = startServer()

    @After
    fun tearDown() = server.stop()

    /**
     * Returns the activity paired with the fragment's root view, so tests can check intents on the
     * activity and views in the tab; first throws if no AnchorMainFragment is attached yet.
     */
    private fun anchorTab() = launchMain().let { main ->
        main to main.supportFragmentManager.fragments.first { it is AnchorMainFragment }.requireView()
    }

    /**
     * Collects, depth first and in child order, the text of every TextView under this view,
     * buttons included since they are TextViews; other leaf views add nothing. For example, two
     * anchor rows of three labels each give six strings.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun serverColumnsBecomeTabsOverTheirAnchorLists() {
        val (_, tab) = anchorTab()
        // The ViewPager's first child is taken as the first column's RecyclerView; the safe cast
        // gives null until the page exists, so the wait keeps polling until two rows are laid out.
        awaitUntil("anchors of the first column") {
            (tab.findViewById<ViewPager>(R.id.view_pager).getChildAt(0) as RecyclerView?)?.childCount == 2
        }

        // The TabLayout sits two levels down, as the first child of fl_tab's first child; the
        // casts throw if that nesting changes.
        val tabs = tab.findViewById<View>(R.id.fl_tab).let { (it as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup }
            .getChildAt(0) as TabLayout
        assertEquals(listOf("Hot", "Football", "Basketball"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Each anchor row yields name, title and live status, so two rows give these six strings
        // in layout order.
        assertEquals(listOf("Lina", "Derby night, live", "Live now", "Marco", "Cup final talk", "Offline"),
            tab.findViewById<ViewPager>(R.id.view_pager).getChildAt(0).texts())
    }

    @Test
    fun noColumnsShowTheEmptyStateAndRetryLoadsAgain() {
        // Removing the columns key makes the server answer with none, and the removed element is
        // kept so the same columns can be put back for the retry.
        val columns: JsonElement = server.data.remove("columns")
        val (_, tab) = anchorTab()
        awaitUntil("empty state") { tab.findViewById<View>(R.id.tv_status)?.isShown == true }
        val empty = tab.findViewById<TextView>(R.id.tv_status).text.toString()

        // The columns must be restored before the retry click, or the reload would find the empty
        // state again.
        server.data.add("columns", columns)
        tab.findViewById<Button>(R.id.bt_status_retry).performClick()
        // fl_tab holding exactly one child is the sign that the tabs were built from the reloaded
        // columns.
        awaitUntil("tabs") { (tab.findViewById<View>(R.id.fl_tab) as android.view.ViewGroup).childCount == 1 }

        assertEquals("Nothing here yet", empty)
        assertEquals(false, tab.findViewById<View>(R.id.tv_status).isShown)
    }

    @Test
    fun loggedOutOffersLoginAndRegisterLoggedInTheSignInCenter() {
        val (main, tab) = anchorTab()
        tab.findViewById<View>(R.id.tv_login_btn).performClick()
        // nextStartedActivity hands out started intents one by one in order, so reading it right
        // after each click ties each intent to its button.
        val login = shadowOf(main).nextStartedActivity
        tab.findViewById<View>(R.id.tv_register_btn).performClick()
        val register = shadowOf(main).nextStartedActivity

        loginNewUser("tab-user")
        // onResume is called by hand so the fragment reads the new login state again; after that
        // the login button is expected to be GONE and the sign-in area to open the sign-task
        // center.
        main.supportFragmentManager.fragments.first { it is AnchorMainFragment }.onResume()
        tab.findViewById<View>(R.id.fl_sign_in_content).performClick()

        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals(RegisterActivity::class.java.name, register.component!!.className)
        assertEquals(View.GONE, tab.findViewById<View>(R.id.tv_login_btn).visibility)
        assertEquals(SignTaskCenterActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun followingTwiceShowsFollowedThenNotFollowed() {
        launchMain()
        loginNewUser("fan")
        // The details screen for anchor id 1004 is built directly from an intent rather than
        // reached through the tab, after a user is logged in so that following is allowed.
        val details = Robolectric.buildActivity(
            AnchorDetailsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AnchorDetailsActivity::class.java).putExtra(AnchorDetailsActivity.KEY_ID, "1004")
        ).setup().get()
        val follow = details.findViewById<Button>(R.id.bt_follow)
        // Waiting for the name guarantees the server's details, follow state included, have loaded
        // before the button's starting text is read.
        awaitUntil("anchor details") { details.findViewById<TextView>(R.id.tv_anchor_name).text == "Jun" }
        val before = follow.text.toString()

        follow.performClick()
        awaitUntil("followed") { follow.text == "Followed" }
        // The tip is read while the anchor is followed, from the live fragment inside the details
        // screen.
        val tip = details.anchorLiveFragment!!.requireView().findViewById<TextView>(R.id.tv_live_status).text.toString()
        follow.performClick()
        awaitUntil("not followed") { follow.text == "Follow" }

        assertEquals("Follow", before)
        assertEquals("You will be told when this anchor goes live", tip)
        // The fan count is read after the second click, so it shows the count once following has
        // been undone.
        assertEquals("2100 fans", details.findViewById<TextView>(R.id.tv_anchor_fans).text.toString())
    }
}
