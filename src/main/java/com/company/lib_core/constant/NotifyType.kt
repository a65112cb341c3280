package com.company.lib_core.constant

/** What a notification is about. */
enum class NotifyType {
    MATCH
}
