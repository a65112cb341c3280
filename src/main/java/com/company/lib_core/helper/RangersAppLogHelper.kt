/*
 * Starts the AppLog analytics SDK with a fixed setup: IMEI collection, auto-tracking and log
 * output are off, play events are on, and uploads are encrypted and compressed. The user ID is
 * read from UserInfoManager at call time.
 */
package com.company.lib_core.helper

import android.content.Context
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.company.lib_core.manager.UserInfoManager

object RangersAppLogHelper {

    fun init(context: Context) {
        val config = InitConfig("YOUR_APP_ID", "douyin")

        // [可选]配置参数
        config.setUriConfig(0)

        // [可选]开启/关闭IMEI相关信息获取
        config.isImeiEnable = false

        // [可选]开启/关闭自动信息获取
        config.isAutoTrackEnabled = false

        // [可选]开启/关闭日志输出
        config.isLogEnable = false

        // [可选]开启/关闭App onPlay/onPause/onResume等事件
        config.isEnablePlay = true

        // [可选]通过AppLog.setEncryptAndCompress设置日志传输时是否加密和压缩
        AppLog.setEncryptAndCompress(true)

        // UniqueID用于区分不同用户
        AppLog.setUserUniqueID(UserInfoManager.getInstance().getUId())

        // init comes last, after the encryption flag and user ID have been set.
        AppLog.init(context, config)
    }

}
