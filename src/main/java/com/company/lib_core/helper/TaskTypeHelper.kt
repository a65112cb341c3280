package com.company.lib_core.helper

/**
 * The kinds of task that earn a reward, by the type number the server uses.
 */
enum class TaskTypeHelper(val type: Int) {
    SIGN(1),
    WATCH_LIVE(2),
    SHARE(3),
    CHAT(4),
    ARTICLE(5),
    BUY(6),
    RED_PACKET(7),
    ONLINE_20(8),
    ONLINE_30(9),
    ONLINE_50(10)
}
