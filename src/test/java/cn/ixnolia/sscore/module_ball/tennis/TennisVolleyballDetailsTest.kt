/*
 * Robolectric tests cover the tennis and volleyball match details screens against a per-test
 * server whose match data some tests edit before opening. tennis and volleyball open a match by
 * sport and home name and wait until the header shows a home name, so tests start from a loaded
 * screen. The tests check header texts through header, tab titles and avatars, and error handling
 * through retry and finishing. Pushes are sent only after the server reports the match as watched.
 * Further tests cover follows across login and the player page, and video casting to a device
 * registered with DLNACastManager.
 */
package cn.ixnolia.sscore.module_ball.tennis

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.activity.TeamDetailsActivity
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchCompetitionDetailsDialog
import cn.ixnolia.sscore.module_ball.openMatch
import cn.ixnolia.sscore.module_ball.tabTitles
import cn.ixnolia.sscore.module_ball.tennis.activity.TennisMatchDetailsActivity
import cn.ixnolia.sscore.module_ball.idle
import cn.ixnolia.sscore.module_ball.tap
import cn.ixnolia.sscore.module_ball.texts
import cn.ixnolia.sscore.module_ball.touch
import cn.ixnolia.sscore.module_ball.volleyball.activity.VolleyballMatchDetailsActivity
import com.android.cast.dlna.dmc.DLNACastManager
import com.eldetec.usermodule.activity.LoginActivity
import com.example.app.awaitUntil
import com.example.app.loginNewUser
import com.example.app.startServer
import org.fourthline.cling.model.meta.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class TennisVolleyballDetailsTest {

    /**
     * Each test instance starts its own server, which tearDown stops.
     */
    private val server: StandInServer = startServer()

    @After
    fun tearDown() = server.stop()

    /**
     * Sport 2 is looked up by the home name, so a singles and a doubles match can be opened by
     * their names.
     */
    private fun tennis(name: String) = openMatch(TennisMatchDetailsActivity::class.java, 2, name).get().also { details ->
        awaitUntil("the match") { details.getMBinding().actvMatchHomeTeamPlayerName.text.isNotEmpty() }
    }

    private fun volleyball() = openMatch(VolleyballMatchDetailsActivity::class.java, 3, "Perugia").get().also { details ->
        awaitUntil("the match") { details.getMBinding().actvMatchHomeTeamPlayerName.text.isNotEmpty() }
    }

    /**
     * A hidden view reads as "", so one list assertion checks both what is shown and what it says.
     */
    private fun header(vararg views: android.widget.TextView) = views.map { if (it.visibility == View.VISIBLE) it.text.toString() else "" }

    @Test
    fun tennisShowsSinglesAndDoublesWithTheirSetScores() {
        val singles = tennis("Sinner")
        val live = with(singles.getMBinding()) {
            // The header texts and the two playing-icon flags are joined into one list of strings
            // for a single comparison.
            header(actvMatchTeamName, actvMatchHomeTeamPlayerName, actvMatchCurrentStatus, actvTwoTeamVsScore, ongoingScoreTextView) +
                listOf(homeTeamPlayingIcon.visibility == View.VISIBLE, awayTeamPlayingIcon.visibility == View.VISIBLE).map { it.toString() }
        }
        val doubles = tennis("Koolhof / Skupski")

        assertEquals(listOf("ATP Finals", "Sinner", "Set 3", "1 - 1", "3:2(30:15)", "true", "false"), live)
        with(doubles.getMBinding()) {
            assertEquals("Koolhof / Skupski", actvMatchHomeTeamPlayerName.text.toString())
            // A doubles side hides its single avatar and shows the two player avatars. Both sides
            // are checked the same way.
            assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE),
                listOf(acivMatchHomeTeamPlayerAvatar, acivMatchHomeTeamPlayerAvatar1, acivMatchHomeTeamPlayerAvatar2).map { it.visibility })
            assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE),
                listOf(acivMatchAwayTeamPlayerAvatar, acivMatchAwayTeamPlayerAvatar1, acivMatchAwayTeamPlayerAvatar2).map { it.visibility })
        }
    }

    @Test
    fun volleyballShowsItsSetAndItsTabs() {
        val details = volleyball()

        with(details.getMBinding()) {
            assertEquals(listOf("Serie A", "Perugia", "Trento", "Set 3", "1 - 1", "10:8"),
                header(actvMatchTeamName, actvMatchHomeTeamPlayerName, actvMatchAwayTeamPlayerName, actvMatchCurrentStatus, actvTwoTeamVsScore, ongoingScoreTextView))
            assertEquals(View.VISIBLE, awayTeamPlayingIcon.visibility)
            // Volleyball has no Odds tab, unlike the tennis list asserted in the push test.
            assertEquals(listOf("Overview", "Chat", "Anchors", "Statistics", "Analysis", "Vote"), flTab.tabTitles())
        }
    }

    @Test
    fun aFailedLoadShowsTheErrorViewWhoseRetryLoadsAndAnEmptyIdCloses() {
        com.example.app.launchMain()
        val base = android.content.Intent(RuntimeEnvironment.getApplication(), TennisMatchDetailsActivity::class.java)
        // Id 9999 matches no match in the server data, so the load fails and the status view with
        // its retry button is shown.
        val tennis = Robolectric.buildActivity(TennisMatchDetailsActivity::class.java, android.content.Intent(base).putExtra("KEY_ID_FOR_REQUEST_DATA", "9999")).setup().get()
        awaitUntil("the error view") { tennis.findViewById<View>(R.id.tv_status)?.isShown == true }
        // The 7001 match is renamed to 9999 in the server data, so the retry after a failed load
        // finds it and shows the home name.
        server.data.getAsJsonArray("matches").map { it.asJsonObject }.first { it["matchId"].asString == "7001" }.addProperty("matchId", "9999")
        tennis.findViewById<View>(R.id.bt_status_retry).performClick()
        tennis.getMBinding().llMatchPlaySourceVideo.touch()
        awaitUntil("the match") { tennis.getMBinding().actvMatchHomeTeamPlayerName.text.toString() == "Sinner" }
        val emptyVolleyball = Robolectric.buildActivity(VolleyballMatchDetailsActivity::class.java,
            android.content.Intent(RuntimeEnvironment.getApplication(), VolleyballMatchDetailsActivity::class.java)).setup().get()

        // The base intent carries no match id, and the volleyball intent has no extras, so both
        // screens are expected to finish as soon as they are set up.
        assertTrue(Robolectric.buildActivity(TennisMatchDetailsActivity::class.java, base).setup().get().isFinishing)
        assertTrue(emptyVolleyball.isFinishing)
    }

    @Test
    fun tennisHasTheTabsOfItsListAndPushesReachTheHeaderAndTheOdds() {
        val details = tennis("Sinner")
        // Scores and odds are pushed only after the server reports 7001 as watched, so the screen
        // is subscribed when they are sent.
        awaitUntil("the match's socket") { server.isWatched("7001") }
        server.pushScore("7001", 2, 6, listOf(6, 0, 4, 0, 5, 0), listOf(4, 0, 6, 0, 2, 0))
        awaitUntil("the score") { details.getMBinding().ongoingScoreTextView.text.startsWith("5:2") }
        server.pushOdds("7001", "1.40")
        // Page 2 is the Odds tab in this tennis tab list, and its fragment's texts are polled
        // until the pushed price appears.
        details.getMBinding().viewPager.currentItem = 2
        val odds = { details.supportFragmentManager.fragments.first { it is cn.ixnolia.sscore.module_ball.comball.fragment.MatchOddsListFragment }.view?.texts() }
        awaitUntil("the odds") { odds() == listOf("Bet A  1.40  -1.5  2.10") }
        // After a further score push the status is expected to read "Finished" with a set score of
        // 2 - 1.
        server.pushScore("7001", 3, 0, listOf(6, 0, 4, 0, 6, 0), listOf(4, 0, 6, 0, 2, 0))
        awaitUntil("finished") { details.getMBinding().actvMatchCurrentStatus.text.toString() == "Finished" }

        assertEquals(listOf("Overview", "Chat", "Odds", "Anchors", "Statistics", "Analysis", "Vote"), details.getMBinding().flTab.tabTitles())
        assertEquals("2 - 1", details.getMBinding().actvTwoTeamVsScore.text.toString())
    }

    @Test
    fun aVolleyballMatchThatStartsFromAPushLetsTheVideoStart() {
        // Before the screen opens, match 8001 is given a status of 1 and a video URL list. The
        // first video tap leaves the video mode hidden.
        server.data.getAsJsonArray("matches").map { it.asJsonObject }.first { it["matchId"].asString == "8001" }.apply {
            addProperty("matchStatus", 1)
            addProperty("videoUrl", "http://127.0.0.1/live/8001.m3u8")
            add("videoUrlList", com.google.gson.JsonParser.parseString("[\"http://127.0.0.1/live/8001.m3u8\"]"))
        }
        val details = volleyball()
        details.getMBinding().llMatchPlaySourceVideo.performClick()
        val before = details.getMBinding().clModeVideo.visibility
        awaitUntil("the match's socket") { server.isWatched("8001") }
        // After the push makes the match live with "11:8", the video tap shows the video mode with
        // a "3s" countdown. idle(3100) lets that countdown run out so the player shows "LIVE1".
        server.pushScore("8001", 2, 436, listOf(25, 22, 11), listOf(20, 25, 8))
        awaitUntil("live") { details.getMBinding().ongoingScoreTextView.text.toString() == "11:8" }
        details.getMBinding().llMatchPlaySourceVideo.performClick()
        val advert = details.getMBinding().tvJumpBtn.text.toString()
        idle(3100)

        assertEquals(View.GONE, before)
        assertEquals(View.VISIBLE, details.getMBinding().clModeVideo.visibility)
        assertEquals("3s", advert)
        assertTrue(details.getMBinding().flVideoContainer.texts().contains("LIVE1"))
    }

    @Test
    fun followsGoThroughTheServerAndThePlayersPageFollowComesBack() {
        val details = tennis("Sinner")
        // As a guest, tapping follow starts LoginActivity. After login, the same tap follows
        // through the server and sets collectStatus to 1.
        details.getMBinding().acivFavoriteStatusIcon.performClick()
        val login = shadowOf(details).nextStartedActivity
        loginNewUser("tennisfan")
        details.getMBinding().acivFavoriteStatusIcon.performClick()
        awaitUntil("the match followed") { details.data.matchDetailsResultBean!!.collectStatus == 1 }
        details.getMBinding().acivMatchHomeTeamPlayerAvatar.performClick()
        // The player page is built from the intent the avatar tap started. Following there is
        // expected to update homeCollectStatus on this details screen.
        val player = Robolectric.buildActivity(TeamDetailsActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        awaitUntil("the player") { player.window.decorView.texts().contains("Sinner") }
        player.window.decorView.tap("Follow")
        awaitUntil("the player followed") { details.data.matchDetailsResultBean!!.homeCollectStatus == 1 }
        val volley = volleyball()
        // The volleyball away-side follow uses the away team's own status field,
        // awayCollectStatus.
        volley.getMBinding().acivMatchFavoriteStatusAwayTeamPlayer.performClick()
        awaitUntil("the away team followed") { volley.data.matchDetailsResultBean!!.awayCollectStatus == 1 }

        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals(R.drawable.ic_collected_icon, shadowOf(details.getMBinding().acivFavoriteStatusIcon.drawable).createdFromResId)
        assertEquals(R.drawable.ic_collected_icon, shadowOf(details.getMBinding().acivMatchFavoriteStatusHomeTeamPlayer.drawable).createdFromResId)
        assertEquals(R.drawable.ic_collected_icon, shadowOf(volley.getMBinding().acivMatchFavoriteStatusAwayTeamPlayer.drawable).createdFromResId)
    }

    @Test
    fun theCompetitionOpensItsSeasonAndTennisCastsItsVideo() {
        val tv = Device<Any, Any, Any>("Kitchen TV")
        // The device is registered before the search, and location permissions are granted before
        // the screen opens.
        DLNACastManager.registerDevice(tv)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
        val details = tennis("Sinner")
        details.onBackPressed()
        details.getMBinding().acivCompetitionSelect.performClick()
        idle()
        // The competition dialog's message is read from its AlertDialog's standard message view.
        val season = (details.supportFragmentManager.fragments.first { it is MatchCompetitionDetailsDialog } as DialogFragment).dialog!!
            .findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
        details.getMBinding().llMatchPlaySourceVideo.performClick()
        // idle(3000) moves past the start-up time before waiting for the player's "Cast" control.
        idle(3000)
        awaitUntil("the player") { details.getMBinding().flVideoContainer.texts().contains("Cast") }
        details.getMBinding().flVideoContainer.tap("Cast")
        idle()
        val devices = (details.supportFragmentManager.findFragmentByTag("ScreenDeviceSearchDialog") as DialogFragment).dialog as AlertDialog
        // Clicking item 0 picks the registered device. The device is then expected to hold the
        // match's video URL and to be playing.
        shadowOf(devices.listView).performItemClick(0)
        idle()
        idle()

        assertEquals("Season 2026", season)
        assertEquals("http://127.0.0.1/live/7001.m3u8" to true, tv.uri to tv.playing)
        assertEquals(View.VISIBLE, details.getMBinding().clVideoScreenContent.visibility)
    }
}
