/*
 * A single Robolectric test for the night-mode choice on the Mine tab. It opens the third bottom
 * tab, taps the night-mode row, and picks row 1 in the dialog that shows. It then checks three
 * things: NightModeHelper stores NIGHT, a NightModeChangedEvent goes out on RxBus, and AppCompat's
 * default night mode becomes MODE_NIGHT_YES.
 */
package com.eldetec.usermodule.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.company.lib_core.helper.NightMode
import com.company.lib_core.helper.NightModeHelper
import com.cyrorex.commonlib.forjava.bus.RxBus
import com.eldetec.usermodule.R
import com.example.app.launchMain
import com.example.app.startServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/**
 * On its own: AppCompat's night mode is process-wide, and the recreation it then asks for is not
 * run here (under Robolectric it recreates the screen over and over).
 */
@RunWith(RobolectricTestRunner::class)
class NightModeTest {

    /**
     * A new test instance per test method gives each test its own server, which tearDown stops.
     */
    private val server: StandInServer = startServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun nightModeIsKeptPostedAndApplied() {
        val main = launchMain()
        main.findViewById<ViewGroup>(com.example.app.R.id.tab_layout).getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val mine = main.supportFragmentManager.fragments.first { it is MoreNavigationFragment }.requireView()
        var posted = false
        // The subscription is in place before the tap so that the event cannot be missed.
        RxBus.getDefault().toObservable(MoreNavigationFragment.NightModeChangedEvent::class.java).subscribe { posted = true }
        mine.findViewById<View>(R.id.tv_night_mode).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // No idle follows the row click, so all three checks read what the click's handler set
        // right away.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 0)

        assertEquals(NightMode.NIGHT.mode, NightModeHelper.getNightMode())
        assertTrue(posted)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
