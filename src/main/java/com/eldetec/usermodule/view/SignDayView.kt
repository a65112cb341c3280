/*
 * A text view that shows the count of signed days through a formatted string resource.
 */
package com.eldetec.usermodule.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.eldetec.usermodule.R

/** The days signed in a row. */
class SignDayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setSignData(signDay: Int?) {
        // Null is shown as 0.
        text = context.getString(R.string.sscore_sdk_task_sign_day_count, signDay ?: 0)
    }
}
