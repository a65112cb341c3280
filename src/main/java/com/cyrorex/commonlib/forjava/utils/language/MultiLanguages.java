/*
 * Keeps the user's chosen language in a SharedPreferences file and wraps contexts so that their
 * resources use that language. attach compares the chosen language with the context's first
 * locale. When they match it returns the same context, otherwise a configuration context with that
 * locale. Activities call it from attachBaseContext, so a change applies to activities created
 * afterwards.
 */
package com.cyrorex.commonlib.forjava.utils.language;

import android.content.Context;
import android.content.res.Configuration;

import com.cyrorex.commonlib.forjava.utils.util.SPUtils;

import java.util.Locale;

/**
 * The app's language, one of those its resources carry.
 */
public final class MultiLanguages {

    public enum Language {
        CHINESE("zh"), ENGLISH("en");

        private final String languageCode;

        Language(String languageCode) {
            this.languageCode = languageCode;
        }

        public String getLanguageCode() {
            return languageCode;
        }
    }

    private static final String SP_NAME = "MultiLanguages";
    private static final String KEY_LANGUAGE = "language";

    private MultiLanguages() {
    }

    /** The context, with resources in the app's language. */
    public static Context attach(Context base) {
        Locale locale = new Locale(getCurrentLanguage().getLanguageCode());
        Configuration config = base.getResources().getConfiguration();
        if (locale.getLanguage().equals(config.getLocales().get(0).getLanguage())) {
            return base;
        }
        Configuration wrapped = new Configuration(config);
        wrapped.setLocale(locale);
        return base.createConfigurationContext(wrapped);
    }

    /** The language the user picked, or the device's where the app carries it, else English. */
    public static Language getCurrentLanguage() {
        // With nothing stored, the device's default language is used. A device set to "zh" gives
        // CHINESE, and one set to "fr" gives ENGLISH, since every code other than zh maps to
        // ENGLISH.
        String code = SPUtils.getInstance(SP_NAME).getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
        return Language.CHINESE.getLanguageCode().equals(code) ? Language.CHINESE : Language.ENGLISH;
    }

    public static void setAppLanguage(Language language) {
        SPUtils.getInstance(SP_NAME).put(KEY_LANGUAGE, language.getLanguageCode());
    }
}
