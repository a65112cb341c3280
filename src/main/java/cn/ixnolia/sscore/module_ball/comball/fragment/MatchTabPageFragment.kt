package cn.ixnolia.sscore.module_ball.comball.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.ixnolia.sscore.module_ball.R
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.MatchTabBean
import com.company.lib_core.bean.module_ball_football.onlinepush.odds.PushOddsResultBean
import com.company.lib_core.network.ApiModel
import com.company.lib_core.network.IObserver
import com.company.lib_core.network.onMain
import com.cyrorex.commonlib.forkotlin.iface.IFragmentBigDataRequestListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A page of a match's details screen, shown as rows of text: what its screen hands it, and, where
 * tab names one, that list of the match loaded from the server.
 */
open class MatchTabPageFragment : Fragment() {

    /** The server's list this page shows, null for none. */
    protected open val tab: String? = null
    protected val matchId: String get() = arguments?.getString(KEY_MATCH_ID).orEmpty()
    private var bigDataRequestListener: IFragmentBigDataRequestListener? = null
    private var rows: List<String> = emptyList()
    private var list: LinearLayout? = null
    private val disposable = CompositeDisposable()

    fun setBigDataRequestListener(listener: IFragmentBigDataRequestListener) {
        bigDataRequestListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ScrollView(requireContext()).apply {
            list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            addView(list)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A page with a list shows its state once the list has come.
        if (tab == null || rows.isNotEmpty()) showRows(rows)
        bigDataRequestListener?.requestData()
        reload()
    }

    /** Loads the page's list again. */
    protected fun reload() {
        val tab = tab ?: return
        ApiModel.getApiCore().getMatchTab(matchId, tab).onMain().subscribe(object : IObserver<MatchTabBean>() {
            override fun onSubscribe(d: Disposable) {
                disposable.add(d)
            }

            override fun onResponseSuccess(value: MatchTabBean) = showRows(value.data.orEmpty())

            override fun onResponseError() = showRows(emptyList())
        })
    }

    /** Pushed rows win over a load that is still on its way. */
    protected fun showPushedRows(rows: List<String>) {
        disposable.clear()
        showRows(rows)
    }

    protected fun showRows(rows: List<String>) {
        this.rows = rows
        val list = list ?: return
        list.removeAllViews()
        (rows.ifEmpty { listOf(getString(R.string.sscore_sdk_status_empty)) }).forEach {
            list.addView(TextView(requireContext()).apply {
                text = it
                setPadding(24, 12, 24, 12)
            })
        }
    }

    protected fun oddsRows(odds: PushOddsResultBean): List<String> =
        odds.odds.orEmpty().map { "${it.company}  ${it.home}  ${it.handicap}  ${it.away}" }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable.clear()
        list = null
    }

    companion object {
        const val KEY_MATCH_ID = "matchId"

        fun <T : Fragment> T.withMatchId(matchId: String?): T = apply {
            arguments = Bundle().apply { putString(KEY_MATCH_ID, matchId) }
        }
    }
}
