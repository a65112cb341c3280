package com.company.lib_core.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A frame as high as it is wide. */
class SquareLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = super.onMeasure(widthMeasureSpec, widthMeasureSpec)
}
