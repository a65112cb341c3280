// Stand-in for DVPermissionUtils (not served by any registry here): asks Android for the
// permissions through the activity's result registry and tells the listener the outcome.
package com.miyouquan.library;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Map;

public final class DVPermissionUtils {

    /** The outcome; a caller takes the callbacks it needs. */
    public interface OnPermissionListener {
        default void permissionSuccess() {
        }

        default void permissionFailed(ArrayList<String> permissions, String durationTime) {
        }

        default void onPermissionGranted() {
        }

        default void onPermissionDenied() {
        }
    }

    private DVPermissionUtils() {
    }

    public static boolean verifyHasPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Context context, String[] permissions, OnPermissionListener listener) {
        ((ComponentActivity) context).getActivityResultRegistry()
                .register("DVPermissionUtils", new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    ArrayList<String> denied = new ArrayList<>();
                    for (String permission : permissions) {
                        if (!Boolean.TRUE.equals(result.get(permission))) {
                            denied.add(permission);
                        }
                    }
                    if (denied.isEmpty()) {
                        listener.permissionSuccess();
                        listener.onPermissionGranted();
                    } else {
                        listener.permissionFailed(denied, null);
                        listener.onPermissionDenied();
                    }
                })
                .launch(permissions);
    }
}
