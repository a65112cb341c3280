package com.company.lib_core.bean;

/**
 * The logged-in user, as the server's login and register calls give it.
 */
public class UserInfoBean {

    private String uid;
    private String token;
    private String nickName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
