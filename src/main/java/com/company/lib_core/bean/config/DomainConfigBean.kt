/*
 * Builds the request and page addresses for one server domain from its protocol, domain name, port
 * and path prefixes. Every getter starts with protocol + "://" + a host, then adds a port part and
 * a fixed path or prefix. Most getters add a port only when isDisableOtherPort is false and
 * StringUtils.isEmpty(portNo) is false; getAppUrl ignores that flag. The H5 page getters use the
 * fixed TEST_H5_PORTNO instead of portNo, and some append the current MultiLanguages language
 * code. A null protocol or domainName shows up as the text null in the result.
 */
package com.company.lib_core.bean.config

import com.cyrorex.commonlib.forjava.utils.language.MultiLanguages
import com.cyrorex.commonlib.forjava.utils.util.StringUtils

/**
 * 一级域名配置
 */
data class DomainConfigBean(
    /**域名协议：字符串*/
    var protocol: String? = null,
    /**域名：字符串*/
    var domainName: String? = null,
    /**端口号：数字字符串*/
    var portNo: String? = null,
    /**域名备份：字符串，保留字段*/
    var domainRecord: String? = null,
    /**文件域名：字符串*/
    var fileDomain: String? = null,
    /**文件域名前缀：字符串*/
    var appSuffix: String? = null,
    /**图片域名前缀：字符串*/
    var webSuffix: String? = null,
    /**文档域名前缀：字符串*/
    var docSuffix: String? = null,
    /**是否使用当前域名部分*/
    var isUsingCurrentDomain: Boolean = false,
    /**是否关闭其他端口号地址*/
    var isDisableOtherPort: Boolean = true
) {

    /**
     * 测试H5域名地址
     */
    private val TEST_H5_HOST = "192.168.4.4"

    /**
     * 测试H5端口号
     */
    private val TEST_H5_PORTNO = ":5687"

    /**
     * Lists every constructor field except isDisableOtherPort; TEST_H5_HOST and TEST_H5_PORTNO are
     * not printed.
     */
    override fun toString(): String {
        return "DomainConfigBean{" +
                "protocol='" + protocol + '\'' +
                ", domainName='" + domainName + '\'' +
                ", portNo='" + portNo + '\'' +
                ", domainRecord='" + domainRecord + '\'' +
                ", fileDomain='" + fileDomain + '\'' +
                ", appSuffix='" + appSuffix + '\'' +
                ", webSuffix='" + webSuffix + '\'' +
                ", docSuffix='" + docSuffix + '\'' +
                ", isUsingCurrentDomain=" + isUsingCurrentDomain +
                '}'
    }

    /**
     * 当前上传app完整的域名地址
     */
    fun getAppUrl(): String {
        return protocol + "://" + domainName + (if (portNo.isNullOrBlank()) "" else ":$portNo") + "/" + (if (appSuffix.isNullOrBlank()) "" else "$appSuffix/")
    }

    /**
     * 当前上传图片完整的域名地址
     */
    fun getWebUrl(): String {
        return protocol + "://" + domainName + (if (isDisableOtherPort || StringUtils.isEmpty(
                portNo
            )
        ) {
            "/"
        } else {
            ":" + portNo + "/" + (if (StringUtils.isEmpty(webSuffix)) "" else "$webSuffix/")
        })
    }

    /**
     * 当前上传doc或者其他文档地址的域名地址
     */
    fun getDocUrl(): String {
        return protocol + "://" + domainName + (if (isDisableOtherPort || StringUtils.isEmpty(
                portNo
            )
        ) {
            "/"
        } else {
            ":" + portNo + "/" + (if (StringUtils.isEmpty(docSuffix)) "" else "$docSuffix/")
        })
    }

    /**
     * 拼接群邀请链接活串
     */
    fun getGroupLinkUrl(): String {
        return protocol + "://" + domainName + (if (isDisableOtherPort || StringUtils.isEmpty(
                portNo
            )
        ) {
            "/"
        } else {
            "$TEST_H5_PORTNO/"
        }) + "group_chat_invitation.html"
    }

    /**
     * 拼接主播私聊房间活串
     */
    fun getAnchorRoomUrl(): String {
        // The result ends with "houseId=", so the caller must append the id. The language code is
        // read each time this is called.
        return protocol + "://" + domainName + (if (isDisableOtherPort || StringUtils.isEmpty(
                portNo
            )
        ) {
            "/"
        } else {
            "$TEST_H5_PORTNO/"
        }) + MultiLanguages.getCurrentLanguage().getLanguageCode() + "/anchor/live/chat?houseId="
    }

    /**
     * 指定域名的心跳地址
     */
    fun getPingHost(host: String): String {
        // Uses the host argument instead of domainName, with the same port rule as the other
        // getters.
        return protocol + "://" + host + (if (isDisableOtherPort || StringUtils.isEmpty(portNo)) {
            "/"
        } else {
            ":" + portNo + "/"
        }) + "business/heart/active"
    }

    /**
     * 查询地址域名列表
     */
    fun getHostList(): String {
        return protocol + "://" + domainName + (if (isDisableOtherPort || StringUtils.isEmpty(
                portNo
            )
        ) "/" else ":" + portNo + "/") + "business/domain/listAll"
    }

    /**
     * 用户协议
     */
    fun getAgreementUrl(): String {
        // Uses the same port rule as getHostList, with the path business/home/privacy.
        return protocol + "://" + domainName + (if (isDisableOtherPort || StringUtils.isEmpty(
                portNo
            )
        ) "/" else ":" + portNo + "/") + "business/home/privacy"
    }

    /**
     * 隐私协议
     */
    fun getPrivacyProtocolUrl(): String {
        // Like getGroupLinkUrl, it inserts TEST_H5_PORTNO rather than portNo and adds the current
        // language as the lang query value.
        return protocol + "://" + domainName + (if (isDisableOtherPort || StringUtils.isEmpty(
                portNo
            )
        ) {
            "/"
        } else {
            "$TEST_H5_PORTNO/"
        }) + "privacy_agreement.html?lang=" + MultiLanguages.getCurrentLanguage().getLanguageCode()
    }

    /**
     * 用户协议
     */
    fun getUserServiceAgreementUrl(): String {
        // Builds the address the same way as getPrivacyProtocolUrl, but for the
        // user_agreement.html page.
        return protocol + "://" + domainName + (if (isDisableOtherPort || StringUtils.isEmpty(
                portNo
            )
        ) {
            "/"
        } else {
            "$TEST_H5_PORTNO/"
        }) + "user_agreement.html?lang=" + MultiLanguages.getCurrentLanguage().getLanguageCode()
    }
}
