/*
 * Decides whether the app runs on an emulator by matching android.os.Build fields against name
 * patterns. It returns true as soon as any one of the fingerprint, model, manufacturer, hardware
 * or product checks matches. A device whose build strings contain one of these patterns is
 * reported as an emulator too.
 */
package com.cyrorex.commonlib.forjava.utils.util;

import android.content.Context;
import android.os.Build;

/**
 * Tells an emulator from a device by what the build says of itself.
 */
public final class EmulatorCheckUtil {

    private static final EmulatorCheckUtil INSTANCE = new EmulatorCheckUtil();

    private EmulatorCheckUtil() {
    }

    public static EmulatorCheckUtil getInstance() {
        return INSTANCE;
    }

    public boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("emulator");
    }
}
