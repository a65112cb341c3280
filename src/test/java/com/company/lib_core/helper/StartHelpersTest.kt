/*
 * Robolectric tests of three start-up helpers, checked only through their callbacks and their log
 * output; none of them uses a server. The Google test needs the callback to have run by the time
 * the assertion runs. The other two read ShadowLog and require exactly one log line under their
 * tag.
 */
package com.company.lib_core.helper

import android.app.Activity
import com.company.lib_core.bean.UserInfoBean
import com.company.lib_core.manager.UserInfoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StartHelpersTest {

    @Test
    fun googleLoginWithoutPlayServicesCallsBackWithNull() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var called = false

        // The callback asserts a null result inside itself; the flag proves it ran, since an
        // assertion that never runs would pass silently.
        GoogleHelper.login(activity) {
            called = true
            assertNull(it)
        }
        GoogleHelper.loginOut(activity)

        assertTrue(called)
    }

    @Test
    fun appLogGetsTheLoggedInUserAndItsSettings() {
        // The user is logged in before init so that init can report uid 1001 in its log line.
        UserInfoManager.getInstance().login(UserInfoBean().apply { uid = "1001"; token = "t" })

        RangersAppLogHelper.init(RuntimeEnvironment.getApplication())

        // single throws unless exactly one AppLog line was written, so a repeated or missing init
        // also fails here.
        val log = ShadowLog.getLogsForTag("AppLog").single().msg
        assertTrue(log, log.contains("user=1001"))
        assertTrue(log, log.contains("aid=YOUR_APP_ID channel=douyin uriConfig=0 imei=false autoTrack=false log=false play=true encrypt=true"))
    }

    @Test
    fun humeLogsUnknownWhereTheApkHasNoChannel() {
        HumeHelper.init(RuntimeEnvironment.getApplication())

        // The helper must log exactly one HumeSDK line, and with no channel in the APK both values
        // read Unknown.
        assertEquals("Channel: Unknown Version: Unknown", ShadowLog.getLogsForTag("HumeSDK").single().msg)
    }
}
