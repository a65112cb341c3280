/*
 * Wraps one named private SharedPreferences file taken from the application held by AppUtils. Each
 * getInstance call makes a new wrapper, while the platform returns the same preferences object for
 * the same name.
 */
package com.cyrorex.commonlib.forjava.utils.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file by name.
 */
public final class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = AppUtils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
