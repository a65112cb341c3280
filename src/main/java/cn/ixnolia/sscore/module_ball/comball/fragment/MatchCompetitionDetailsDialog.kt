/*
 * Shows a competition, with its name as the title and the season id filled into the season string,
 * from arguments stored by create. create keeps only seasonId and name, and a missing name leaves
 * the dialog without a title.
 */
package cn.ixnolia.sscore.module_ball.comball.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cn.ixnolia.sscore.module_ball.R

/** The match's competition: its name and the season it is in. */
class MatchCompetitionDetailsDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = requireArguments().let {
        AlertDialog.Builder(requireContext())
            .setTitle(it.getString(KEY_NAME))
            .setMessage(getString(R.string.sscore_sdk_season, it.getString(KEY_SEASON_ID)))
            .setPositiveButton(R.string.sscore_sdk_confirm, null)
            .create()
    }

    companion object {
        private const val KEY_SEASON_ID = "seasonId"
        private const val KEY_NAME = "name"

        fun create(sportId: Int, seasonId: String, name: String?, logo: String?) = MatchCompetitionDetailsDialog().apply {
            arguments = Bundle().apply {
                putString(KEY_SEASON_ID, seasonId)
                putString(KEY_NAME, name)
            }
        }
    }
}
