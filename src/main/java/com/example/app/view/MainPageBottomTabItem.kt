/*
 * bind builds the tab bar from a list of Data, then setSelectIndex switches the highlight and runs
 * the chosen tab's onClick. bind creates one vertical cell per entry and records an Item that
 * pairs the entry with its animation and title views; setSelectIndex walks those records.
 * selectIndex stays -1 until a valid index is selected.
 */
package com.example.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.cyrorex.commonlib.forjava.utils.util.SizeUtils
import com.example.app.R

/**
 * The main screen's bottom bar: one item a tab, each an animation over its title. Selecting an
 * item plays its animation and runs its action.
 */
class MainPageBottomTabItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    class Data(
        val titleRes: Int,
        val lottieJsonAssetPath: String,
        val lottieImageAssetDir: String,
        val onClick: () -> Unit
    )

    private class Item(val data: Data, val icon: LottieAnimationView, val title: TextView)

    private val items = mutableListOf<Item>()

    var selectIndex = -1
        private set

    init {
        orientation = HORIZONTAL
    }

    fun bind(list: List<Data>) {
        // Replaces any earlier tabs, so calling bind twice leaves only the second list's cells.
        removeAllViews()
        items.clear()
        list.forEachIndexed { index, data ->
            val icon = LottieAnimationView(context).apply {
                imageAssetsFolder = data.lottieImageAssetDir
                setAnimation(data.lottieJsonAssetPath)
            }
            val title = TextView(context).apply {
                setText(data.titleRes)
                gravity = Gravity.CENTER
            }
            val item = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER
                addView(icon, LayoutParams(SizeUtils.dp2px(28f), SizeUtils.dp2px(28f)))
                addView(title)
                // Each cell captures its own index, so tapping the third cell calls
                // setSelectIndex(2).
                setOnClickListener { setSelectIndex(index) }
            }
            // A width of 0 with weight 1 splits the bar evenly; three tabs each take a third.
            addView(item, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            items.add(Item(data, icon, title))
        }
    }

    fun setSelectIndex(index: Int) {
        // An index outside the list, or any index before bind, changes nothing and runs no action.
        // Reselecting the current tab replays its animation and runs its action again.
        val selected = items.getOrNull(index) ?: return
        selectIndex = index
        items.forEach {
            val isSelected = it === selected
            it.title.setTextColor(
                ContextCompat.getColor(context, if (isSelected) R.color.color_tab_selected else R.color.color_tab_normal)
            )
            if (isSelected) {
                it.icon.playAnimation()
            } else {
                it.icon.cancelAnimation()
                // Unselected icons return to their first frame, so only the chosen tab shows an
                // animated state.
                it.icon.progress = 0f
            }
        }
        selected.data.onClick()
    }
}
