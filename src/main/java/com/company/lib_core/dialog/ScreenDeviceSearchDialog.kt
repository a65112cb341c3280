package com.company.lib_core.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.android.cast.dlna.dmc.DLNACastManager
import com.company.lib_core.R
import org.fourthline.cling.model.meta.Device

/** The cast devices found; the one chosen is handed to the listener, and the dialog shows its state. */
class ScreenDeviceSearchDialog : DialogFragment() {

    fun interface OnConnectedListener {
        fun connected(device: Device<*, *, *>)
    }

    private var listener: OnConnectedListener? = null

    fun setOnConnectedListener(listener: OnConnectedListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val devices = DLNACastManager.getDevices()
        return AlertDialog.Builder(requireContext())
            .setTitle(if (devices.isEmpty()) R.string.sscore_sdk_cast_no_device else R.string.sscore_sdk_cast_devices)
            .setItems(devices.map { it.friendlyName }.toTypedArray()) { _, which -> listener?.connected(devices[which]) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    fun uploadConnectSuccess() = (dialog as AlertDialog?)?.setTitle(R.string.sscore_sdk_cast_connected)

    fun uploadDisconnected() = (dialog as AlertDialog?)?.setTitle(R.string.sscore_sdk_cast_disconnected)

    companion object {
        fun newInstance() = ScreenDeviceSearchDialog()
    }
}
