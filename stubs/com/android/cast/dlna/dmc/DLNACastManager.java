// Stand-in for the DLNA cast library's manager (a cast device is not rebuilt here): the devices
// registered with it are those a search finds; connecting answers on the main thread, as a device
// on the network would.
package com.android.cast.dlna.dmc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.cast.dlna.dmc.control.DeviceControl;
import com.android.cast.dlna.dmc.control.OnDeviceControlListener;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DLNACastManager {

    private static final List<Device<?, ?, ?>> devices = new ArrayList<>();
    private static final Map<Device<?, ?, ?>, OnDeviceControlListener> listeners = new HashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean bound;

    private DLNACastManager() {
    }

    /** A device appears on the network. */
    public static void registerDevice(Device<?, ?, ?> device) {
        devices.add(device);
    }

    /** The devices found while the cast service is bound. */
    public static List<Device<?, ?, ?>> getDevices() {
        return bound ? new ArrayList<>(devices) : new ArrayList<>();
    }

    public static void bindCastService(Context context) {
        bound = true;
    }

    public static void unbindCastService(Context context) {
        bound = false;
    }

    public static DeviceControl connectDevice(Device<?, ?, ?> device, OnDeviceControlListener listener) {
        listeners.put(device, listener);
        handler.post(() -> {
            device.connected = true;
            listener.onConnected(device);
        });
        return new DeviceControl(device);
    }

    public static void disconnectDevice(Device<?, ?, ?> device) {
        OnDeviceControlListener listener = listeners.remove(device);
        device.connected = false;
        device.playing = false;
        if (listener != null) {
            listener.onDisconnected(device);
        }
    }
}
