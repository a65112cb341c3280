package com.company.lib_core.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.company.lib_core.UserLoginEvent;
import com.company.lib_core.UserLogoutEvent;
import com.company.lib_core.bean.UserInfoBean;
import com.cyrorex.commonlib.forjava.bus.RxBus;
import com.cyrorex.commonlib.forjava.utils.util.AppUtils;

/**
 * The logged-in user, kept in SharedPreferences.
 */
public final class UserInfoManager {

    private static final String NAME = "user_info";
    private static final String USER = "user";

    public static final UserInfoManager instance = new UserInfoManager();

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return AppUtils.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private UserInfoBean getUser() {
        String json = sp().getString(USER, "");
        return json.isEmpty() ? null : JSON.parseObject(json, UserInfoBean.class);
    }

    /** Keeps the user as logged in and tells the app. */
    public void login(UserInfoBean user) {
        sp().edit().putString(USER, JSON.toJSONString(user)).apply();
        RxBus.getDefault().post(new UserLoginEvent());
    }

    /** Forgets the logged-in user and tells the app. */
    public void logout() {
        sp().edit().remove(USER).apply();
        RxBus.getDefault().post(new UserLogoutEvent());
    }

    /** The logged-in user's name, empty when nobody is logged in. */
    public String getNickName() {
        UserInfoBean user = getUser();
        return user == null || user.getNickName() == null ? "" : user.getNickName();
    }

    public boolean isUserLogin() {
        return getUser() != null;
    }

    public String getUserId() {
        return getUId();
    }

    /** The logged-in user's token, empty when nobody is logged in. */
    public String getToken() {
        UserInfoBean user = getUser();
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    /** The logged-in user's id, empty when nobody is logged in. */
    public String getUId() {
        UserInfoBean user = getUser();
        return user == null || user.getUid() == null ? "" : user.getUid();
    }

    /** The logged-in user's number in chats, empty when nobody is logged in. */
    public String getAppNumber() {
        UserInfoBean user = getUser();
        return user == null || user.getAppNumber() == null ? "" : user.getAppNumber();
    }

    public String getAppUserType() {
        UserInfoBean user = getUser();
        return user == null || user.getUserType() == null ? "" : user.getUserType();
    }

    public String getAppUserLevel() {
        UserInfoBean user = getUser();
        return user == null || user.getUserLevel() == null ? "" : user.getUserLevel();
    }

    public String getUserAvatar() {
        UserInfoBean user = getUser();
        return user == null || user.getUserIcon() == null ? "" : user.getUserIcon();
    }
}
