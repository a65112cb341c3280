// Stand-in for ByteDance AppLog (the analytics SDK is not served by any registry here): it keeps
// the user id and settings it is given and, instead of reporting to the analytics service, writes
// its start to the log (tag "AppLog").
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public final class AppLog {

    private static boolean encryptAndCompress;
    private static String userUniqueId;

    private AppLog() {
    }

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static void init(Context context, InitConfig config) {
        Log.i("AppLog", "init " + context.getPackageName() + " " + config + " encrypt=" + encryptAndCompress
                + " user=" + userUniqueId);
    }
}
