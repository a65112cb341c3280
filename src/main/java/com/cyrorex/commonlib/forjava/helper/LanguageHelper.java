package com.cyrorex.commonlib.forjava.helper;

import android.content.Context;

public final class LanguageHelper {

    private LanguageHelper() {
    }

    /** Whether the context's resources are in Chinese. */
    public static boolean isChinese(Context context) {
        return "zh".equals(context.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
