package com.company.lib_core.helper.event

/**
 * Carries a follow made on another screen back to the one that opened it: posted on LiveEventBus
 * under key, with result true when followed.
 */
class CollectionCommunicateBean(val key: String, val type: Int, val id: String?) {
    var result: Boolean = false

    companion object {
        @JvmStatic
        fun createPoster(key: String, type: Int, id: String?) = CollectionCommunicateBean(key, type, id)
    }
}
