package com.cyrorex.commonlib.forjava.utils.language;

import android.content.Context;
import android.content.res.Configuration;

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

    public static Language getCurrentLanguage() {
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage())
                ? Language.CHINESE : Language.ENGLISH;
    }
}
