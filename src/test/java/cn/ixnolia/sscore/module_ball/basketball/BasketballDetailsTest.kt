/*
 * Robolectric tests of the basketball match details screen. Each test runs against a fresh local
 * server whose JSON data the test edits and through which it pushes socket messages. Most tests
 * reach the screen as a user would, through openMatch: the match tab, sport page 1 and a tap on
 * the named match. Match 6001 is live, 6002 finished and 6003 not started. Asynchronous answers
 * are awaited with awaitUntil, and idle advances the main looper's clock.
 */
package cn.ixnolia.sscore.module_ball.basketball

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.basketball.activity.BasketballMatchDetailsActivity
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchCompetitionDetailsDialog
import cn.ixnolia.sscore.module_ball.comball.fragment.TeamPlayerIntroductionDialog
import cn.ixnolia.sscore.module_ball.comball.fragment.collection.CollectionMatchStatusChanged
import cn.ixnolia.sscore.module_ball.openMatch
import cn.ixnolia.sscore.module_ball.tabTitles
import cn.ixnolia.sscore.module_ball.idle
import cn.ixnolia.sscore.module_ball.tap
import cn.ixnolia.sscore.module_ball.texts
import cn.ixnolia.sscore.module_ball.touch
import com.android.cast.dlna.dmc.DLNACastManager
import com.company.lib_core.helper.WindowsVideoHelper
import com.cyrorex.commonlib.forjava.bus.RxBus
import com.dueeeke.videoplayer.player.VideoView
import com.eldetec.usermodule.activity.LoginActivity
import com.example.app.awaitUntil
import com.example.app.launchMain
import com.example.app.loginNewUser
import com.example.app.startServer
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import org.fourthline.cling.model.meta.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class BasketballDetailsTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own server, which tearDown
     * stops.
     */
    private val server: StandInServer = startServer()

    @After
    fun tearDown() = server.stop()

    /**
     * The home team name is filled only once the details answer has been bound, so waiting on it
     * means the screen is loaded.
     */
    private fun open(name: String) = openMatch(BasketballMatchDetailsActivity::class.java, 1, name).get().also { details ->
        awaitUntil("the match") { details.getMBinding().actvMatchHomeTeamPlayerName.text.isNotEmpty() }
    }

    private fun BasketballMatchDetailsActivity.header() = with(getMBinding()) {
        // A hidden view yields an empty string, so the list always has three entries and a hidden
        // line shows by its position.
        listOf(actvMatchCurrentStatus, actvTwoTeamVsScore, actvMatchOvertimeInfo).map { if (it.visibility == View.VISIBLE) it.text.toString() else "" }
    }

    /**
     * Sets one field on the match with the given id in the server's matches array, and throws
     * NoSuchElementException if no match has that id. Calls come before the screen requests the
     * match.
     */
    private fun setMatch(matchId: String, key: String, value: Number) =
        server.data.getAsJsonArray("matches").map { it.asJsonObject }.first { it["matchId"].asString == matchId }.addProperty(key, value)

    /** The live match 6001, with its advert shown and the player started. */
    private fun openLiveInVideo(): BasketballMatchDetailsActivity {
        val details = open("Lakers")
        // Runs three seconds of main-looper time so the 3s advert shown first runs out before the
        // wait for the LIVE1 channel label.
        idle(3000)
        awaitUntil("the player") { details.getMBinding().flVideoContainer.texts().contains("LIVE1") }
        return details
    }

    /**
     * Limits the text search to the video container.
     */
    private fun BasketballMatchDetailsActivity.tap(label: String) = getMBinding().flVideoContainer.tap(label)

    @Test
    fun aFinishedMatchOpensFromTheMatchTabWithItsHeader() {
        // For match 6002, the quarters 25+22+30+28 give 105 and 20+26+24+25 give 95.
        val details = open("Guangdong")

        with(details.getMBinding()) {
            assertEquals("CBA", actvMatchTeamName.text.toString())
            assertEquals(listOf("Guangdong", "Liaoning"), listOf(actvMatchHomeTeamPlayerName.text.toString(), actvMatchAwayTeamPlayerName.text.toString()))
            assertEquals(R.drawable.ic_uncollected_icon, shadowOf(acivFavoriteStatusIcon.drawable).createdFromResId)
        }
        assertEquals(listOf("Finished", "105 - 95", "25-20 22-26 30-24 28-25"), details.header())
    }

    @Test
    fun pushedStatusesShowInTheHeader() {
        // Start time two hours (7200 s) from now, so the countdown reads 01:59 and some seconds
        // after the not-started push.
        setMatch("6001", "matchTime", System.currentTimeMillis() / 1000 + 7200)
        val details = openLiveInVideo()
        awaitUntil("the match's socket") { server.isWatched("6001") }
        // Each status/statusId pair is pushed and awaited before reading, so headers[i] belongs to
        // the i-th push. The scores 28+25+30 give 83 and 24+27+22 give 73.
        val headers = listOf(2 to 5, 2 to 9, 2 to 4, 5 to 7, 4 to 0, 6 to 0, 7 to 0, 8 to 0).map { (status, statusId) ->
            server.pushScore("6001", status, statusId, listOf(28, 25, 30), listOf(24, 27, 22))
            awaitUntil("status $status/$statusId") { details.data.matchDetailsResultBean!!.result!!.match!!.matchStatus == status && details.data.matchDetailsResultBean!!.result!!.match!!.statusId == statusId }
            details.header() to details.getMBinding().flTopCurrentMatchStatus.texts()
        }
        // Status 1 with no quarter scores returns the match to not started, which shows the
        // countdown and hides the score.
        server.pushScore("6001", 1, 0, emptyList(), emptyList())
        awaitUntil("not started") { details.getMBinding().flCountDown.texts().isNotEmpty() }

        // Status 2/5 shows only the first two quarters, though three were pushed.
        assertEquals(listOf("Q2 finished", "83 - 73", "28-24 25-27"), headers[0].first)
        assertEquals("OT", headers[1].first[0])
        assertEquals(listOf("06:52"), headers[1].second)
        assertEquals("Q2", headers[2].first[0])
        assertEquals(listOf("Abandoned", "83 - 73", ""), headers[3].first)
        assertEquals(listOf("Delayed", "VS", ""), headers[4].first)
        // drop(5) leaves the pushes 6/0, 7/0 and 8/0.
        assertEquals(listOf("Scrapped", "Cancelled", "To be decided"), headers.drop(5).map { it.first[0] })
        assertTrue(details.getMBinding().flCountDown.texts().single().startsWith("01:59:"))
        assertEquals(View.GONE, details.getMBinding().actvTwoTeamVsScore.visibility)
    }

    @Test
    fun aFailedLoadShowsTheErrorViewAndRetryLoadsAgainAnEmptyIdCloses() {
        launchMain()
        val intent = Intent(RuntimeEnvironment.getApplication(), BasketballMatchDetailsActivity::class.java)
        // The screen is built straight from an intent, without the match tab. The id 9999 matches
        // no server entry, so the load fails.
        val details = Robolectric.buildActivity(BasketballMatchDetailsActivity::class.java, Intent(intent).putExtra("KEY_ID_FOR_REQUEST_DATA", "9999")).setup().get()
        awaitUntil("the error view") { details.findViewById<View>(R.id.tv_status)?.isShown == true }
        // Giving match 6002 the id 9999 makes the retry succeed with that match.
        setMatch("6002", "matchId", 9999)
        details.findViewById<View>(R.id.bt_status_retry).performClick()
        details.getMBinding().llMatchPlaySourceVideo.touch()
        awaitUntil("the match") { details.getMBinding().actvMatchHomeTeamPlayerName.text.isNotEmpty() }
        // The same intent without the id extra makes the screen finish at once.
        val empty = Robolectric.buildActivity(BasketballMatchDetailsActivity::class.java, intent).setup().get()

        assertEquals("Guangdong", details.getMBinding().actvMatchHomeTeamPlayerName.text.toString())
        assertFalse(details.findViewById<View>(R.id.tv_status).isShown)
        assertTrue(empty.isFinishing)
    }

    @Test
    fun aMatchNotStartedShowsItsDaysAndOpensOnTheAnalysisTab() {
        // Three days and one hour ahead is 262800 s, shown as "In 3 days".
        setMatch("6003", "matchTime", System.currentTimeMillis() / 1000 + 3 * 86400 + 3600)
        val details = open("Real Madrid")

        assertEquals(listOf("Overview", "Chat", "Odds", "Anchors", "Analysis", "Vote"), details.getMBinding().flTab.tabTitles())
        // Position 4 is Analysis in the six titles above.
        assertEquals(4, details.getMBinding().viewPager.currentItem)
        assertEquals(listOf("", "In 3 days", ""), details.header())
    }

    /**
     * Pager positions of the live match's tabs mapped to their fragment classes: 0 Overview, 2
     * Odds, 3 Anchors and 5 Statistics.
     */
    private val pageClasses = mapOf(
        0 to cn.ixnolia.sscore.module_ball.basketball.fragment.matchdetails.BasketballMatchOverviewFragment::class.java,
        2 to cn.ixnolia.sscore.module_ball.comball.fragment.MatchOddsListFragment::class.java,
        3 to cn.ixnolia.sscore.module_im.anchor.fragment.AnchorHotListFragment::class.java,
        5 to cn.ixnolia.sscore.module_ball.basketball.fragment.matchdetails.BasketballMatchStatisticsFragment::class.java
    )

    /**
     * Throws if no fragment of that class exists yet, so the page must have been shown first.
     */
    private fun BasketballMatchDetailsActivity.page(position: Int) =
        supportFragmentManager.fragments.first { it.javaClass == pageClasses[position] }.requireView().texts()

    @Test
    fun aLiveMatchHasTheTabsOfItsListAndEachPageShowsItsData() {
        val details = openLiveInVideo()
        val pager = details.getMBinding().viewPager
        // Each page is selected and then awaited until its fragment shows some text, because its
        // data arrives after selection.
        val pages = listOf(2, 3, 5).associateWith { page ->
            pager.currentItem = page
            val fragment = { details.supportFragmentManager.fragments.first { it.javaClass == pageClasses[page] } }
            awaitUntil("page $page") { fragment().view?.texts()?.isNotEmpty() == true }
            fragment().requireView().texts()
        }

        assertEquals(listOf("Overview", "Chat", "Odds", "Anchors", "Players", "Statistics", "Analysis", "Vote", "Intelligence", "Table"),
            details.getMBinding().flTab.tabTitles())
        assertEquals(listOf("Bet A  1.85  -5.5  1.95"), pages[2])
        assertTrue(pages[3]!!.contains("Jun"))
        assertEquals(listOf("Rebounds 40-38", "Assists 22-19"), pages[5])
    }

    @Test
    fun theStarAndTheSidesFollowThroughTheServerOrAskForLogin() {
        val details = open("Guangdong")
        // As a guest, the star must start the login screen instead of following.
        details.getMBinding().acivFavoriteStatusIcon.performClick()
        val login = shadowOf(details).nextStartedActivity
        loginNewUser("fan")
        val posted = mutableListOf<Int>()
        // The subscription starts after the guest tap, so only the two taps made after login are
        // counted: status 1, then 2.
        RxBus.getDefault().toObservable(CollectionMatchStatusChanged::class.java).subscribe { posted.add(it.status) }
        details.getMBinding().acivFavoriteStatusIcon.performClick()
        awaitUntil("followed") { posted.size == 1 }
        val followed = ShadowToast.getTextOfLatestToast()
        details.getMBinding().acivFavoriteStatusIcon.performClick()
        awaitUntil("unfollowed") { posted.size == 2 }
        // The home team's star sets homeCollectStatus in the screen's data, which the wait reads.
        details.getMBinding().acivMatchFavoriteStatusHomeTeamPlayer.performClick()
        awaitUntil("home followed") { details.data.matchDetailsResultBean!!.homeCollectStatus == 1 }

        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("Followed", followed)
        assertEquals(listOf(1, 2), posted)
        assertEquals(R.drawable.ic_uncollected_icon, shadowOf(details.getMBinding().acivFavoriteStatusIcon.drawable).createdFromResId)
        assertEquals(R.drawable.ic_collected_icon, shadowOf(details.getMBinding().acivMatchFavoriteStatusHomeTeamPlayer.drawable).createdFromResId)
    }

    @Test
    fun pushesReachTheHeaderAndThePagesAndAFinishShowsTheFinishedPanel() {
        val details = openLiveInVideo()
        awaitUntil("the match's socket") { server.isWatched("6001") }
        // statusId 6 with 28+25+35 gives 88, and 24+27+22 gives 73.
        server.pushScore("6001", 2, 6, listOf(28, 25, 35), listOf(24, 27, 22))
        awaitUntil("the score") { details.getMBinding().actvTwoTeamVsScore.text.toString() == "88 - 73" }
        // Only the first odds value changes, from 1.85 to 2.05, on both the overview page and the
        // odds page.
        server.pushOdds("6001", "2.05")
        awaitUntil("the overview's odds") { details.page(0).contains("Bet A  2.05  -5.5  1.95") }
        val overview = details.page(0)
        details.getMBinding().viewPager.currentItem = 2
        awaitUntil("the odds") { details.page(2) == listOf("Bet A  2.05  -5.5  1.95") }
        // Status 3 with four quarters, 28+25+35+20 giving 108 and 24+27+22+30 giving 103, finishes
        // the match.
        server.pushScore("6001", 3, 9, listOf(28, 25, 35, 20), listOf(24, 27, 22, 30))
        awaitUntil("finished") { details.getMBinding().videoFinishSection.visibility == View.VISIBLE }

        assertEquals(listOf("Lakers - Celtics", "28-24 25-27 35-22", "Bet A  2.05  -5.5  1.95"), overview)
        assertEquals(listOf("Finished", "108 - 103"), details.header().take(2))
        assertEquals(View.GONE, details.getMBinding().videoOutLayout.visibility)
    }

    @Test
    fun theAnalysisScrollEventOfItsMatchCollapsesTheHeader() {
        val details = open("Guangdong")
        val appBar = details.getMBinding().appBarLayout
        val behavior = (appBar.layoutParams as androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams).behavior as
            com.google.android.material.appbar.AppBarLayout.Behavior
        // Match 6002 is open, so this event for 6001 must leave the header expanded at offset 0;
        // only the event for its own id collapses it.
        RxBus.getDefault().post(cn.ixnolia.sscore.module_ball.football.activity.FootballMatchAnalysisScrollEvent("6001"))
        idle(1000)
        val other = behavior.topAndBottomOffset
        RxBus.getDefault().post(cn.ixnolia.sscore.module_ball.football.activity.FootballMatchAnalysisScrollEvent("6002"))
        idle(1000)

        assertEquals(0, other)
        assertEquals(-appBar.totalScrollRange, behavior.topAndBottomOffset)
        // A zero scroll range would let the collapse check pass without any movement.
        assertTrue(appBar.totalScrollRange > 0)
    }

    @Test
    fun theAvatarIntroducesTheTeamAndTheCompetitionOpensItsSeason() {
        val details = openLiveInVideo()
        // Back leaves the video mode for team mode instead of closing the screen, as the first
        // check shows.
        details.onBackPressed()
        details.getMBinding().flMatchHomeTeamPlayerAvatar.performClick()
        // Gives the dialog message text of the first fragment of that type, or an empty string
        // when the fragment or its dialog is absent.
        val message = { type: Class<*> ->
            (details.supportFragmentManager.fragments.firstOrNull { type.isInstance(it) } as DialogFragment?)
                ?.dialog?.findViewById<TextView>(android.R.id.message)?.text?.toString().orEmpty()
        }
        awaitUntil("the introduction") { message(TeamPlayerIntroductionDialog::class.java).isNotEmpty() }
        val introduction = message(TeamPlayerIntroductionDialog::class.java)
        details.getMBinding().acivCompetitionSelect.performClick()
        // The season dialog needs only the main-looper tasks that are already due.
        idle()
        val season = message(MatchCompetitionDetailsDialog::class.java)

        assertEquals(View.VISIBLE, details.getMBinding().clModeTeamShow.visibility)
        assertEquals("LeBron James\nAnthony Davis", introduction)
        assertEquals("Season 2026", season)
    }

    @Test
    fun theVideoIsGatedThenPlaysAfterTheAdvertWithItsChannels() {
        // Three cases in order: match 6003 gives a not-started toast, 6002 opened as a guest gives
        // the login dialog, and live 6001 plays after its advert.
        val notStarted = open("Real Madrid")
        notStarted.getMBinding().llMatchPlaySourceVideo.performClick()
        val toast = ShadowToast.getTextOfLatestToast()
        val guest = open("Guangdong")
        guest.getMBinding().llMatchPlaySourceVideo.performClick()
        idle()
        val loginDialog = (guest.supportFragmentManager.findFragmentByTag("UserNeedLoginDialog") as DialogFragment).dialog!!.isShowing
        val details = open("Lakers")
        // The label is read before idle(3000), while the advert countdown still shows 3s.
        val advert = details.getMBinding().tvJumpBtn.text.toString()
        idle(3000)
        awaitUntil("the player") { details.getMBinding().flVideoContainer.texts().contains("LIVE1") }
        details.tap("LIVE1")
        // The second channel's stream URL ends in -2.
        details.tap("LIVE2")
        @Suppress("UNCHECKED_CAST")
        val url = (details.getMBinding().flVideoContainer.getChildAt(0) as VideoView<*>).url
        details.onBackPressed()

        assertEquals("The match has not started yet", toast)
        assertTrue(loginDialog)
        assertEquals("3s", advert)
        assertEquals("http://127.0.0.1/live/6001-2.m3u8", url)
        assertEquals(View.VISIBLE, details.getMBinding().clModeTeamShow.visibility)
        assertEquals(View.GONE, details.getMBinding().clModeVideo.visibility)
    }

    @Test
    fun aVideoAdvertCountsDownAndItsSkipStartsTheMatchVideo() {
        // Type 2 with a 15 s duration turns the advert into a video advert with a countdown.
        server.data.getAsJsonObject("videoAdvert").apply {
            addProperty("type", 2)
            addProperty("videoUrl", "http://127.0.0.1/adverts/1.mp4")
            addProperty("videoDuration", 15)
        }
        val details = open("Lakers")
        val container = details.getMBinding().flVideoContainer
        @Suppress("UNCHECKED_CAST")
        val advert = (container.getChildAt(0) as VideoView<*>).url to container.texts()
        idle(1000)
        // One second of main-looper time takes the countdown from 15s to 14s.
        val counted = container.texts().first()
        // Skip ends the advert early and starts the first channel's stream.
        details.tap("Skip")
        awaitUntil("the player") { container.texts().contains("LIVE1") }

        assertEquals("http://127.0.0.1/adverts/1.mp4" to listOf("15s", "Skip", "Full screen"), advert)
        assertEquals("14s", counted)
        assertEquals("http://127.0.0.1/live/6001.m3u8", (container.getChildAt(0) as VideoView<*>).url)
    }

    @Test
    fun theAnimationLoadsItsPageWithTheTrackerImagesFromTheAsset() {
        val details = openLiveInVideo()
        details.onBackPressed()
        details.getMBinding().llMatchPlaySourceAnimation.performClick()
        val web = details.getMBinding().flAnimation.getChildAt(0) as WebView
        // Calls the page's client directly with a tracker icon URL; the lambda supplies only the
        // request's URL.
        val tracker = web.webViewClient.shouldInterceptRequest(web, WebResourceRequest { android.net.Uri.parse("http://127.0.0.1/tracker/icon/a.png") })

        assertEquals(View.VISIBLE, details.getMBinding().clModeAnimation.visibility)
        assertEquals("http://127.0.0.1/animation/6001.html", shadowOf(web.view).lastLoadedUrl)
        assertEquals("image/png", tracker!!.mimeType)
    }

    @Test
    fun theFloatingWindowPlaysWithTheOverlayPermissionOrAsksForIt() {
        val details = openLiveInVideo()
        // Without overlay permission, the first Window tap opens WindowPermissionDialog, and its
        // positive button starts the overlay permission settings.
        details.tap("Window")
        idle()
        val dialog = details.supportFragmentManager.findFragmentByTag("WindowPermissionDialog") as DialogFragment
        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val settings = shadowOf(details).nextStartedActivity
        ShadowSettings.setCanDrawOverlays(true)
        // With the permission granted, the second tap shows the floating window and makes the
        // inline window content visible.
        details.tap("Window")
        val shown = WindowsVideoHelper.windowShow to details.getMBinding().clVideoWindowContent.visibility
        // The floating window is the last view added to the window manager. Tapping its Back
        // closes it, and the inline player keeps playing.
        val windowManager = RuntimeEnvironment.getApplication().getSystemService(android.view.WindowManager::class.java)
        (org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(windowManager).views.last() as ViewGroup).tap("Back")

        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.action)
        assertEquals(true to View.VISIBLE, shown)
        assertFalse(WindowsVideoHelper.windowShow)
        assertEquals(View.GONE, details.getMBinding().clVideoWindowContent.visibility)
        assertTrue(details.videoView!!.isPlaying)
    }

    @Test
    fun castingAsksForLocationThenSendsTheVideoToTheChosenDevice() {
        val tv = Device<Any, Any, Any>("Living room TV")
        // Registers a device for the cast search to list.
        DLNACastManager.registerDevice(tv)
        val details = openLiveInVideo()
        // Without location permission, the first Cast tap shows an explanation dialog and requests
        // coarse and fine location.
        details.tap("Cast")
        idle()
        val explained = details.supportFragmentManager.findFragmentByTag("PermissionExplainDialog") != null
        val requested = shadowOf(details).lastRequestedPermission?.requestedPermissions?.toList()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
        details.tap("Cast")
        idle()
        val devices = (details.supportFragmentManager.findFragmentByTag("ScreenDeviceSearchDialog") as DialogFragment).dialog as AlertDialog
        // Picking the first device sends it the current stream, 6001.m3u8, and starts playback
        // there.
        shadowOf(devices.listView).performItemClick(0)
        idle()
        idle()
        val playing = tv.uri to tv.playing
        // Closing the cast stops the device and leaves the local player playing.
        details.getMBinding().acivScreenClose.performClick()

        assertTrue(explained)
        assertEquals(listOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"), requested)
        assertEquals("http://127.0.0.1/live/6001.m3u8" to true, playing)
        assertFalse(tv.playing)
        assertTrue(details.videoView!!.isPlaying)
    }
}
