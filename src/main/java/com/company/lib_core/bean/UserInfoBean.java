/*
 * A mutable holder of the user's seven string fields, each with a plain getter and setter. Every
 * value stays a string, including the numeric level and the type, so any numeric use needs
 * parsing.
 */
package com.company.lib_core.bean;

/**
 * The logged-in user, as the server's login and register calls give it.
 */
public class UserInfoBean {

    /**
     * Every field starts null and stays null until its setter runs. No setter checks, trims or
     * rejects a value.
     */
    private String uid;
    private String token;
    private String nickName;
    /** The user's number in chats; userType "6" a super user; userLevel a number. */
    private String appNumber;
    private String userType;
    /**
     * Holds digits as text, for example "3". Integer.parseInt on it throws on null or on any
     * non-digit.
     */
    private String userLevel;
    private String userIcon;

    public String getAppNumber() {
        return appNumber;
    }

    public void setAppNumber(String appNumber) {
        this.appNumber = appNumber;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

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
