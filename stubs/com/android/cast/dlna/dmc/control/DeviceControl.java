// Stand-in for the DLNA cast library's device control (a cast device is not rebuilt here): records
// the media address, play and stop on the device.
package com.android.cast.dlna.dmc.control;

import org.fourthline.cling.model.meta.Device;

public class DeviceControl {

    private final Device<?, ?, ?> device;

    public DeviceControl(Device<?, ?, ?> device) {
        this.device = device;
    }

    public boolean setAVTransportURI(String uri, String title) {
        if (!device.connected) {
            return false;
        }
        device.uri = uri;
        return true;
    }

    public boolean play() {
        device.playing = device.connected && device.uri != null;
        return device.playing;
    }

    public void stop() {
        device.playing = false;
    }
}
