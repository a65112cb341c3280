package com.example.app.ui

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.company.lib_core.manager.DomainManage
import com.cyrorex.commonlib.BaseApp
import com.cyrorex.commonlib.forjava.utils.AppSpUtils
import com.example.app.awaitUntil
import com.example.app.startServer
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
class SplashActivityTest {

    private val server: StandInServer = startServer()

    @After
    fun tearDown() = server.stop()

    private fun SplashActivity.dialog(tag: String) =
        (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog as AlertDialog?

    @Test
    fun firstLaunchAgreeChecksTheHostAndOpensTheMainScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        awaitUntil("agreement dialog") { splash.dialog("UserAgreementNewDialogFragment")?.isShowing == true }

        splash.dialog("UserAgreementNewDialogFragment")!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitUntil("main screen") { shadowOf(splash).peekNextStartedActivity() != null }

        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        assertTrue(AppSpUtils.getInstance().isAgreement())
        assertEquals("127.0.0.1", DomainManage.getInstance()!!.currentDomainHost)
        assertEquals("127.0.0.1,localhost", AppSpUtils.getInstance().baseHostList)
        assertTrue(BaseApp.switchAnchor)
        assertEquals(arrayListOf(1, 2, 3, 4), BaseApp.raceTypes)
        assertEquals("guest", BaseApp.tAppNumber)
    }
}
