package com.company.lib_core.bean

/** business/domain/listAll: the hosts the app may use. */
class HostListBean : BaseResponseResult() {
    var data: List<String>? = null
}

/** business/home/privacy: the agreement's text. */
class AgreementBean : BaseResponseResult() {
    var data: String? = null
}

/** The global configuration: default images and the guest's IM account. */
class GlobalConfigBean : BaseResponseResult() {
    var data: Data? = null

    class Data(
        val defaultCover: String?,
        val brandLogo: String?,
        val brandLogoWeb: String?,
        val tImToken: String?,
        val tAppNumber: String?,
        val chatTextColor: String? = null
    )
}

/** The IM server's addresses. */
class ImAddressBean : BaseResponseResult() {
    var data: Data? = null

    class Data(val shortUrl: String, val longUrl: String)
}

/** The push socket's address. */
class WsAddressBean : BaseResponseResult() {
    var data: Data? = null

    class Data(val wsUrl: String?)
}

class AdvertListBean : BaseResponseResult() {
    var data: List<Advert>? = null

    class Advert(val image: String?, val jumpType: String?, val jumpUrl: String?)
}

/** The adverts of a match's live video: before it, and over it. */
class VideoAdvertBean : BaseResponseResult() {
    var data: Data? = null

    class Data(
        val videoAdvert: OpenAdvertInfo?,
        val videoPositionAd: ArrayList<com.company.lib_core.bean.module_im_anchor.VideoAdvertInfo>?
    )
}

/** The newest version of the app. */
class VersionBean : BaseResponseResult() {
    var data: Data? = null

    class Data(val versionCode: Int, val versionName: String?, val content: String?, val downloadUrl: String?, val force: Boolean)
}

/** The live-area mode the server offers this user, null when there is nothing to choose. */
class LiveAreaModeBean : BaseResponseResult() {
    var data: Int? = null
}

/** The number of unread system messages. */
class SystemMsgCountBean : BaseResponseResult() {
    var data: Data? = null

    class Data(val count: Int)
}
