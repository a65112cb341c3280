// Stand-in for the OpenIM SDK's client (not served by any registry here; the IM server is not
// rebuilt): keeps the server addresses and the logged-in user. It receives no messages, so its
// unread count is the number of messages it holds: none.
package io.openim.android.sdk;

import io.openim.android.sdk.listener.OnBase;

public final class OpenIMClient {

    private static final OpenIMClient INSTANCE = new OpenIMClient();

    private String apiAddr;
    private String wsAddr;
    private String loginUserId;
    private int unreadCount;

    private OpenIMClient() {
    }

    public static OpenIMClient getInstance() {
        return INSTANCE;
    }

    public boolean initSDK(String apiAddr, String wsAddr) {
        if (apiAddr == null || apiAddr.isEmpty() || wsAddr == null || wsAddr.isEmpty()) {
            return false;
        }
        this.apiAddr = apiAddr;
        this.wsAddr = wsAddr;
        return true;
    }

    public void login(OnBase<String> callback, String userId, String token) {
        if (apiAddr == null) {
            callback.onError(10006, "sdk not initialised");
        } else if (userId == null || userId.isEmpty() || token == null || token.isEmpty()) {
            callback.onError(1001, "user id and token required");
        } else {
            loginUserId = userId;
            callback.onSuccess("");
        }
    }

    public void logout(OnBase<String> callback) {
        loginUserId = null;
        unreadCount = 0;
        callback.onSuccess("");
    }


    public void getTotalUnreadMsgCount(OnBase<String> callback) {
        if (loginUserId == null) {
            callback.onError(10005, "not logged in");
        } else {
            callback.onSuccess(String.valueOf(unreadCount));
        }
    }
}
