package com.cyrorex.commonlib.forjava.utils.util;

import android.content.res.Resources;

public final class BarUtils {

    private BarUtils() {
    }

    /** The status bar's height in pixels, 0 where the system names none. */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
