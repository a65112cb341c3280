// Stand-in for the OpenIM SDK's OnBase callback (the OpenIM SDK is not served by any registry here).
package io.openim.android.sdk.listener;

public interface OnBase<T> {
    void onError(int code, String error);

    void onSuccess(T data);
}
