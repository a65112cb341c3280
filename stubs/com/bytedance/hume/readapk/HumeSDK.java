// Stand-in for ByteDance's Hume channel reader (not served by any registry here): reads the channel
// that a packaging step writes into the installed APK's zip comment.
package com.bytedance.hume.readapk;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipFile;

public final class HumeSDK {

    private static final String VERSION = "1.0.0";
    private static String version;

    private HumeSDK() {
    }

    /** The channel written into the APK, or null where there is none. */
    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            if (comment == null || comment.trim().isEmpty()) {
                return null;
            }
            version = VERSION;
            return comment.trim();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The version of the channel format that was read, or null before a channel was read. */
    public static String getVersion() {
        return version;
    }
}
