package com.company.lib_core.utils

import com.company.lib_core.bean.module_im_anchor.ColumnDataBean
import com.cyrorex.commonlib.forjava.utils.language.MultiLanguages

object ChatLanguageUtils {

    /** The column's name in the app's language; the Chinese name where there is no other. */
    fun getHomeTabLanguage(bean: ColumnDataBean): String =
        if (MultiLanguages.getCurrentLanguage() == MultiLanguages.Language.CHINESE) {
            bean.name ?: ""
        } else {
            bean.enName?.takeIf { it.isNotEmpty() } ?: bean.name ?: ""
        }
}
