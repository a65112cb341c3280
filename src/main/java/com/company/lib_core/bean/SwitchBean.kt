/*
 * A server answer with four on/off flags: anchor, chat, news and odds.
 */
package com.company.lib_core.bean

class SwitchBean : BaseResponseResult() {
    var data: Data? = null

    class Data(val anchor: Boolean, val chat: Boolean, val news: Boolean, val odds: Boolean)
}
