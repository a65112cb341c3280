// Stand-in for ByteDance AppLog's GameReportHelper (not served by any registry here): instead of
// reporting to the analytics service, writes the event to the log (tag "AppLog").
package com.bytedance.applog.game;

import android.util.Log;

public final class GameReportHelper {

    private GameReportHelper() {
    }

    public static void onEventRegister(String method, boolean success) {
        Log.i("AppLog", "register method=" + method + " success=" + success);
    }
}
