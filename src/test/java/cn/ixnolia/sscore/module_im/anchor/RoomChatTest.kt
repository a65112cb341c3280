/*
 * Robolectric tests of the live-room chat inside the anchor details screen. openRoom walks the
 * full path each time: launch main, optionally mark and log in a user, tap the first anchor, build
 * the details activity from the captured intent, and wait for the chat's history of eight
 * messages. The details and opened fields hold the latest room, so chat, chatView and childDialog
 * always refer to whichever room openRoom opened last. Tests push messages and switch server
 * behaviour, then check views, dialogs, started intents and the server's records of history,
 * uploads and member operations. The tall h1200dp qualifier gives the chat more room on screen.
 */
package cn.ixnolia.sscore.module_im.anchor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.activity.BallChatRedPacketDetailActivity
import cn.ixnolia.sscore.module_ball.comball.fragment.BallCommonChatFragment
import cn.ixnolia.sscore.module_ball.idle
import cn.ixnolia.sscore.module_ball.tap
import cn.ixnolia.sscore.module_ball.texts
import cn.ixnolia.sscore.module_im.anchor.activity.AnchorDetailsActivity
import cn.ixnolia.sscore.module_im.anchor.fragment.AnchorMainFragment
import com.company.lib_core.activity.PhotoSelectActivity
import com.company.lib_core.activity.WebViewDetailsActivity
import com.eldetec.usermodule.activity.LoginActivity
import com.example.app.awaitUntil
import com.example.app.launchMain
import com.example.app.loginNewUser
import com.example.app.startServer
import com.luck.picture.lib.entity.LocalMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class RoomChatTest {

    /**
     * Each test instance gets its own server, which tearDown stops after the test.
     */
    private val server: StandInServer = startServer()

    @After
    fun tearDown() = server.stop()

    /**
     * Set by openRoom; the helpers that use it may only be called after a room has been opened.
     */
    private lateinit var details: AnchorDetailsActivity
    /**
     * Kept so that a second openRoom in one test can take the earlier details activity through
     * pause, stop and destroy before building the next.
     */
    private var opened: org.robolectric.android.controller.ActivityController<AnchorDetailsActivity>? = null

    /** From the start: the anchor tab, Lina tapped, her live room's chat joined; logged in as user first, if named. */
    private fun openRoom(user: String? = null, superUser: Boolean = false): View {
        val main = launchMain()
        // A superUser call needs a user name, or the !! throws; the server marks the user before
        // the login happens.
        if (superUser) server.makeSuperUser(user!!)
        user?.let { loginNewUser(it) }
        val tab = main.supportFragmentManager.fragments.first { it is AnchorMainFragment }.requireView()
        // The list is looked up again on every call, because the first page's RecyclerView only
        // exists once the columns have loaded.
        val list = { tab.findViewById<ViewPager>(cn.ixnolia.sscore.module_im.R.id.view_pager).getChildAt(0) as RecyclerView? }
        // Counts as zero while the list is still null, so the wait keeps polling instead of
        // failing.
        awaitUntil("the anchors") { (list()?.childCount ?: 0) > 0 }
        list()!!.getChildAt(0).performClick()
        opened?.pause()?.stop()?.destroy()
        // Robolectric only records the intent from the anchor tap, so the details activity is
        // built and set up from that recorded intent by hand.
        opened = Robolectric.buildActivity(AnchorDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        details = opened!!.get()
        // The room counts as open once the chat adapter holds all eight history messages the
        // server returns; until then chatView may be null.
        awaitUntil("the room's history") { chatView()?.findViewById<RecyclerView>(R.id.rv_data)?.adapter?.itemCount == 8 }
        idle()
        return chatView()!!
    }

    /**
     * Throws if the chat fragment is not attached; chatView below returns null instead, which
     * makes it usable inside waits.
     */
    private fun chat() = details.anchorLiveFragment!!.childFragmentManager.fragments.first { it is BallCommonChatFragment }

    private fun chatView() = details.anchorLiveFragment?.childFragmentManager?.fragments?.firstOrNull { it is BallCommonChatFragment }?.view

    private fun View.view(id: Int) = findViewById<View>(id)

    /**
     * Yields null while the chat has no dialog fragment with this tag, or while that fragment has
     * no dialog yet, so the waits can poll for it.
     */
    private fun childDialog(tag: String) = (chat().childFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog as AlertDialog?

    @Test
    fun theRoomsChatJoinsWithItsIdsAndWelcomesTheOneWhoEntersOutsideTheList() {
        val chat = openRoom()
        // The pushed message with type 2 and the name Kim is expected to land in the welcome
        // banner, and the one with type 12 to hide the input box.
        server.pushChat("L1001", 2, "Kim", "n906", "", "")
        awaitUntil("the welcome") { chat.findViewById<TextView>(R.id.tv_entered_show_content).text.toString() == "Kim" }
        server.pushChat("L1001", 12, "", "", "", "")
        awaitUntil("muted") { chat.findViewById<EditText>(R.id.acet_input).visibility == View.GONE }

        assertTrue(server.isChatJoined("L1001"))
        assertEquals(View.VISIBLE, chat.view(R.id.ll_welcome_parent).visibility)
        // The welcome must stay out of the message list, so no row in rv_data may mention Kim.
        assertFalse(chat.findViewById<View>(R.id.rv_data).texts().any { it.contains("Kim") })
    }

    @Test
    fun aSuperUserSendsTermsAndPhotosAndAFailedUploadOffersARetry() {
        val chat = openRoom("boss", superUser = true)
        chat.view(R.id.iv_add_icon).performClick()
        val panel = chat.findViewById<ViewGroup>(R.id.ll_emoji_panel)
        awaitUntil("the terms") { panel.texts().contains("Welcome to the room!") }
        // Counts how many visible texts are among the server's commonTerms; the first page is
        // expected to show 10.
        val first = panel.texts().count { it in server.data.getAsJsonArray("commonTerms").map { t -> t.asString } }
        val terms = panel.findViewById<androidx.core.widget.NestedScrollView>(com.company.lib_core.R.id.sv_terms)
        // Scrolling far past the end of the terms list makes the panel load the next page, which
        // brings in "Half time soon".
        terms.scrollTo(0, 100000)
        awaitUntil("more terms") { panel.texts().contains("Half time soon") }
        panel.tap("Thanks for the gift")
        awaitUntil("the term sent") { server.chatHistory("L1001").any { it.text == "Thanks for the gift" } }
        Thread.sleep(2100)
        chat.view(com.company.lib_core.R.id.cl_picture).performClick()
        val picker = shadowOf(details).nextStartedActivityForResult
        // A real 40 by 30 PNG is written to a temporary file, so the upload has an actual image to
        // send.
        val image = File.createTempFile("goal", ".png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val photo = LocalMedia().apply { realPath = image.path; path = image.path; mimeType = "image/png"; fileName = image.name }
        shadowOf(details).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(PhotoSelectActivity.KEY_RESULT, arrayListOf(photo)))
        // Forces a measure and a layout at 1080 by 2000 so the RecyclerView creates its child
        // views, then returns the last one, the newest message; it gives null when the list has no
        // children.
        val row = {
            chat.findViewById<RecyclerView>(R.id.rv_data).let {
                it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
                it.layout(0, 0, 1080, 2000)
                it.getChildAt(it.childCount - 1)
            }
        }
        // Read at once after the picker result, before the upload finishes, so the newest row is
        // expected to still show its progress bar.
        val loading = row()?.view(R.id.pb_loading)?.visibility
        // The send has completed once the history holds a message with msgType 17 sent from boss's
        // appNumber.
        awaitUntil("the image sent") { server.chatHistory("L1001").any { it.msgType == 17 && it.appNumber == server.appNumber("boss") } }
        awaitUntil("its loading ended") { row()?.view(R.id.pb_loading)?.visibility == View.GONE }
        // From here on uploads fail, so the second pick of the same photo has to end in the retry
        // dialog, and the server keeps only the first upload.
        server.setUploadFails(true)
        shadowOf(details).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(PhotoSelectActivity.KEY_RESULT, arrayListOf(photo)))
        awaitUntil("the retry") { childDialog("BallChatSendRetryDialogFragment")?.isShowing == true }

        assertEquals(10, first)
        assertEquals(PhotoSelectActivity::class.java.name, picker.intent.component!!.className)
        assertEquals(PhotoSelectActivity.REQUEST_CODE, picker.requestCode)
        assertEquals(View.VISIBLE, loading)
        assertEquals(1, server.uploads.size)
    }

    @Test
    fun aNameTappedOpensTheMemberDialogForThoseWithRightsOnly() {
        // A guest tapping a name in the first row is expected to be sent to the login screen.
        val guestChat = openRoom()
        guestChat.findViewById<RecyclerView>(R.id.rv_data).getChildAt(0).view(R.id.tv_name).performClick()
        val login = shadowOf(details).nextStartedActivity
        // Opening the room again as boss tears down the guest's details activity first, and
        // details and chat() then point to the new room.
        val chat = openRoom("boss", superUser = true)
        chat.findViewById<RecyclerView>(R.id.rv_data).getChildAt(0).view(R.id.tv_name).performClick()
        awaitUntil("the member dialog") { childDialog("BallChatMoreDialogFragment")?.isShowing == true }
        childDialog("BallChatMoreDialogFragment")!!.listView.let { shadowOf(it).performItemClick(0) }
        // Choosing the first item of the member dialog is expected to record a mute of n900 on the
        // server.
        awaitUntil("the operation") { "mute:n900" in server.memberOperations }
        val plain = openRoom("plain")
        plain.findViewById<RecyclerView>(R.id.rv_data).getChildAt(0).view(R.id.tv_name).performClick()
        // The plain user's tap is given 1000 ms, after which no member dialog may exist in the
        // latest room.
        idle(1000)

        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals(null, childDialog("BallChatMoreDialogFragment"))
    }

    @Test
    fun aGiftIsChosenFromTheListAndItsBannerPlays() {
        val chat = openRoom("giver")
        chat.view(R.id.iv_gift_send_icon).performClick()
        val gifts = chat.findViewById<ViewGroup>(R.id.gift_view)
        // The gift panel is ready once it shows the balance of 100 coins.
        awaitUntil("the gifts") { gifts.texts().contains("Balance: 100 coins") }
        gifts.tap("Rose · 10 coins")
        awaitUntil("the banner") { chat.view(R.id.cl_gift_show_content).visibility == View.VISIBLE }
        val banner = chat.view(R.id.cl_gift_show_content).texts()
        // The idle of 2500 ms lets the gift banner run its course, after which the banner is
        // INVISIBLE and the gift panel GONE.
        idle(2500)

        assertEquals(listOf("giver", "to Lina", "Rose", "X1"), banner)
        assertEquals(View.GONE, gifts.visibility)
        assertEquals(View.INVISIBLE, chat.view(R.id.cl_gift_show_content).visibility)
    }

    @Test
    fun theRoomsRedPacketsShowTheirBarAndBadgeWhichOpenTheDialogAndTheDetails() {
        val chat = openRoom()
        awaitUntil("the bar") { chat.view(R.id.cl_red_packet_content).visibility == View.VISIBLE }
        // The badge is read once the red-packet bar is visible and is expected to show 2.
        val badge = chat.findViewById<TextView>(R.id.red_dot_view).text.toString()
        chat.view(R.id.cl_red_packet_content).performClick()
        awaitUntil("the dialog") { childDialog("BallChatRedPacketDialog")?.isShowing == true }
        // The negative button closes the red-packet dialog before the packet area is tapped to
        // open the details screen.
        childDialog("BallChatRedPacketDialog")!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        chat.view(R.id.fl_red_packet_content).performClick()
        val detailsScreen = shadowOf(details).nextStartedActivity
        chat.view(R.id.iv_info_close).performClick()

        assertEquals("2", badge)
        assertEquals(BallChatRedPacketDetailActivity::class.java.name, detailsScreen.component!!.className)
        // The details screen is expected to receive the packet's id H1001 under
        // KEY_ID_FOR_CATEGORY.
        assertEquals("H1001", detailsScreen.getStringExtra("KEY_ID_FOR_CATEGORY"))
        assertEquals(View.GONE, chat.view(R.id.cl_red_packet_content).visibility)
    }

    @Test
    fun theAdvertsAndTheNoticeShowAndTheAdvertsOpenAndClose() {
        val chat = openRoom()
        // Both adverts, the floating one and the fixed one, must be visible before either is
        // tapped or closed.
        awaitUntil("the adverts") { chat.view(R.id.fl_advert_content).visibility == View.VISIBLE && chat.view(R.id.cl_adv_fixed_content).visibility == View.VISIBLE }
        chat.view(R.id.iv_advert_img).performClick()
        val web = shadowOf(details).nextStartedActivity
        chat.view(R.id.iv_advert_close).performClick()
        // The fixed advert's title is read before its close button hides it.
        val title = chat.findViewById<TextView>(R.id.tv_adv_fixed_title).text.toString()
        chat.view(R.id.iv_adv_fixed_close).performClick()

        assertEquals(WebViewDetailsActivity::class.java.name, web.component!!.className)
        assertEquals("https://advert.example/room", web.getStringExtra(WebViewDetailsActivity.KEY_URL))
        assertEquals(View.GONE, chat.view(R.id.fl_advert_content).visibility)
        assertEquals("Tonight's offer", title)
        assertEquals(View.GONE, chat.view(R.id.cl_adv_fixed_content).visibility)
        assertEquals("Lina  Live every night at 8  Schedule", chat.findViewById<TextView>(R.id.anchor_notice_view).text.toString())
    }

    @Test
    fun aSuperUsersChatSettingsOpenTheMemberOperations() {
        val chat = openRoom("boss", superUser = true)
        chat.view(R.id.iv_chat_setting).performClick()
        idle()

        // getLatestDialog returns the most recently shown dialog, here the one opened by the
        // settings button.
        assertEquals("Chat settings", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // Holds only while the settings button stays VISIBLE for a super user after its dialog has
        // opened.
        assertFalse(chat.view(R.id.iv_chat_setting).visibility != View.VISIBLE)
    }
}
