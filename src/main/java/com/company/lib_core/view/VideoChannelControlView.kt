/*
 * Shows one LIVE tab per channel and stays hidden until showChannel is called. Tapping a tab marks
 * that channel alone as selected, both in the beans and in the tab views. It then hands the tab's
 * title and the channel's address to the listener.
 */
package com.company.lib_core.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.dueeeke.videoplayer.controller.IControlComponent

/** A live channel: its address, and whether it plays. */
class VideoChannelBean(val index: Int, val url: String, var selected: Boolean)

/** The live video's channels, LIVE1, LIVE2, ...; the one chosen is handed to the listener. */
class VideoChannelControlView(context: Context) : LinearLayout(context), IControlComponent {

    interface IOnChannelChangerListener {
        fun channelChanger(title: String, channel: String?)
    }

    private var listener: IOnChannelChangerListener? = null

    init {
        visibility = GONE
    }

    fun setChannelData(channels: List<VideoChannelBean>) {
        removeAllViews()
        channels.forEach { channel ->
            addView(TextView(context).apply {
                // Labels count from one, so index 0 is LIVE1.
                text = "LIVE${channel.index + 1}"
                isSelected = channel.selected
                setPadding(16, 8, 16, 8)
                setOnClickListener {
                    channels.forEach { it.selected = it === channel }
                    (0 until childCount).forEach { getChildAt(it).isSelected = it == channels.indexOf(channel) }
                    visibility = GONE
                    listener?.channelChanger(text.toString(), channel.url)
                }
            })
        }
    }

    fun setOnChannelChangerListener(listener: IOnChannelChangerListener) {
        this.listener = listener
    }

    fun showChannel() {
        visibility = VISIBLE
    }

    override fun getView() = this
}
