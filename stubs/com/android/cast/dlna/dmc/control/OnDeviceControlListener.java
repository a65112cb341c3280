// Stand-in for the DLNA cast library's listener (a cast device is not rebuilt here).
package com.android.cast.dlna.dmc.control;

import org.fourthline.cling.model.meta.Device;

public interface OnDeviceControlListener {
    void onConnected(Device<?, ?, ?> device);

    default void onDisconnected(Device<?, ?, ?> device) {
    }
}
