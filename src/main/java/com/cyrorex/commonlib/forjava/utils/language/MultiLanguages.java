package com.cyrorex.commonlib.forjava.utils.language;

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

    public static Language getCurrentLanguage() {
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage())
                ? Language.CHINESE : Language.ENGLISH;
    }
}
