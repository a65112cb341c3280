/*
 * Reads the display width in pixels from the system resources, which need no context.
 */
package com.cyrorex.commonlib.forjava.utils.util;

import android.content.res.Resources;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** The width the app's window has. */
    public static int getAppScreenWidth() {
        return getScreenWidth();
    }
}
