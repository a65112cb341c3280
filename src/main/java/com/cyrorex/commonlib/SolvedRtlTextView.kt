package com.cyrorex.commonlib

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view laid out in the direction of its text. */
class SolvedRtlTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        textDirection = TEXT_DIRECTION_LOCALE
    }
}
