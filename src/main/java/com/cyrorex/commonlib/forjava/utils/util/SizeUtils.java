package com.cyrorex.commonlib.forjava.utils.util;

import android.content.res.Resources;
import android.view.View;

public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The view's height, measured now if it has not been laid out. */
    public static int getMeasuredHeight(View view) {
        if (view.getMeasuredHeight() == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        return view.getMeasuredHeight();
    }
}
