package com.example.app

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.example.app.ui.MainActivity
import com.example.app.ui.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command: with the stand-in server running, starts the manifest's launcher
 * activity, agrees where the agreement is asked, and prints each screen that shows. Kept out of
 * the default test run.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val server = startServer()
        println("stand-in server on 127.0.0.1:${server.port}")
        val launch = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        awaitUntil("the agreement or the main screen", 15_000) {
            dialogs(launch).isNotEmpty() || shadowOf(launch).peekNextStartedActivity() != null
        }
        printScreen(launch)
        dialogs(launch).firstOrNull()?.let {
            println("-> tapping \"${it.getButton(DialogInterface.BUTTON_POSITIVE).text}\"")
            it.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        awaitUntil("the main screen", 15_000) { shadowOf(launch).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
        awaitUntil("the main screen's first page", 15_000) { main.supportFragmentManager.fragments.isNotEmpty() }
        printScreen(main)
        server.stop()
    }

    private fun dialogs(activity: FragmentActivity) = activity.supportFragmentManager.fragments
        .mapNotNull { (it as? DialogFragment)?.dialog as? AlertDialog }.filter { it.isShowing }

    private fun printScreen(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        println(texts(activity.window.decorView).joinToString(" | "))
        if (activity is FragmentActivity) {
            dialogs(activity).forEach { println("dialog: " + texts(it.window!!.decorView).joinToString(" | ")) }
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
