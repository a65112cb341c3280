package cn.ixnolia.sscore.module_ball

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchListHomeFragment
import com.example.app.awaitUntil
import com.example.app.launchMain
import com.google.android.material.tabs.TabLayout
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The texts of the views shown under this one. */
fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** Runs the main looper's tasks that are due within ms. */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Taps the first view under this one that shows the text. */
fun View.tap(text: String) =
    ArrayList<View>().also { (this as ViewGroup).findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first().performClick()

/** Taps this view's middle as a finger would, through its window: a view in front takes the tap. */
fun View.touch() {
    val at = IntArray(2).also { getLocationInWindow(it) }
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + width / 2f, at[1] + height / 2f, 0))
    }
}

/** The tab titles of the tab widget in this container. */
fun ViewGroup.tabTitles(): List<String> = ((getChildAt(0) as ViewGroup).getChildAt(0) as TabLayout).let { tabs ->
    (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
}

/**
 * From the start: the match tab, the sport's page, the match tapped; the details screen that the
 * tap starts, set up.
 */
fun <T : Activity> openMatch(type: Class<T>, sportPage: Int, matchName: String): ActivityController<T> {
    val main = launchMain()
    main.findViewById<ViewGroup>(com.example.app.R.id.tab_layout).getChildAt(1).performClick()
    awaitUntil("the match tab") { main.supportFragmentManager.fragments.any { it is MatchListHomeFragment && it.isVisible } }
    val home = main.supportFragmentManager.fragments.first { it is MatchListHomeFragment }
    home.requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = sportPage
    val list = { home.childFragmentManager.fragments.map { it.view }.filterIsInstance<RecyclerView>() }
    awaitUntil("the match $matchName") { list().any { page -> page.texts().contains(matchName) } }
    list().flatMap { page -> (0 until page.childCount).map { page.getChildAt(it) } }.first { it.texts().contains(matchName) }.performClick()
    return Robolectric.buildActivity(type, shadowOf(main).nextStartedActivity).setup()
}
