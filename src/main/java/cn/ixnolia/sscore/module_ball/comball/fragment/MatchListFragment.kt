/*
 * Lists one sport's matches and reloads them when a filter event for that sport arrives.
 * onViewCreated sets the empty view and the tap that opens a match's details, subscribes to
 * MatchListFilterEvent on RxBus, and loads filter type 1 first. Each later event reloads with its
 * filterType and updates the filter view in the parent fragment. Results come from
 * MatchListViewModel and replace the list, and the subscription is disposed in onDestroyView.
 */
package cn.ixnolia.sscore.module_ball.comball.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.view.MatchListFilterDialog
import cn.ixnolia.sscore.module_ball.comball.vm.MatchListViewModel
import cn.ixnolia.sscore.module_ball.football.fragment.MatchListFilterEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.company.lib_core.arouter.RouterNavigator
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.Match
import com.company.lib_core.utils.TimeZoneUtils
import com.cyrorex.commonlib.forjava.bus.RxBus
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One sport's matches, in the filter's type; tapping one opens its details.
 */
class MatchListFragment : Fragment() {

    /**
     * Read on first use, so the fragment must be made by getInstance, or requireArguments throws.
     */
    private val sportId by lazy { requireArguments().getInt(KEY_SPORT_ID) }
    private var filterDisposable: Disposable? = null

    private val adapter = object : BaseQuickAdapter<Match, BaseViewHolder>(R.layout.item_match_list) {
        override fun convert(holder: BaseViewHolder, item: Match) {
            // matchTime is in seconds, hence the multiplication by 1000 for Date: 1700000000
            // becomes 1700000000000 ms. It is formatted in the app's time zone, not the device's.
            val time = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .apply { timeZone = TimeZoneUtils.getAppTimeZone() }.format(Date(item.matchTime * 1000))
            holder.setText(R.id.tv_competition, "${item.competition?.name.orEmpty()}  $time")
                .setText(R.id.tv_home, item.homeTeam?.name)
                .setText(R.id.tv_away, item.awayTeam?.name)
                .setText(R.id.tv_score, if (item.homeScore == null) "VS" else "${item.homeScore} - ${item.awayScore}")
                .setText(R.id.tv_status, STATUS_TEXTS[item.matchStatus]?.let { context.getString(it) }.orEmpty())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MatchListFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.setEmptyView(TextView(requireContext()).apply { setText(R.string.sscore_sdk_status_empty) })
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position).matchId?.let { RouterNavigator.Ball.naviToMatchDetailsActivity(context, sportId, it) }
        }
        filterDisposable = RxBus.getDefault().toObservable(MatchListFilterEvent::class.java)
            .filter { it.sportId == sportId }
            .subscribe {
                loadMatches(it.filterType)
                // The filter view is looked up by id in the parent's view on each event. With no
                // parent, or no such view, only the list reloads.
                parentFragment?.view?.findViewById<MatchListFilterDialog>(R.id.match_list_filter)
                    ?.changeSelectType(sportId, it.filterType)
            }
        loadMatches(1)
    }

    private fun loadMatches(filterType: Int) {
        // ViewModelProvider(this) returns the same view model for this fragment on each call, so
        // repeated loads share one instance. A null result empties the list.
        ViewModelProvider(this).get(MatchListViewModel::class.java)
            .getMatchList(sportId, filterType) { adapter.setList(it.orEmpty()) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops filter events from reaching a fragment with no view, and the next
        // onViewCreated subscribes again.
        filterDisposable?.dispose()
    }

    companion object {
        private const val KEY_SPORT_ID = "sportId"

        /**
         * Keys are matchStatus values and values are the string resources shown for them.
         */
        private val STATUS_TEXTS = mapOf(
            3 to R.string.sscore_sdk_finished, 4 to R.string.sscore_sdk_delay, 5 to R.string.sscore_sdk_abort,
            6 to R.string.sscore_sdk_scrapped, 7 to R.string.sscore_sdk_cancel, 8 to R.string.sscore_sdk_undetermined
        )

        fun getInstance(sportId: Int) = MatchListFragment().apply {
            arguments = Bundle().apply { putInt(KEY_SPORT_ID, sportId) }
        }
    }
}
