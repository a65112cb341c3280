/*
 * Robolectric tests drive the chat tab of a basketball match details screen against a server
 * object that each test starts and tearDown stops. openChat opens the match, switches the pager to
 * the chat page and waits until the room's history fills the list with 8 items. The extension
 * helpers then read rows from, type into and send through the chat view it returns. Each test
 * pushes chat events, notices or red packets through the server and polls with awaitUntil until
 * the UI reflects them. It then asserts on rows, toasts, dialogs or started activities. details is
 * lateinit, so chat() and the helpers that use it need openChat to run first.
 */
package cn.ixnolia.sscore.module_ball.comball

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.basketball.activity.BasketballMatchDetailsActivity
import cn.ixnolia.sscore.module_ball.comball.activity.BallChatRedPacketDetailActivity
import cn.ixnolia.sscore.module_ball.comball.fragment.BallCommonChatFragment
import cn.ixnolia.sscore.module_ball.openMatch
import cn.ixnolia.sscore.module_ball.idle
import cn.ixnolia.sscore.module_ball.tap
import cn.ixnolia.sscore.module_ball.texts
import com.company.lib_core.activity.bigphoto.BigPhotoActivity
import com.eldetec.usermodule.activity.RegisterActivity
import com.example.app.awaitUntil
import com.example.app.loginNewUser
import com.example.app.startServer
import com.google.gson.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class MatchChatTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own freshly started server,
     * and tearDown stops it after the test.
     */
    private val server: StandInServer = startServer()

    @After
    fun tearDown() = server.stop()

    /**
     * Only openChat assigns this, so calling chat() before openChat throws an
     * uninitialized-property exception.
     */
    private lateinit var details: BasketballMatchDetailsActivity

    /** The finished match 6002's chat tab, joined, with the room's history shown. */
    private fun openChat(): View {
        details = openMatch(BasketballMatchDetailsActivity::class.java, 1, "Guangdong").get()
        // Waiting for the home name means the match details have loaded before the pager is
        // switched to the chat page.
        awaitUntil("the match") { details.getMBinding().actvMatchHomeTeamPlayerName.text.isNotEmpty() }
        // Selecting page 1 makes the pager create the chat fragment, which joins the room and
        // loads its history, as the first test's join check shows.
        details.getMBinding().viewPager.currentItem = 1
        // The safe-call chain keeps the predicate false instead of throwing while the fragment,
        // its view or the adapter does not exist yet. 8 is the number of history rows the first
        // test expects.
        awaitUntil("the history") { chat().view?.findViewById<RecyclerView>(R.id.rv_data)?.adapter?.itemCount == 8 }
        idle()
        return chat().requireView()
    }

    /**
     * The fragment is looked up afresh on each call, so callers get whichever chat fragment is
     * attached now. first throws if none is attached.
     */
    private fun chat() = details.supportFragmentManager.fragments.first { it is BallCommonChatFragment }

    /**
     * Measuring and laying out the list makes RecyclerView bind its children before they are read.
     * Each row is the list of texts of one child view, so a row can hold one text or several.
     */
    private fun View.rows(): List<List<String>> = findViewById<RecyclerView>(R.id.rv_data).let { list ->
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        // The height is the measured height, capped at 20000 px, so only the children that fit are
        // returned. Rows read this way can be fewer than the adapter's item count.
        list.layout(0, 0, 1080, list.measuredHeight)
        (0 until list.childCount).map { list.getChildAt(it).texts() }
    }

    /**
     * Sending goes through the real input field and send icon, so the fragment's own checks run on
     * each send. The guest test relies on this for its empty and over-long messages.
     */
    private fun View.send(text: String) {
        findViewById<EditText>(R.id.acet_input).setText(text)
        findViewById<View>(R.id.iv_send_icon).performClick()
    }

    private fun View.input() = findViewById<EditText>(R.id.acet_input)

    @Test
    fun theChatJoinsTheMatchAndShowsTheHistoryInItsRows() {
        val chat = openChat()

        // The server records a join for match id 6002, which confirms that opening the chat page
        // joined that room.
        assertTrue(server.isChatJoined("6002"))
        // The history rows come in server order. System lines show a single text, and the row at
        // index 6 shows only its sender.
        assertEquals(listOf(listOf("Lina", "Go Guangdong!"), listOf("Spammer was muted"), listOf("Jun", "Red packet"), listOf("Marco", "sent Rose x3"),
            listOf("The room is muted"), listOf("Odds boost today"), listOf("Ade"), listOf("Bot", "poll")), chat.rows())
    }

    @Test
    fun liveMessagesArriveAndNoticesDeletesAndClearsRemoveRows() {
        val chat = openChat()
        // Kim's push has empty text but is still expected to render as the one-text row "Kim
        // entered".
        server.pushChat("6002", 1, "Lina", "n900", "Second from Lina", "")
        server.pushChat("6002", 2, "Kim", "n906", "", "")
        // 8 history rows plus 2 pushed rows gives the 10 awaited here.
        awaitUntil("the messages") { chat.rows().size == 10 }
        // The last two rows are captured now, before later pushes change the tail of the list.
        val arrived = chat.rows().takeLast(2)
        val list = chat.findViewById<RecyclerView>(R.id.rv_data)
        // 30 more lines bring the adapter to 10 + 30 = 40 items. From here the waits use the
        // adapter count because rows() is limited by layout height.
        repeat(30) { server.pushChat("6002", 1, "Marco", "n903", "line $it", "") }
        awaitUntil("the lines") { list.adapter!!.itemCount == 40 }
        // Scrolling to the top and laying the list out again moves the view away from the bottom.
        // The next arriving message is then expected to raise the new-message pill.
        list.scrollToPosition(0)
        chat.rows()
        server.pushChat("6002", 1, "Marco", "n903", "one more", "")
        awaitUntil("the pill") { chat.findViewById<View>(R.id.ll_new_message).visibility == View.VISIBLE }
        // Clicking the pill is expected to hide it, and its visibility is read straight after the
        // click.
        chat.findViewById<View>(R.id.ll_new_message).performClick()
        val pillGone = chat.findViewById<View>(R.id.ll_new_message).visibility
        // After "one more" there are 41 items, and this push from Lina is awaited until the count
        // is back at 40.
        server.pushChat("6002", 4, "Lina", "n900", "", "")
        awaitUntil("Lina's rows removed") { list.adapter!!.itemCount == 40 }
        // The delete push carries the server message id of "one more" as its text, looked up in
        // the server's stored history, so exactly that one row goes: 40 to 39.
        server.pushChat("6002", 18, "", "", server.chatHistory("6002").first { it.text == "one more" }.serverMsgId, "")
        awaitUntil("one row deleted") { list.adapter!!.itemCount == 39 }
        // This push names Marco's number. The count falls from 39 to 9, so his 30 text lines are
        // removed while his gift row from the history stays.
        server.pushChat("6002", 19, "", "", "903", "")
        awaitUntil("Marco's text rows deleted") { list.adapter!!.itemCount == 9 }
        // The last push empties the adapter, so rows() returns an empty list.
        server.pushChat("6002", 10, "", "", "", "")
        awaitUntil("cleared") { list.adapter!!.itemCount == 0 }

        assertEquals(listOf(listOf("Lina", "Second from Lina"), listOf("Kim entered")), arrived)
        assertEquals(View.GONE, pillGone)
        assertEquals(emptyList<List<String>>(), chat.rows())
    }

    @Test
    fun aGuestsMessageIsSentAcknowledgedAndShownAndTheServersRefusalsShowTheirToasts() {
        val chat = openChat()
        // Neither the empty message nor the 501-character one should reach the server. After
        // idle(300) the history is still at its 8 entries.
        chat.send("")
        chat.send("x".repeat(501))
        idle(300)
        val unsent = server.chatHistory("6002").size
        // A guest's sent message comes back as a row with the sender "Guest", and the input is
        // expected to be empty afterwards.
        chat.send("Hello from a guest")
        awaitUntil("the message") { chat.rows().lastOrNull() == listOf("Guest", "Hello from a guest") }
        val cleared = chat.input().text.toString()
        chat.send("Hello from a guest")
        // No toast exists before this point, so waiting for a non-null toast catches the refusal
        // of the repeated text.
        awaitUntil("repeat") { ShadowToast.getTextOfLatestToast() != null }
        val repeated = ShadowToast.getTextOfLatestToast()
        chat.send("Too soon")
        // The latest toast stays the same between sends, so each wait compares against the
        // previous toast text rather than against null.
        awaitUntil("too often") { ShadowToast.getTextOfLatestToast() != repeated }
        val tooOften = ShadowToast.getTextOfLatestToast()
        // From here the server refuses every send, and the final toast is expected to say the chat
        // is stopped.
        server.setChatStopped(true)
        chat.send("Stopped")
        awaitUntil("stopped") { ShadowToast.getTextOfLatestToast() != tooOften }

        assertEquals(8, unsent)
        assertEquals("", cleared)
        assertEquals("Please do not send the same message again", repeated)
        assertTrue(tooOften.startsWith("Too often, wait "))
        assertEquals("Chat is stopped", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLoggedInUserSendsWithTheTokenCheckedUntilMutedWhenTheInputHides() {
        val chat = openChat()
        loginNewUser("chatter")
        // A join entry for 6002 with a non-empty app user id shows that the chat re-joined as the
        // logged-in user after login.
        awaitUntil("the join as the user") { server.entries.any { it.matchId == "6002" && it.appUserId.isNotEmpty() } }
        chat.send("Hi all")
        awaitUntil("the message") { chat.rows().lastOrNull() == listOf("chatter", "Hi all") }
        // The user is muted by the app number the server assigned to "chatter". The next send is
        // expected to be refused with a toast.
        server.muteUser(server.appNumber("chatter"), 0)
        chat.send("Muted now")
        awaitUntil("muted") { ShadowToast.getTextOfLatestToast() != null }
        val muted = ShadowToast.getTextOfLatestToast()
        // After this second kind of mute, a send is expected to hide the input altogether and show
        // the not-speaking label instead.
        server.setGlobalMute(server.appNumber("chatter"), 2)
        chat.send("Again")
        awaitUntil("the input hidden") { chat.input().visibility == View.GONE }
        val label = chat.findViewById<android.widget.TextView>(R.id.tv_not_speaking_btn)
        // Clicking the label is expected to start RegisterActivity, which the assertion reads from
        // the activity's shadow.
        label.performClick()

        assertEquals("You have been muted", muted)
        assertEquals("You may not chat #100", label.text.toString())
        assertEquals(RegisterActivity::class.java.name, shadowOf(details).nextStartedActivity.component!!.className)
    }

    @Test
    fun theEmojiPanelOpensInsertsDeletesAndCloses() {
        val chat = openChat()
        chat.input().setText("Go")
        // Putting the cursor at index 2, the end of "Go", makes the emoji land after the existing
        // text.
        chat.input().setSelection(2)
        chat.findViewById<View>(R.id.aciv_emoji_panel).performClick()
        val panel = chat.findViewById<android.view.ViewGroup>(R.id.ll_emoji_panel)
        val opened = panel.visibility
        val emoji = panel.texts()
        panel.tap("🔥")
        val inserted = chat.input().text.toString()
        // The fire emoji is two UTF-16 chars, and one tap on the delete key turns "Go🔥" back into
        // "Go". So deletion removes the whole emoji, not a single char.
        panel.tap("⌫")
        val deleted = chat.input().text.toString()
        // A second click on the same icon is expected to close the panel.
        chat.findViewById<View>(R.id.aciv_emoji_panel).performClick()

        assertEquals(View.VISIBLE, opened)
        assertTrue(emoji.containsAll(listOf("😀", "⚽", "🏀")))
        assertEquals("Go🔥", inserted)
        assertEquals("Go", deleted)
        assertEquals(View.GONE, panel.visibility)
    }

    @Test
    fun theRoomsMuteHidesTheInputAndItsUnmuteRestoresIt() {
        val chat = openChat()
        server.muteRoom("6002", true)
        // Muting the room hides the input and shows the not-speaking label. Unmuting the room is
        // expected to make the input visible again.
        awaitUntil("muted") { chat.input().visibility == View.GONE }
        val label = chat.findViewById<android.widget.TextView>(R.id.tv_not_speaking_btn).text.toString()
        server.muteRoom("6002", false)
        awaitUntil("unmuted") { chat.input().visibility == View.VISIBLE }

        assertEquals("You have been muted", label)
    }

    @Test
    fun anImageRowOpensThePhotoViewerAtItsImage() {
        val chat = openChat()
        val list = chat.findViewById<RecyclerView>(R.id.rv_data)
        // rows() is called only to lay out the list, so that child 6, the image row from the
        // history, exists to be clicked.
        chat.rows()
        list.getChildAt(6).findViewById<View>(R.id.iv_image).performClick()
        val viewer = shadowOf(details).nextStartedActivity

        assertEquals(BigPhotoActivity::class.java.name, viewer.component!!.className)
        // The viewer gets index 0 under BigPhotoActivity.KEY_INDEX. The -1 default would show up
        // if the extra were missing.
        assertEquals(0, viewer.getIntExtra(BigPhotoActivity.KEY_INDEX, -1))
    }

    @Test
    fun redPacketsOpenTheirDialogsAndDetailsUnlessTheDaysLimitIsReached() {
        val chat = openChat()
        // The packet is sent as a chat push whose last argument is JSON with an id and a type.
        // This type-1 packet is expected to open BallChatRedPacketDialog.
        server.pushChat("6002", 8, "Jun", "n902", "", "{\"id\":\"rp1\",\"type\":1}")
        awaitUntil("the red packet dialog") { chat().childFragmentManager.findFragmentByTag("BallChatRedPacketDialog") != null }
        idle()
        val dialog = (chat().childFragmentManager.findFragmentByTag("BallChatRedPacketDialog") as DialogFragment).dialog as AlertDialog
        // The positive button is expected to start BallChatRedPacketDetailActivity with "rp1"
        // under KEY_ID_FOR_CATEGORY.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val detailsScreen = shadowOf(details).nextStartedActivity
        server.pushRedPacket("6002", "rp2")
        val pushed = { (chat().childFragmentManager.findFragmentByTag("BallChatRedPacketDialog") as DialogFragment?)?.dialog as AlertDialog? }
        // The wait needs a dialog that is showing and is not the first one. A dialog left over
        // from rp1 cannot satisfy it.
        awaitUntil("the pushed red packet") { pushed()?.isShowing == true && pushed() !== dialog }
        pushed()!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        // A packet of type 2 opens BallChatRedPacketRainDialog instead of the ordinary packet
        // dialog.
        server.pushChat("6002", 8, "Jun", "n902", "", "{\"id\":\"rp3\",\"type\":2}")
        awaitUntil("the rain") { chat().childFragmentManager.findFragmentByTag("BallChatRedPacketRainDialog") != null }
        ((chat().childFragmentManager.findFragmentByTag("BallChatRedPacketRainDialog") as DialogFragment).dialog as AlertDialog)
            .getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        // Setting this flag in the server data makes the next packet request report the day's
        // limit. Clicking row 2, Jun's history red packet, then sets the view model's day limit.
        server.data.add("redPacketDayLimit", JsonPrimitive(true))
        chat.rows()
        chat.findViewById<RecyclerView>(R.id.rv_data).getChildAt(2).performClick()
        awaitUntil("the day's limit") { (chat() as BallCommonChatFragment).viewModel.isDayLimit() }
        server.pushChat("6002", 8, "Jun", "n902", "", "{\"id\":\"rp4\",\"type\":1}")
        // There are 11 rows: 8 history rows plus the chat pushes rp1, rp3 and rp4. The rp2 push
        // added no row, and once the limit is reached rp4 opens no showing dialog.
        awaitUntil("the message") { chat.rows().size == 11 }

        assertEquals(BallChatRedPacketDetailActivity::class.java.name, detailsScreen.component!!.className)
        assertEquals("rp1", detailsScreen.getStringExtra("KEY_ID_FOR_CATEGORY"))
        assertNull(chat().childFragmentManager.findFragmentByTag("BallChatRedPacketDialog")?.takeIf { (it as DialogFragment).dialog?.isShowing == true })
    }

    @Test
    fun anOperatorsNoticeShowsAndItsLeaveClosesTheScreen() {
        openChat()
        // The notice is pushed for room 6002 and is expected to appear as
        // BallChatNoticeDialogFragment in the chat fragment's child manager.
        server.pushChatNotice("6002", 1, 1)
        awaitUntil("the notice") { chat().childFragmentManager.findFragmentByTag("BallChatNoticeDialogFragment") != null }
        idle()
        ((chat().childFragmentManager.findFragmentByTag("BallChatNoticeDialogFragment") as DialogFragment).dialog as AlertDialog)
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        // The notice's positive button closes the whole details activity, not just the dialog.
        assertTrue(details.isFinishing)
    }

    @Test
    fun loggingInWhileTheChatIsOpenJoinsAgainAsTheNewUser() {
        openChat()
        // Only entries recorded after this count are searched, so the guest join made by openChat
        // cannot satisfy the wait.
        val before = server.entries.size
        loginNewUser("latecomer")
        awaitUntil("the new join") { server.entries.drop(before).any { it.matchId == "6002" && it.appUserId.isNotEmpty() } }
    }
}
