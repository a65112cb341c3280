/*
 * Builds the chat's small dialogs on AlertDialog and reports the button pressed through a
 * listener. Each DialogFragment keeps its input in its arguments, so the input survives
 * recreation. The listener is a plain field set after newInstance, so a recreated instance reports
 * nothing until it is set again. BallChatMemberOperateDialog is a plain function that shows its
 * list at once and hands the chosen index to its callback.
 */
package cn.ixnolia.sscore.module_ball.comball.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cn.ixnolia.sscore.module_ball.R

/** An operator's notice to the user: actionType 1 the user must leave, 2 red packets are blocked. */
class BallChatNoticeDialogFragment : DialogFragment() {

    interface IClickListener {
        fun onClick()
    }

    private var listener: IClickListener? = null

    fun setClickListener(listener: IClickListener) {
        this.listener = listener
    }

    /**
     * actionType picks the notices array entry at actionType - 1, so 1 reads index 0 and 2 reads
     * index 1. A missing argument reads 0, which gives index -1 and throws.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setMessage(resources.getStringArray(R.array.sscore_sdk_chat_operator_notices)[requireArguments().getInt(KEY_ACTION) - 1])
        .setPositiveButton(R.string.sscore_sdk_confirm) { _, _ -> listener?.onClick() }
        .create()

    companion object {
        private const val KEY_ACTION = "actionType"

        fun newInstance(actionType: Int) = BallChatNoticeDialogFragment().apply { arguments = Bundle().apply { putInt(KEY_ACTION, actionType) } }
    }
}

/** A red packet: its details (click 0 for the room's), later (1, it stays pending), or close (-1). */
class BallChatRedPacketDialog : DialogFragment() {

    interface IClickListener {
        fun onClick(click: Int, isDetails: Boolean)
    }

    private var listener: IClickListener? = null

    fun setClickListener(listener: IClickListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Type 0 is the room's packet, and a missing argument also reads 0. Any nonzero type is a
        // single packet.
        val room = requireArguments().getInt(KEY_TYPE) == 0
        // Details reports 0 for a room packet and 1 otherwise, with isDetails true. Later also
        // reports 1, but with false, so isDetails tells the two apart. Cancel reports -1.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.sscore_sdk_chat_red_packet)
            .setPositiveButton(R.string.sscore_sdk_chat_red_packet_details) { _, _ -> listener?.onClick(if (room) 0 else 1, true) }
            .setNeutralButton(R.string.sscore_sdk_chat_red_packet_later) { _, _ -> listener?.onClick(1, false) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onClick(-1, false) }
            .create()
    }

    companion object {
        private const val KEY_TYPE = "type"

        fun newInstance(type: Int) = BallChatRedPacketDialog().apply { arguments = Bundle().apply { putInt(KEY_TYPE, type) } }
    }
}

/** A red-packet rain: grab (true, to its details) or let it go (false). */
class BallChatRedPacketRainDialog : DialogFragment() {

    interface ViewOnClickListener {
        fun onClick(click: Boolean)
    }

    private var listener: ViewOnClickListener? = null

    fun setRedClickListener(listener: ViewOnClickListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(R.string.sscore_sdk_chat_red_packet_rain)
        .setPositiveButton(R.string.sscore_sdk_chat_red_packet_grab) { _, _ -> listener?.onClick(true) }
        .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onClick(false) }
        .create()

    /** Dismissed by back or outside: let it go. */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // The negative button dismisses without cancelling, so each way out of the dialog reports
        // false exactly once, and grabbing reports only true.
        listener?.onClick(false)
    }

    companion object {
        fun newInstance() = BallChatRedPacketRainDialog()
    }
}

/** An image could not be sent: retry it. */
class BallChatSendRetryDialogFragment : DialogFragment() {

    interface IClickListener {
        fun onClick(msgId: Int)
    }

    private var listener: IClickListener? = null

    fun setClickListener(listener: IClickListener) {
        this.listener = listener
    }

    /**
     * The message id is read from the arguments when retry is pressed, so a recreated dialog still
     * retries the right message. Cancel only dismisses and reports nothing.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setMessage(R.string.sscore_sdk_chat_send_failed)
        .setPositiveButton(R.string.sscore_sdk_status_retry) { _, _ -> listener?.onClick(requireArguments().getInt(KEY_MSG_ID)) }
        .setNegativeButton(android.R.string.cancel, null)
        .create()

    companion object {
        private const val KEY_MSG_ID = "msgId"

        fun newInstance(msgId: Int) = BallChatSendRetryDialogFragment().apply { arguments = Bundle().apply { putInt(KEY_MSG_ID, msgId) } }
    }
}

/** The room's chat settings: the operations on members, the one chosen handed to the callback. */
object BallChatMemberOperateDialog {

    /**
     * which is the position in the member operations array, passed to the callback boxed as Any?.
     */
    fun friendsMore(context: Context, callback: (Any?) -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(R.string.sscore_sdk_chat_settings)
            .setItems(R.array.sscore_sdk_chat_member_operations) { _, which -> callback(which) }
            .show()
    }
}
