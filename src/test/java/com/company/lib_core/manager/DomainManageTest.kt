package com.company.lib_core.manager

import com.cyrorex.commonlib.forjava.utils.AppSpUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DomainManageTest {

    @Test
    fun storedHostSettingsBuildTheDomainUrls() {
        // Protocol and port are stored before the manager is fetched and used, so the URLs below
        // carry http and 8080.
        AppSpUtils.getInstance().protocol = "http"
        AppSpUtils.getInstance().port = "8080"
        val manage = DomainManage.getInstance()!!

        manage.getCurrentDomain()
        manage.setCurrentDomainHost("127.0.0.1")

        // The ping URL is built from the host passed in, while the list and agreement URLs use the
        // current host set just above.
        assertEquals("http://127.0.0.1:8080/business/heart/active", manage.getCurrentPingHostUrl("127.0.0.1"))
        assertEquals("http://127.0.0.1:8080/business/domain/listAll", manage.getCurrentHostListUrl())
        assertEquals("http://127.0.0.1:8080/business/home/privacy", manage.getAgreementUrl())
        assertEquals("127.0.0.1", manage.currentDomainHost)
    }
}
