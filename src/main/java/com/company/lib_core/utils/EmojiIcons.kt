package com.company.lib_core.utils

import android.content.Context
import android.text.SpannableString

/** The chat's emoji, as text. */
object EmojiIcons {

    val EMOJIS = listOf("😀", "😂", "😍", "😎", "😭", "😡", "👍", "👏", "🙏", "🔥", "⚽", "🏀", "🎾", "🏐", "🏆", "🎉")

    /** The text as the input takes it; emoji are text and need no images. */
    fun parse(context: Context, text: String): CharSequence = SpannableString(text)
}
