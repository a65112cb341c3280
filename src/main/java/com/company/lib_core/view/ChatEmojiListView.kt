/*
 * Lays out an eight-column grid of the EmojiIcons list above a row with delete and send. Nothing
 * reacts to taps until setupClickEvents is called. It wires each emoji to onEmoji with its text,
 * and delete and send to their own callbacks.
 */
package com.company.lib_core.view

import android.content.Context
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.company.lib_core.R
import com.company.lib_core.utils.EmojiIcons

/** The emoji panel: each emoji, delete and send. */
class ChatEmojiListView(context: Context) : LinearLayout(context) {

    private val grid = GridLayout(context).apply { columnCount = 8 }
    private val delete = TextView(context).apply { text = "⌫" }
    private val send = TextView(context).apply { setText(R.string.sscore_sdk_send) }

    init {
        orientation = VERTICAL
        addView(grid)
        addView(LinearLayout(context).apply {
            addView(delete)
            addView(send)
        })
    }

    fun hideSendBtn() {
        send.visibility = GONE
    }

    fun setupClickEvents(onEmoji: (String) -> Unit, onDelete: () -> Unit, onSend: () -> Unit) {
        // Cleared first, so a second call replaces the emoji instead of adding them again. The
        // sixteen emoji fill two rows.
        grid.removeAllViews()
        EmojiIcons.EMOJIS.forEach { emoji ->
            grid.addView(TextView(context).apply {
                text = emoji
                textSize = 22f
                setPadding(8, 8, 8, 8)
                setOnClickListener { onEmoji(emoji) }
            })
        }
        delete.setOnClickListener { onDelete() }
        send.setOnClickListener { onSend() }
    }
}
