package com.example.app

import android.os.Looper
import com.cyrorex.commonlib.forjava.utils.AppSpUtils
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

/** Starts the stand-in server and points the app's host settings at it, as the host settings screen saves them. */
fun startServer(): StandInServer = StandInServer(0, 0).start().also {
    AppSpUtils.getInstance().protocol = "http"
    AppSpUtils.getInstance().ip = "127.0.0.1"
    AppSpUtils.getInstance().port = it.port.toString()
    AppSpUtils.getInstance().baseHostCurrent = "127.0.0.1"
}

/** Runs the main looper, with its clock, until the condition holds. */
fun awaitUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        Thread.sleep(10)
    }
    fail("timed out waiting for $what")
}
