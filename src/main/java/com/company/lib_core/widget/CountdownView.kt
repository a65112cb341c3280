/*
 * A text view that counts down start's milliseconds against the elapsed-real-time clock, so
 * changes to the wall clock do not move it.
 */
package com.company.lib_core.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/** Counts down to a moment, as HH:mm:ss, once a second; stops at 00:00:00. */
class CountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    private var end = 0L
    private val tick = object : Runnable {
        override fun run() {
            val left = (end - SystemClock.elapsedRealtime()).coerceAtLeast(0) / 1000
            // E.g. 3,725,000 ms left gives 3725 s, shown as 01:02:05. Hours are not capped.
            text = String.format(Locale.ROOT, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60)
            if (left > 0) postDelayed(this, 1000)
        }
    }

    /** Counts down the given milliseconds. */
    fun start(millis: Long) {
        removeCallbacks(tick)
        end = SystemClock.elapsedRealtime() + millis
        tick.run()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Once the view is detached, the countdown stays stopped until start is called again.
        removeCallbacks(tick)
    }
}
