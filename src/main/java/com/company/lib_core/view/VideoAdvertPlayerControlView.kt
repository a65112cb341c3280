/*
 * The countdown, skip and full-screen controls for an advert video. All of them report to one
 * IVideoActionListener, whose methods do nothing by default. setCountDown starts a tick that shows
 * the seconds left once a second. When the count runs out, or skip is tapped, skipPlay and then
 * onAdvertFinish are called.
 */
package com.company.lib_core.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.company.lib_core.R
import com.dueeeke.videoplayer.controller.IControlComponent

/** Over an advert video: the seconds left, skip, and full screen; at 0 the advert is skipped. */
class VideoAdvertPlayerControlView(context: Context) : LinearLayout(context), IControlComponent {

    /** The advert's actions; a screen takes those it needs. */
    interface IVideoActionListener {
        fun skipPlay() {}
        fun fullScreen() {}
        fun pause() {}
        fun play() {}
        fun replay() {}
        fun onAdvertClick() {}
        fun onAdvertFinish() {}
    }

    private var listener: IVideoActionListener? = null
    private var secondsLeft = 0
    var isFullScreen = false
        private set
    private val countDown = TextView(context)
    private val tick = object : Runnable {
        override fun run() {
            // With setCountDown(3), the text shows 3, 2 and 1 a second apart, and this branch runs
            // one second later. setCountDown(0) finishes at once.
            if (secondsLeft <= 0) {
                finish()
                return
            }
            countDown.text = context.getString(R.string.sscore_sdk_advert_seconds, secondsLeft--)
            postDelayed(this, 1000)
        }
    }

    /** The advert is over, skipped or run out. */
    private fun finish() {
        listener?.skipPlay()
        listener?.onAdvertFinish()
    }

    init {
        setOnClickListener { listener?.onAdvertClick() }
        addView(countDown)
        addView(TextView(context).apply {
            setText(R.string.sscore_sdk_open_advert_jump_title)
            setOnClickListener {
                removeCallbacks(tick)
                finish()
            }
        })
        addView(TextView(context).apply {
            setText(R.string.sscore_sdk_full_screen)
            setOnClickListener {
                // The flag is flipped before fullScreen is called, so the listener reads
                // isFullScreen to know which way to go.
                isFullScreen = !isFullScreen
                listener?.fullScreen()
            }
        })
    }

    /** Counts the advert's seconds down again from the start. */
    fun setCountDown(seconds: Int) {
        removeCallbacks(tick)
        secondsLeft = seconds
        tick.run()
    }

    fun setVideoActionListener(listener: IVideoActionListener) {
        this.listener = listener
    }

    fun closeFullScreen() {
        isFullScreen = false
        listener?.fullScreen()
    }

    override fun getView() = this

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the tick so it does not keep posting, or finish, after the view is gone.
        removeCallbacks(tick)
    }
}
