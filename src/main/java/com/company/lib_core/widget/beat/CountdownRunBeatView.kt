/*
 * A text view that shows a period clock as mm:ss and is built only through create. updateTime
 * restarts the clock from the pushed seconds left, and each tick shows the value, then takes a
 * second off. Lifecycle events pause and resume it once the view is added as an observer to a
 * lifecycle.
 */
package com.company.lib_core.widget.beat

import android.content.Context
import android.graphics.Color
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.Match
import java.util.Locale

/** The running clock of a live period: the time left, counted down each second while its screen is shown. */
class CountdownRunBeatView private constructor(context: Context) : AppCompatTextView(context), LifecycleEventObserver {

    private var secondsLeft = 0L
    private val tick = object : Runnable {
        override fun run() {
            // Minutes are not capped, e.g. 125 seconds shows 02:05. At 0 it shows 00:00 and stops.
            text = String.format(Locale.ROOT, "%02d:%02d", secondsLeft / 60, secondsLeft % 60)
            if (secondsLeft > 0) {
                secondsLeft--
                postDelayed(this, 1000)
            }
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it can't read.
     */
    fun setRunTextColor(color: String) = setTextColor(Color.parseColor(color))

    /** The clock as pushed: its seconds left. */
    fun updateTime(times: Match.Times, statusId: Int) {
        removeCallbacks(tick)
        secondsLeft = times.tmrSecs ?: 0
        tick.run()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> removeCallbacks(tick)
            Lifecycle.Event.ON_RESUME -> {
                removeCallbacks(tick)
                // Seconds are taken off only while the clock ticks, so it resumes from where it
                // paused.
                post(tick)
            }
            else -> {}
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context, times: Match.Times, statusId: Int, showBeat: Boolean) =
            CountdownRunBeatView(context).apply { updateTime(times, statusId) }
    }
}
