/*
 * Offers the operations that apply to one chat member and reports the outcome on RxBus.
 * newInstance stores the member's state in the arguments. onCreateDialog turns each flag into the
 * operation that would change it and labels each one from the operations array. A pick posts a
 * BallChatOperateStatus carrying the operation's key. onDismiss posts BallChatOperateClose only
 * when nothing was picked, judged by the chosen flag that the item click sets first.
 */
package cn.ixnolia.sscore.module_ball.comball.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cn.ixnolia.sscore.module_ball.R
import cn.ixnolia.sscore.module_ball.comball.utils.BallCommonChatMore
import com.cyrorex.commonlib.forjava.bus.RxBus

/**
 * A chat member's operations, as the user's rights and the member's state allow them: mute,
 * admin (for the anchor) and block. The one chosen is posted as BallChatOperateStatus, a close
 * without one as BallChatOperateClose.
 */
class BallChatMoreDialogFragment : DialogFragment() {

    /**
     * Set by the item click before the list dismisses the dialog, so onDismiss can tell a pick
     * from a plain close.
     */
    private var chosen = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // Two or three entries: mute or unmute, then admin or unadmin only when KEY_USER is true,
        // then block or unblock. For example, banned true, user false and blocked false gives
        // unmute and block.
        val operations = listOfNotNull(
            if (args.getBoolean(KEY_BANNED)) "unmute" else "mute",
            if (args.getBoolean(KEY_USER)) (if (args.getBoolean(KEY_ADMIN)) "unadmin" else "admin") else null,
            if (args.getBoolean(KEY_BLOCKED)) "unblock" else "block"
        )
        val names = resources.getStringArray(R.array.sscore_sdk_chat_operations)
        // Each label is found by its key's place in this fixed order, so the operations array must
        // hold its labels in the same order, mute through unblock.
        val all = listOf("mute", "unmute", "admin", "unadmin", "block", "unblock")
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(KEY_APP_NUMBER))
            .setItems(operations.map { names[all.indexOf(it)] }.toTypedArray()) { _, which ->
                chosen = true
                // The posted value is the key, such as "mute", not the shown label, so listeners
                // match it whatever the display language.
                RxBus.getDefault().post(
                    BallCommonChatMore.BallChatOperateStatus(args.getString(KEY_TAG), operations[which], args.getString(KEY_APP_NUMBER), args.getString(KEY_HOUSE_ID))
                )
            }
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A pick has already set chosen, so the dismissal that follows a pick posts nothing more.
        if (!chosen) RxBus.getDefault().post(BallCommonChatMore.BallChatOperateClose())
    }

    companion object {
        private const val KEY_APP_NUMBER = "appNumber"
        private const val KEY_USER = "user"
        private const val KEY_BANNED = "banned"
        private const val KEY_ADMIN = "admin"
        private const val KEY_BLOCKED = "blocked"
        private const val KEY_HOUSE_ID = "houseId"
        private const val KEY_TAG = "tag"

        fun newInstance(appNumber: String?, user: Boolean, banned: Boolean, admin: Boolean, blocked: Boolean, houseId: String?, tag: String?) =
            BallChatMoreDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_APP_NUMBER, appNumber)
                    putBoolean(KEY_USER, user)
                    putBoolean(KEY_BANNED, banned)
                    putBoolean(KEY_ADMIN, admin)
                    putBoolean(KEY_BLOCKED, blocked)
                    putString(KEY_HOUSE_ID, houseId)
                    putString(KEY_TAG, tag)
                }
            }
    }
}
