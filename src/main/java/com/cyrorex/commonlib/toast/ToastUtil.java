/*
 * Shows short or long toasts from either a string or a string resource id. longToastShare simply
 * shows a long toast of its text. Each call creates and shows a new toast.
 */
package com.cyrorex.commonlib.toast;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, int textRes) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
    }

    public static void longToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void longToast(Context context, int textRes) {
        Toast.makeText(context, textRes, Toast.LENGTH_LONG).show();
    }

    /** The reward for a share. */
    public static void longToastShare(Context context, String text) {
        longToast(context, text);
    }
}
