/*
 * Holds the list of server domain configurations and picks the one marked as in use. Host, ping,
 * host-list and agreement URLs are all read from that chosen entry. The list starts as a single
 * local entry built from BuildConfig.BASE_HOST and the stored protocol and port. The entry is
 * picked lazily by getCurrentDomain, and the URL getters read currentDomain directly, so they
 * return null until it has run. One instance is created eagerly in the companion object.
 */
package com.company.lib_core.manager

import android.util.Log
import com.alibaba.fastjson.JSON
import com.company.lib_core.bean.config.DomainConfigBean
import com.cyrorex.commonlib.forjava.utils.AppSpUtils
import com.cyrorex.commonlib.forjava.utils.util.SPUtils
import com.cyrorex.commonlib.forjava.utils.util.StringUtils
import com.eldetec.lib_resandsdk.BuildConfig

class DomainManage private constructor() {
    private var currentDomain: DomainConfigBean? = null
    private val TAG = DomainManage::class.java.simpleName
    /**
     * Filled when the instance is constructed, so setCurrentDomain always has a list to scan.
     */
    private var domainConfigList: List<DomainConfigBean>? = getDefaultList()

    //  默认加载的广告图
    private val defaultBannerUrl = "http://203.0.113.10:8765/images/default_redbill_bg.png"

    fun getDomainConfigList(): List<DomainConfigBean>? {
        return domainConfigList
    }

    /**
     * Changes the host on the chosen entry itself. It does nothing if no entry has been picked
     * yet.
     */
    fun setCurrentDomainHost(host: String) {
        currentDomain?.domainName = host
    }

    // 获取当前主机地址
    val currentDomainHost: String?
        get() = currentDomain?.domainName

    // ping域名返回的地址
    fun getCurrentPingHostUrl(host: String): String? {
        // Like the other getters below, this returns null until getCurrentDomain has picked an
        // entry.
        return currentDomain?.getPingHost(host)
    }

    // 通过主机获取域名列表
    fun getCurrentHostListUrl(): String? {
        return currentDomain?.getHostList()
    }

    fun getAgreementUrl(): String? {
        return currentDomain?.getAgreementUrl()
    }

    fun getPrivacyProtocolUrl(): String? {
        return currentDomain?.getPrivacyProtocolUrl()
    }

    fun getUserServiceAgreementUrl(): String? {
        return currentDomain?.getUserServiceAgreementUrl()
    }

    fun getCurrentDomain(): DomainConfigBean? {
        // The choice is made once; later calls return the same entry, even if the list is
        // replaced.
        if (currentDomain == null) {
            setCurrentDomain()
        }
        return currentDomain
    }

    private fun setCurrentDomain() {
        // The loop does not stop at the first match, so when several entries are marked as in use,
        // the last one wins.
        for (configBean in domainConfigList!!) {
            Log.d(TAG, "setCurrentDomain: $configBean")
            if (configBean.isUsingCurrentDomain) {
                currentDomain = configBean
            }
        }
        // No entry marked as in use is a fatal config error, and the caller of getCurrentDomain
        // gets the exception.
        if (currentDomain == null) {
            throw RuntimeException("Error config")
        }
    }

    // 配置域名-本地环境
    private fun getDefaultList(): List<DomainConfigBean>? {
        // Only the first comma-separated host is used. For example, "a.example.com,b.example.com"
        // gives "a.example.com", and a value with no comma is used whole.
        val pingHost = BuildConfig.BASE_HOST.split(",").first()
        val list: MutableList<DomainConfigBean> = ArrayList()
        // A blank stored protocol falls back to "https".
        list.add(
                DomainConfigBean(
                        AppSpUtils.getInstance().protocol.ifBlank { "https" },
                        pingHost,
                        AppSpUtils.getInstance().port,
                        "公司内网本地环境",
                        "",
                        "business",
                        "business",
                        "business",
                        true,
                        false
                )
        )
        return list
    }

    private fun getDomainConfig(): List<DomainConfigBean>? {
        val configStr = SPUtils.getInstance(TAG).getString(TAG + "domainConfigList", "")
        var result: MutableList<DomainConfigBean>? = null
        if (StringUtils.isEmpty(configStr)) {
            return null
        }
        try {
            result = JSON.parseArray(configStr, DomainConfigBean::class.java)
        } catch (e: Exception) {
            // 解析失败时返回 null
        }
        return result
    }

    private fun setDomainConfig(configList: List<DomainConfigBean>?) {
        domainConfigList = configList
        for (configBean in domainConfigList!!) {
            Log.d(TAG, "setDomainConfig: $configBean")
        }
        setCurrentDomain()
        SPUtils.getInstance(TAG).put(TAG + "domainConfigList", JSON.toJSONString(configList))
    }

    fun getDefaultBannerUrl(): String {
        return defaultBannerUrl
    }

    companion object {
        const val TESTING_STATUS = false

        @JvmField
        var instance: DomainManage = DomainManage()

        /**
         * Always returns the same instance, which is created when the companion object is first
         * loaded.
         */
        @JvmStatic
        fun getInstance(): DomainManage? = instance
    }

}
