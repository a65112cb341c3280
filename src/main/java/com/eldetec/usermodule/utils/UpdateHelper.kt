/*
 * Keeps the last-run version code in shared preferences and asks the server for newer releases.
 * isNewVersion compares the stored code with this build's and saveUpdateInfo records it, so
 * isNewVersion stays true until saveUpdateInfo runs. checkVersion ends in next unless an update
 * dialog is shown; in that case only the dialog's later button leads there.
 */
package com.eldetec.usermodule.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.company.lib_core.bean.VersionBean
import com.company.lib_core.network.ApiModel
import com.company.lib_core.network.IObserver
import com.company.lib_core.network.onMain
import com.cyrorex.commonlib.forjava.utils.util.SPUtils
import com.eldetec.usermodule.R
import com.example.app.BuildConfig
import com.cyrorex.commonlib.toast.ToastUtil
import io.reactivex.disposables.Disposable

/**
 * The app's version: whether it was just updated, and whether the server has a newer one.
 */
object UpdateHelper {

    private const val SP_NAME = "UpdateHelper"
    private const val KEY_VERSION_CODE = "versionCode"

    /** True on the first start of this version. */
    fun isNewVersion(context: Context): Boolean =
        SPUtils.getInstance(SP_NAME).getString(KEY_VERSION_CODE, "") != BuildConfig.VERSION_CODE.toString()

    fun saveUpdateInfo(context: Context) {
        // The code is stored as a string, matching the string comparison in isNewVersion.
        SPUtils.getInstance(SP_NAME).put(KEY_VERSION_CODE, BuildConfig.VERSION_CODE.toString())
    }

    /**
     * Offers a newer version where the server has one; otherwise, or when it is put off, next runs.
     * showLatest: say so when this is the newest version.
     */
    fun checkVersion(activity: Activity, showLatest: Boolean, next: () -> Unit) {
        ApiModel.getApiCore().checkVersion(BuildConfig.VERSION_CODE)
            .onMain()
            .subscribe(object : IObserver<VersionBean>() {
                override fun onSubscribe(d: Disposable) {}

                override fun onResponseSuccess(value: VersionBean) {
                    val version = value.data
                    // Any one of these conditions skips the dialog: no payload, a server code not
                    // above this build's (server 12, build 12), or an activity that is already
                    // finishing.
                    if (version == null || version.versionCode <= BuildConfig.VERSION_CODE || activity.isFinishing) {
                        if (showLatest) ToastUtil.toast(activity, R.string.sscore_sdk_version_latest)
                        next()
                        return
                    }
                    // The dialog is not cancelable, so back or an outside tap cannot close it; the
                    // update button opens downloadUrl with ACTION_VIEW and does not call next.
                    val dialog = AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.sscore_sdk_version_new, version.versionName))
                        .setMessage(version.content)
                        .setCancelable(false)
                        .setPositiveButton(R.string.sscore_sdk_version_update) { _, _ ->
                            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(version.downloadUrl)))
                        }
                    // A forced update gets no later button, so next is never called from this
                    // dialog: server 15, build 12 and force true show only the update button.
                    if (!version.force) {
                        dialog.setNegativeButton(R.string.sscore_sdk_version_later) { _, _ -> next() }
                    }
                    dialog.show()
                }

                override fun onResponseError() {
                    // A failed check does not hold up the caller's flow.
                    next()
                }
            })
    }
}
