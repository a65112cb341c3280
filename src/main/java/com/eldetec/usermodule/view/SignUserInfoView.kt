/*
 * A text view that shows the level and growth value in one formatted string.
 */
package com.eldetec.usermodule.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.eldetec.usermodule.R

/** The user's level and growth value. */
class SignUserInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setUserInfo(userLevel: Int?, userGrowthValue: Int?) {
        // Either null argument is shown as 0; for example, (3, null) formats 3 and 0.
        text = context.getString(R.string.sscore_sdk_task_user_info, userLevel ?: 0, userGrowthValue ?: 0)
    }
}
