// Stand-in for DoubleClickHelper, which BaseRecyclerViewAdapterHelper 3.0.14 (served here) does not
// have: runs an action on two taps of a view within half a second.
package com.chad.library.adapter.base.helper.click;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DoubleClickHelper {

    private static final long INTERVAL_MS = 500;

    private DoubleClickHelper() {
    }

    public static void click(View view, Function0<Unit> action) {
        long[] lastTap = {Long.MIN_VALUE / 2};
        view.setOnClickListener(v -> {
            long now = SystemClock.uptimeMillis();
            if (now - lastTap[0] <= INTERVAL_MS) {
                lastTap[0] = Long.MIN_VALUE / 2;
                action.invoke();
            } else {
                lastTap[0] = now;
            }
        });
    }
}
