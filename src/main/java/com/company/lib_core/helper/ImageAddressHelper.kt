package com.company.lib_core.helper

import com.company.lib_core.manager.DomainManage

/** Where a sport's images are: an image named by the server lies under its sport and kind on the web host. */
object ImageAddressHelper {
    const val BASKETBALL = "basketball"
    const val TENNIS = "tennis"
    const val VOLLEYBALL = "volleyball"

    enum class Type(val path: String) {
        TEAM("team"), TENNIS_PLAYER("player")
    }

    /** The image's full address; an absolute one stays as it is. */
    fun getFullUrl(url: String?, sport: String, type: Type): String? = when {
        url.isNullOrEmpty() || url.startsWith("http") -> url
        else -> DomainManage.getInstance()?.getCurrentDomain()?.getWebUrl() + "images/$sport/${type.path}/" + url.removePrefix("/")
    }
}
