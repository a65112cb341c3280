/*
 * Shows a match-list filter bar that starts collapsed as a single button whose icon reflects the
 * current filter, and expands on tap into four option buttons. Tapping an option stores the type
 * for the current sport in selectTypeMap, posts a MatchListFilterEvent on RxBus and restarts a
 * three-second timer that collapses the bar again. Callers switch sports or types through
 * setupSportId, resetSelectType or changeSelectType. Each of these updates the top-level entry,
 * the highlighted option and the collapsed icon, in that order.
 */
package cn.ixnolia.sscore.module_ball.comball.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.databinding.DialogSdkMatchListFilterBinding
import cn.ixnolia.sscore.module_ball.football.fragment.MatchListFilterEvent
import com.cyrorex.commonlib.forjava.bus.RxBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

// Filter types: 1 = all, 2 = top level, 3 = main, 4 = intelligence; sport id 1 shows the top level entry, others show NBA
class MatchListFilterDialog @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    /**
     * Inflating with attachToParent true adds the layout's children directly to this
     * ConstraintLayout.
     */
    private val binding = DialogSdkMatchListFilterBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set to true in init. On the first expansion the highlight is repainted to the all option,
     * whatever a setter chose before that.
     */
    private var collapseSectionFirstShow = false
    private var sportId = 0
    /**
     * Maps each sport id to its last chosen filter type. resetSelectType stores 0 here, which
     * differs from every option number.
     */
    private val selectTypeMap: MutableMap<Int, Int> by lazy {
        mutableMapOf<Int, Int>()
    }
    private var selectedType = 0
    /**
     * The pending collapse timer. runTimer replaces it on each call, and onDetachedFromWindow
     * disposes it.
     */
    private var disposable: Disposable? = null

    init {
        collapseSectionFirstShow = true
        // The bar starts collapsed, showing only the button and its icon.
        collapse()
        binding.collapseButton.setOnClickListener {
            binding.collapseButton.visibility = View.GONE
            binding.collapseIcon.visibility = View.GONE
            binding.collapseSection.visibility = View.VISIBLE
            if (collapseSectionFirstShow) {
                collapseSectionFirstShow = false
                setupAllSection()
            }
            // Expanding also starts the timer, so the bar closes by itself after three seconds
            // even if nothing is tapped.
            runTimer()
        }

        binding.allButton.setOnClickListener {
            // A tap only acts when the stored type differs. For example, with map {1:1}, tapping
            // all does nothing, while tapping main stores {1:3} and posts (1, 3). These handlers
            // never repaint the buttons or the collapsed icon; only the public setters do that.
            val type = selectTypeMap[sportId]
            if (type == null || type != 1) {
                selectedType = 1
                selectTypeMap[sportId] = selectedType
                RxBus.getDefault().post(MatchListFilterEvent(sportId, selectedType))
                runTimer()
            }
        }
        binding.topLevelButton.setOnClickListener {
            val type = selectTypeMap[sportId]
            if (type == null || type != 2) {
                selectedType = 2
                selectTypeMap[sportId] = selectedType
                RxBus.getDefault().post(MatchListFilterEvent(sportId, selectedType))
                runTimer()
            }
        }
        binding.mainButton.setOnClickListener {
            val type = selectTypeMap[sportId]
            if (type == null || type != 3) {
                selectedType = 3
                selectTypeMap[sportId] = selectedType
                RxBus.getDefault().post(MatchListFilterEvent(sportId, selectedType))
                runTimer()
            }
        }
        binding.intelligenceButton.setOnClickListener {
            val type = selectTypeMap[sportId]
            if (type == null || type != 4) {
                selectedType = 4
                selectTypeMap[sportId] = selectedType
                RxBus.getDefault().post(MatchListFilterEvent(sportId, selectedType))
                runTimer()
            }
        }
        // These defaults are set after the listeners and before any setter runs. The map is still
        // empty, so with sportId 1 the first tap on all sees null and posts an event.
        sportId = 1
        selectedType = 1
    }

    // Collapses the filter section again after three seconds
    private fun runTimer() {
        // Disposing first leaves only the newest timer alive, so repeated taps push the collapse
        // back rather than stacking collapses.
        disposable?.dispose()
        disposable = Observable.timer(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                collapse()
            }, {
            })
    }

    //setupSportId不会改变type
    fun setupSportId(sportId: Int) {
        this.sportId = sportId
        // An unseen sport starts on type 1 (all); after this the key always exists, so the !!
        // lookups below cannot fail. The 0 that resetSelectType stores shows as all too.
        if (!selectTypeMap.containsKey(sportId)) {
            selectTypeMap[sportId] = 1
        }
        changeTopLevelSection()
        // coerceAtLeast(1) turns a stored 0 into 1, so the all option is highlighted.
        changeSelectType(selectTypeMap[sportId]!!.coerceAtLeast(1))
        notifyCollapseIconChanged(selectTypeMap[sportId]!!.coerceAtLeast(1))
    }

    //改变sportId后type有可能改变
    fun resetSelectType(sportId: Int) {
        this.sportId = sportId
        // Storing 0 rather than 1 lets a later tap on all still post an event, because 0 != 1. The
        // view is nevertheless drawn as all.
        this.selectedType = 0
        selectTypeMap[sportId] = 0
        changeTopLevelSection()
        changeSelectType(1)
        notifyCollapseIconChanged(1)
    }

    //外部强制改变type
    fun changeSelectType(sportId: Int, filterType: Int) {
        // Sets both the sport and the type together, without posting an event or starting the
        // timer, so the caller's own state is not echoed back over RxBus.
        this.sportId = sportId
        this.selectedType = filterType
        selectTypeMap[sportId] = filterType
        // changeTopLevelSection runs before the icon update. Both read sportId, so it must already
        // hold the new value.
        changeTopLevelSection()
        changeSelectType(filterType)
        notifyCollapseIconChanged(filterType)
    }

    private fun changeSelectType(filterType: Int) {
        // Any value other than 1 to 3 falls to the else branch. For example, changeSelectType(1,
        // 0) or a type of 5 highlights intelligence.
        when (filterType) {
            1 -> {
                setupAllSection()
            }
            2 -> {
                setupTopLevelSection()
            }
            3 -> {
                setupMainSection()
            }
            else -> {
                setupIntelligenceSection()
            }
        }
    }

    /**
     * Each setup method writes all four buttons. Exactly one ends up with the filter background, a
     * visible icon and white text, whatever was shown before. Resource 0 clears the background.
     */
    private fun setupIntelligenceSection() {
        binding.allButton.setBackgroundResource(0)
        binding.allIcon.visibility = View.GONE
        binding.allText.setTextColor(ContextCompat.getColor(context, R.color.dark_gray_to_light_gray))
        binding.topLevelButton.setBackgroundResource(0)
        binding.topLevelIcon.visibility = View.GONE
        binding.topLevelText.setTextColor(ContextCompat.getColor(context, R.color.dark_gray_to_light_gray))
        binding.mainButton.setBackgroundResource(0)
        binding.mainIcon.visibility = View.GONE
        binding.mainText.setTextColor(ContextCompat.getColor(context, R.color.dark_gray_to_light_gray))
        binding.intelligenceButton.setBackgroundResource(R.drawable.bg_sdk_match_list_filter_item)
        binding.intelligenceIcon.visibility = View.VISIBLE
        binding.intelligenceText.setTextColor(ContextCompat.getColor(context, R.color.white))
    }

    private fun setupMainSection() {
        binding.allButton.setBackgroundResource(0)
        binding.allIcon.visibility = View.GONE
        binding.allText.setTextColor(ContextCompat.getColor(context, R.color.dark_gray_to_light_gray))
        binding.topLevelButton.setBackgroundResource(0)
        binding.topLevelIcon.visibility = View.GONE
        binding.topLevelText.setTextColor(ContextCompat.getColor(context, R.color.dark_gray_to_light_gray))
        binding.mainButton.setBackgroundResource(R.drawable.bg_sdk_match_list_filter_item)
        binding.mainIcon.visibility = View.VISIBLE
        binding.mainText.setTextColor(ContextCompat.getColor(context, R.color.white))
        binding.intelligenceButton.setBackgroundResource(0)
        binding.intelligenceIcon.visibility = View.GONE
        binding.intelligenceText.setTextColor(ContextCompat.getColor(context, R.color.dark_gray_to_light_gray))
    }

    private fun setupTopLevelSection() {
        binding.allButton.setBackgroundResource(0)
        binding.allIcon.visibility = View.GONE
        binding.allText.setTextColor(ContextCompat.getColor(context, R.color.dark_gray_to_light_gray))
        binding.topLevelButton.setBackgroundResource(R.drawable.bg_sdk_match_list_filter_item)
        binding.topLevelIcon.visibility = View.VISIBLE
        binding.topLevelText.setTextColor(ContextCompat.getColor(context, R.color.white))
        binding.mainButton.setBackgroundResource(0)
        binding.mainIcon.visibility = View.GONE
        binding.mainText.setTextColor(ContextCompat.getColor(context, R.color.dark_gray_to_light_gray))
        binding.intelligenceButton.setBackgroundResource(0)
        binding.intelligenceIcon.visibility = View.GONE
        binding.intelligenceText.setTextColor(ContextCompat.getColor(context, R.color.dark_gray_to_light_gray))
    }

    private fun setupAllSection() {
        binding.allButton.setBackgroundResource(R.drawable.bg_sdk_match_list_filter_item)
        binding.allIcon.visibility = View.VISIBLE
        binding.allText.setTextColor(ContextCompat.getColor(context, R.color.white))
        binding.topLevelButton.setBackgroundResource(0)
        binding.topLevelIcon.visibility = View.GONE
        binding.topLevelText.setTextColor(ContextCompat.getColor(context, R.color.dark_gray_to_light_gray))
        binding.mainButton.setBackgroundResource(0)
        binding.mainIcon.visibility = View.GONE
        binding.mainText.setTextColor(ContextCompat.getColor(context, R.color.dark_gray_to_light_gray))
        binding.intelligenceButton.setBackgroundResource(0)
        binding.intelligenceIcon.visibility = View.GONE
        binding.intelligenceText.setTextColor(ContextCompat.getColor(context, R.color.dark_gray_to_light_gray))
    }

    /**
     * Public, and also called by the timer. It hides the options and shows the collapse button
     * with its icon.
     */
    fun collapse() {
        binding.collapseButton.visibility = View.VISIBLE
        binding.collapseIcon.visibility = View.VISIBLE
        binding.collapseSection.visibility = View.GONE
    }

    private fun notifyCollapseIconChanged(filterType: Int) {
        // The icon for type 2 depends on sportId: sport 1 gets the top-level image, every other
        // sport gets the NBA image. Types outside 1 to 3 get the break-news image.
        binding.collapseIcon.setImageResource(when (filterType) {
            1 -> {
                R.mipmap.ic_sdk_match_list_filter_all
            }
            2 -> {
                when (sportId) {
                    1 -> {
                        R.mipmap.ic_sdk_match_list_filter_top_level
                    }
                    else -> {
                        R.mipmap.ic_sdk_match_list_filter_nba
                    }
                }
            }
            3 -> {
                R.mipmap.ic_sdk_match_list_filter_main
            }
            else -> {
                R.mipmap.ic_sdk_match_list_filter_break_news
            }
        })
    }

    /**
     * Keeps the second option's icon and label in line with the sport. Sport 1 reads its label
     * from resources; every other sport shows the literal "NBA".
     */
    private fun changeTopLevelSection() {
        binding.topLevelIcon.setImageResource(
            when (sportId) {
                1 -> {
                    R.mipmap.ic_sdk_match_list_filter_top_level
                }
                else -> {
                    R.mipmap.ic_sdk_match_list_filter_nba
                }
            }
        )
        binding.topLevelText.text =
            when (sportId) {
                1 -> {
                    context.getString(R.string.sscore_sdk_top_level)
                }
                else -> {
                    "NBA"
                }
            }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposing here stops a pending timer from calling collapse on a view that has left the
        // window.
        disposable?.dispose()
    }
}
