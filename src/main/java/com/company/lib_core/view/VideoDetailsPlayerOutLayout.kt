package com.company.lib_core.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Holds the details screen's player. */
class VideoDetailsPlayerOutLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
