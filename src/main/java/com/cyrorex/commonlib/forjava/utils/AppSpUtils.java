/*
 * Reads and writes the app's settings in one private SharedPreferences file through a singleton.
 * Each accessor looks the file up again through the application held by AppUtils, so AppUtils.init
 * must have run first. A string that was never stored reads back as an empty string. Writes use
 * apply, which saves to disk asynchronously.
 */
package com.cyrorex.commonlib.forjava.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrorex.commonlib.forjava.utils.util.AppUtils;

import java.util.UUID;

/**
 * The app's stored settings (SharedPreferences).
 */
public final class AppSpUtils {

    private static final String NAME = "app_settings";
    private static final String AGREEMENT = "agreement";
    private static final String SPLASH_ADVERT_URL = "splash_advert_url";
    private static final String BASE_HOST_CURRENT = "base_host_current";
    private static final String BASE_HOST_LIST = "base_host_list";
    private static final String DEVICE_ID = "device_id";
    private static final String PROTOCOL = "protocol";
    private static final String IP = "ip";
    private static final String PORT = "port";
    private static final String RED_PACKET_ANIM = "red_packet_anim";

    private static final AppSpUtils INSTANCE = new AppSpUtils();

    private AppSpUtils() {
    }

    public static AppSpUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return AppUtils.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        // A missing key gives an empty string rather than null, so callers test with isEmpty.
        return sp().getString(key, "");
    }

    private void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public boolean isAgreement() {
        // Reads false until setAgreement has run, and true after that.
        return sp().getBoolean(AGREEMENT, false);
    }

    public void setAgreement() {
        sp().edit().putBoolean(AGREEMENT, true).apply();
    }

    /** "image#jumpType#jumpUrl", empty when there is none. */
    public String getSplashAdvertUrl() {
        return get(SPLASH_ADVERT_URL);
    }

    public void setSplashAdvertUrl(String advert) {
        put(SPLASH_ADVERT_URL, advert);
    }

    public String getBaseHostCurrent() {
        return get(BASE_HOST_CURRENT);
    }

    public void setBaseHostCurrent(String host) {
        put(BASE_HOST_CURRENT, host);
    }

    /** Comma separated. */
    public String getBaseHostList() {
        return get(BASE_HOST_LIST);
    }

    public void setBaseHostList(String hosts) {
        put(BASE_HOST_LIST, hosts);
    }

    public String getDeviceId() {
        // Generates a random UUID the first time it is called and stores it. Later calls return
        // the same id until the app's stored data is cleared.
        String id = get(DEVICE_ID);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            put(DEVICE_ID, id);
        }
        return id;
    }

    public String getProtocol() {
        return get(PROTOCOL);
    }

    public void setProtocol(String protocol) {
        put(PROTOCOL, protocol);
    }

    public String getIp() {
        return get(IP);
    }

    public void setIp(String ip) {
        put(IP, ip);
    }

    public String getPort() {
        return get(PORT);
    }

    public void setPort(String port) {
        put(PORT, port);
    }

    /**
     * Reads false when nothing has been stored.
     */
    public boolean getRedPacketAnim() {
        return sp().getBoolean(RED_PACKET_ANIM, false);
    }

    public void setRedPacketAnim(boolean show) {
        sp().edit().putBoolean(RED_PACKET_ANIM, show).apply();
    }
}
