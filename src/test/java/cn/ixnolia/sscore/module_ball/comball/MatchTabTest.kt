/*
 * Robolectric tests cover the main screen's match tab against a per-test server whose data some
 * tests edit before launching. matchTab launches the main activity, taps the tab at child index 1
 * and waits for a visible MatchListHomeFragment. That fragment's pages are child fragments whose
 * arguments carry a sportId and whose view is a RecyclerView. page finds a page by sport, rows
 * reads each row's texts without the first, and show switches the pager. The filter test swaps
 * RxJava's computation scheduler for a TestScheduler so the collapse delay can be advanced by
 * hand. tearDown resets that hook before stopping the server.
 */
package cn.ixnolia.sscore.module_ball.comball

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchListHomeFragment
import cn.ixnolia.sscore.module_ball.comball.view.MatchListFilterDialog
import com.example.app.awaitUntil
import com.example.app.launchMain
import com.example.app.startServer
import com.example.app.ui.MainActivity
import com.google.android.material.tabs.TabLayout
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class MatchTabTest {

    private val server: StandInServer = startServer()

    @After
    fun tearDown() {
        // Resetting the plugins removes the scheduler handler that the filter test installs, so it
        // cannot carry over to later tests.
        RxJavaPlugins.reset()
        server.stop()
    }

    private fun matchTab(): Pair<MainActivity, MatchListHomeFragment> {
        val main = launchMain()
        // Child 1 of the main tab layout is the match tab, and clicking it is what creates
        // MatchListHomeFragment.
        main.findViewById<ViewGroup>(com.example.app.R.id.tab_layout).getChildAt(1).performClick()
        awaitUntil("the match tab") { main.supportFragmentManager.fragments.any { it is MatchListHomeFragment && it.isVisible } }
        // The pair gives tests the activity, for started-activity checks, and the fragment, for
        // page and filter checks.
        return main to main.supportFragmentManager.fragments.first { it is MatchListHomeFragment } as MatchListHomeFragment
    }

    /**
     * requireArguments throws for a child fragment without arguments. The result is null until
     * that sport's page exists, which keeps awaitUntil predicates false instead of throwing.
     */
    private fun MatchListHomeFragment.page(sportId: Int) = childFragmentManager.fragments
        .firstOrNull { it.requireArguments().getInt("sportId") == sportId }?.view as RecyclerView?

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** Each row: home, score, away, status. */
    private fun MatchListHomeFragment.rows(sportId: Int) = page(sportId)?.let { list ->
        (0 until list.childCount).map { list.getChildAt(it).texts().drop(1) }
    }

    private fun MatchListHomeFragment.show(position: Int) {
        // Positions follow the tab order: 0 football, 1 basketball, 2 tennis and 3 volleyball,
        // which are sportIds 1, 2, 3 and 10 here.
        requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = position
    }

    @Test
    fun eachSportIsAPageOfItsOwnMatchesAndNoMatchesShowTheEmptyState() {
        // Removing every sportId 10 match before launch leaves the volleyball page empty. The tab
        // titles still list all four sports.
        server.data.getAsJsonArray("matches").removeAll { it.asJsonObject.get("sportId").asInt == 10 }
        val (_, home) = matchTab()
        // The TabLayout is two levels inside fl_tab, as the first child of its first child.
        val tabs = (home.requireView().findViewById<ViewGroup>(R.id.fl_tab).getChildAt(0) as ViewGroup).getChildAt(0) as TabLayout
        awaitUntil("football matches") { home.rows(1)?.size == 2 }
        val football = home.rows(1)
        home.show(1)
        awaitUntil("basketball matches") { home.rows(2)?.size == 3 }
        home.show(3)
        // The wait only needs some text on the page, because the expected text is the empty-state
        // message, not match rows.
        awaitUntil("volleyball page") { home.page(10)?.texts()?.isNotEmpty() == true }

        assertEquals(listOf("Football", "Basketball", "Tennis", "Volleyball"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(listOf(listOf("Arsenal", "2 - 1", "Chelsea", "Finished"), listOf("Bari", "VS", "Parma", "")), football)
        assertEquals(listOf(listOf("Lakers", "83 - 73", "Celtics", ""), listOf("Guangdong", "105 - 95", "Liaoning", "Finished"),
            listOf("Real Madrid", "VS", "Olympiacos", "")), home.rows(2))
        assertEquals(listOf("Nothing here yet"), home.page(10)!!.texts())
    }

    @Test
    fun aTappedMatchOpensTheDetailsScreenOfItsSportWithItsId() {
        val (main, home) = matchTab()
        awaitUntil("football matches") { home.rows(1)?.size == 2 }
        // Tapping a football row is expected to start no activity, so nextStartedActivity is null.
        home.page(1)!!.getChildAt(0).performClick()
        val football = shadowOf(main).nextStartedActivity
        home.show(2)
        awaitUntil("tennis matches") { home.rows(3)?.size == 2 }
        // The second tennis row is expected to open TennisMatchDetailsActivity with its match id
        // "7002" under KEY_ID_FOR_REQUEST_DATA.
        home.page(3)!!.getChildAt(1).performClick()
        val tennis = shadowOf(main).nextStartedActivity

        assertNull(football)
        assertEquals("cn.ixnolia.sscore.module_ball.tennis.activity.TennisMatchDetailsActivity", tennis.component!!.className)
        assertEquals("7002", tennis.getStringExtra("KEY_ID_FOR_REQUEST_DATA"))
    }

    @Test
    fun theFilterExpandsReloadsThePageWithItsTypeAndCollapsesAfterThreeSeconds() {
        val clock = TestScheduler()
        // The handler is installed before the tab is created, so the filter's collapse timer runs
        // on the test clock rather than in real time.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val (_, home) = matchTab()
        val view = home.requireView()
        val section = view.findViewById<View>(R.id.collapse_section)
        val collapsedAtFirst = section.visibility
        // Expanding the filter while football is shown fills the top-level text. After switching
        // to tennis, the same view is expected to read "NBA".
        view.findViewById<View>(R.id.collapse_button).performClick()
        val footballTopLevel = view.findViewById<TextView>(R.id.top_level_text).text.toString()
        home.show(2)
        awaitUntil("tennis matches") { home.rows(3)?.size == 2 }

        // Choosing the main type reloads the tennis page with that type, which cuts its rows from
        // 2 to 1. The section is still expanded right after.
        view.findViewById<View>(R.id.main_button).performClick()
        awaitUntil("main tennis matches") { home.rows(3)?.size == 1 }
        val expandedAfterChoice = section.visibility
        // Advancing the test clock by 3 seconds fires the collapse timer, so the section is
        // expected to go back to GONE.
        clock.advanceTimeBy(3, TimeUnit.SECONDS)
        awaitUntil("collapse") { section.visibility == View.GONE }

        assertEquals(View.GONE, collapsedAtFirst)
        assertEquals("Top level", footballTopLevel)
        assertEquals("NBA", view.findViewById<TextView>(R.id.top_level_text).text.toString())
        assertEquals(listOf(listOf("Sinner", "1 - 1", "Alcaraz", "")), home.rows(3))
        assertEquals(View.VISIBLE, expandedAfterChoice)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.main_icon).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.all_icon).visibility)
        assertEquals(R.mipmap.ic_sdk_match_list_filter_main,
            shadowOf(view.findViewById<ImageView>(R.id.collapse_icon).drawable).createdFromResId)
    }

    @Test
    fun aResetSportShowsAllWhenItsPageComesBack() {
        val (_, home) = matchTab()
        val view = home.requireView()
        // Resetting the selected type for position 1, then going to that page and back to position
        // 0, is expected to show the "all" state. That is the "all" icon and resource, with the
        // intelligence icon hidden.
        view.findViewById<MatchListFilterDialog>(R.id.match_list_filter).resetSelectType(1)
        home.show(1)
        home.show(0)

        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.all_icon).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.intelligence_icon).visibility)
        assertEquals(R.mipmap.ic_sdk_match_list_filter_all,
            shadowOf(view.findViewById<ImageView>(R.id.collapse_icon).drawable).createdFromResId)
    }
}
