/*
 * An edit text that reports each touch-down and, once a listener is set, takes over the paste
 * action. A paste then goes to pasteListener as text.
 */
package com.company.lib_core.view

import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/** A chat input whose pastes go to its listener, as does each touch. */
class InputEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    interface IMotionEventActionDownListener {
        fun pasteListener(content: String)
        fun downListener()
    }

    private var listener: IMotionEventActionDownListener? = null

    fun setMotionEventActionDownListener(listener: IMotionEventActionDownListener) {
        this.listener = listener
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        val listener = listener
        // Returning true marks the paste as handled, so the text reaches the field only if the
        // listener puts it there. Without a listener, paste works as usual.
        if (id == android.R.id.paste && listener != null) {
            val clip = context.getSystemService(ClipboardManager::class.java).primaryClip
            // Only the first clip item is read, coerced to text. An empty clipboard gives an empty
            // string.
            listener.pasteListener(clip?.getItemAt(0)?.coerceToText(context)?.toString().orEmpty())
            return true
        }
        return super.onTextContextMenuItem(id)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) listener?.downListener()
        return super.onTouchEvent(event)
    }
}
