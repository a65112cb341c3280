package com.company.lib_core.widget.tab.commontab

object TabOperateUtils {

    /** TAB_SIMPLE_TOP_INDICATOR: tabs scroll; MATCH_DETAILS_TOP_INDICATOR: tabs share the width. */
    enum class TabType {
        TAB_SIMPLE_TOP_INDICATOR,
        MATCH_DETAILS_TOP_INDICATOR
    }
}
