/*
 * Shows one side's player introduction in an alert dialog and loads it from the match-tab endpoint
 * while the dialog is already up. The dialog is built first and returned at once. When the request
 * answers, the message becomes the returned lines joined by newlines, or an error text.
 */
package cn.ixnolia.sscore.module_ball.comball.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cn.ixnolia.sscore.module_ball.R
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.MatchTabBean
import com.company.lib_core.network.ApiModel
import com.company.lib_core.network.IObserver
import com.company.lib_core.network.onMain
import io.reactivex.disposables.Disposable

/** One side of the match introduced: its players, from the server. */
class TeamPlayerIntroductionDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // An empty message is set up front so the dialog has a message area for the loaded text to
        // fill.
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.sscore_sdk_team_introduction)
            .setMessage("")
            .setPositiveButton(R.string.sscore_sdk_confirm, null)
            .create()
        // Arguments must be set as create sets them, or requireArguments throws; isHome true asks
        // for homeIntroduction and false for awayIntroduction.
        val side = if (requireArguments().getBoolean(KEY_IS_HOME)) "homeIntroduction" else "awayIntroduction"
        ApiModel.getApiCore().getMatchTab(requireArguments().getString(KEY_MATCH_ID).orEmpty(), side).onMain()
            .subscribe(object : IObserver<MatchTabBean>() {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onResponseSuccess(value: MatchTabBean) = dialog.setMessage(value.data.orEmpty().joinToString("\n"))

                override fun onResponseError() = dialog.setMessage(getString(R.string.sscore_sdk_status_error))
            })
        return dialog
    }

    companion object {
        private const val KEY_MATCH_ID = "matchId"
        private const val KEY_IS_HOME = "isHome"

        fun create(matchId: String, matchStatus: Int, isHome: Boolean) = TeamPlayerIntroductionDialog().apply {
            arguments = Bundle().apply {
                putString(KEY_MATCH_ID, matchId)
                putBoolean(KEY_IS_HOME, isHome)
            }
        }
    }
}
