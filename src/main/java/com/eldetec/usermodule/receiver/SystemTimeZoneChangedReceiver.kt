/*
 * Relays the broadcast as a SystemTimeZoneChangedEvent on the default RxBus.
 */
package com.eldetec.usermodule.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.cyrorex.commonlib.forjava.bus.RxBus

/** Tells the app that the device's time zone changed. */
class SystemTimeZoneChangedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Other actions delivered to this receiver are ignored.
        if (intent.action == Intent.ACTION_TIMEZONE_CHANGED) {
            RxBus.getDefault().post(SystemTimeZoneChangedEvent())
        }
    }
}
