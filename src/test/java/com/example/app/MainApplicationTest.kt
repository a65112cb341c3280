/*
 * Checks that Robolectric starts the app as MainApplication, that BaseApp.instance holds that same
 * object, and that start-up registered a lifecycle callback belonging to MainAppProxy.
 */
package com.example.app

import android.app.Application
import com.cyrorex.commonlib.BaseApp
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {

    @Test
    fun mainProcessStartSetsTheInstanceAndRunsTheInit() {
        val app = RuntimeEnvironment.getApplication()

        assertTrue(app is MainApplication)
        assertSame(app, BaseApp.instance)
        // The callback list is a private Application field read by reflection; the prefix match
        // also accepts classes nested in MainAppProxy.
        val field = Application::class.java.getDeclaredField("mActivityLifecycleCallbacks")
        field.isAccessible = true
        assertTrue((field.get(app) as List<*>).any { it!!.javaClass.name.startsWith(MainAppProxy::class.java.name) })
    }
}
