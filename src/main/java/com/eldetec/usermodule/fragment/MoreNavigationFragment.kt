/*
 * Builds the settings tab. Taps open login, registration, the report center or host settings, log
 * the user out, or open a list dialog for night mode, language or time zone. Each dialog choice
 * applies the setting, posts a bus event so other screens can react, then redraws the labels
 * through refresh. refresh reads the login state and current settings from their helpers and also
 * runs on resume and on login or logout events; those subscriptions live from onViewCreated until
 * onDestroyView.
 */
package com.eldetec.usermodule.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import cn.ixnolia.sscore.module_ball.comball.activity.LanguageChangedEvent
import com.company.lib_core.UserLoginEvent
import com.company.lib_core.UserLogoutEvent
import com.company.lib_core.arouter.RouterNavigator
import com.company.lib_core.helper.NightMode
import com.company.lib_core.helper.NightModeHelper
import com.company.lib_core.manager.UserInfoManager
import com.company.lib_core.utils.TimeZoneUtils
import com.cyrorex.commonlib.forjava.bus.RxBus
import com.cyrorex.commonlib.forjava.utils.language.MultiLanguages
import com.eldetec.usermodule.R
import com.eldetec.usermodule.activity.ConfigureChangerActivity
import com.eldetec.usermodule.activity.ReportCenterActivity
import com.eldetec.usermodule.activity.TimeZoneChangedEvent
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The mine tab: the user, the report center, host settings, night mode, language, time zone and
 * the company's information.
 */
class MoreNavigationFragment : Fragment() {

    /** The night mode was changed here. */
    class NightModeChangedEvent

    private val disposable = CompositeDisposable()
    /**
     * The index in this list is the dialog index; the blank first entry is shown with the
     * device-time-zone text, yet that same string is what setAppTimeZone receives.
     */
    private val timeZones = listOf("", "Asia/Shanghai", "Europe/London", "America/New_York", "UTC")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_more_navigation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.tv_login).setOnClickListener { RouterNavigator.MoreAndUser.naviToLoginActivity(context) }
        view.findViewById<View>(R.id.tv_register).setOnClickListener { RouterNavigator.MoreAndUser.naviToRegisterActivity(context) }
        view.findViewById<View>(R.id.tv_logout).setOnClickListener { UserInfoManager.getInstance().logout() }
        view.findViewById<View>(R.id.tv_report_center).setOnClickListener { ReportCenterActivity.start(requireContext()) }
        view.findViewById<View>(R.id.tv_host_settings).setOnClickListener { ConfigureChangerActivity.start(requireContext()) }
        view.findViewById<View>(R.id.tv_night_mode).setOnClickListener {
            choose(resources.getStringArray(R.array.sscore_sdk_night_modes)) {
                // The dialog index picks the enum value, so the night-mode string array must list
                // its entries in NightMode's declaration order; tapping the second item sets
                // values()[1].
                NightModeHelper.setNightMode(NightMode.values()[it])
                RxBus.getDefault().post(NightModeChangedEvent())
            }
        }
        view.findViewById<View>(R.id.tv_language).setOnClickListener {
            choose(resources.getStringArray(R.array.sscore_sdk_languages)) {
                // The same rule applies here: the languages array must follow Language's
                // declaration order, which refresh also relies on through ordinal.
                MultiLanguages.setAppLanguage(MultiLanguages.Language.values()[it])
                RxBus.getDefault().post(LanguageChangedEvent())
            }
        }
        view.findViewById<View>(R.id.tv_time_zone).setOnClickListener {
            choose(timeZones.map { it.ifEmpty { getString(R.string.sscore_sdk_time_zone_device) } }.toTypedArray()) {
                TimeZoneUtils.setAppTimeZone(timeZones[it])
                RxBus.getDefault().post(TimeZoneChangedEvent())
            }
        }
        // Keeps the user rows in step when the login state changes elsewhere.
        disposable.add(RxBus.getDefault().toObservable(UserLoginEvent::class.java).subscribe { refresh() })
        disposable.add(RxBus.getDefault().toObservable(UserLogoutEvent::class.java).subscribe { refresh() })
    }

    private fun choose(items: Array<String>, chosen: (Int) -> Unit) {
        AlertDialog.Builder(requireContext()).setItems(items) { _, which ->
            chosen(which)
            // Runs after the setting is applied, so the label shows the new value.
            refresh()
        }.show()
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun refresh() {
        // Without a view there is nothing to update.
        val view = view ?: return
        val loggedIn = UserInfoManager.getInstance().isUserLogin
        view.findViewById<TextView>(R.id.tv_user_name).text = UserInfoManager.getInstance().getNickName()
        listOf(R.id.tv_user_name, R.id.tv_logout).forEach { view.findViewById<View>(it).visibility = if (loggedIn) View.VISIBLE else View.GONE }
        listOf(R.id.tv_login, R.id.tv_register).forEach { view.findViewById<View>(it).visibility = if (loggedIn) View.GONE else View.VISIBLE }
        view.findViewById<TextView>(R.id.tv_night_mode).text =
            getString(R.string.sscore_sdk_night_mode, resources.getStringArray(R.array.sscore_sdk_night_modes)[NightModeHelper.getNightMode()])
        view.findViewById<TextView>(R.id.tv_language).text = getString(
            R.string.sscore_sdk_language,
            resources.getStringArray(R.array.sscore_sdk_languages)[MultiLanguages.getCurrentLanguage().ordinal]
        )
        val zone = TimeZoneUtils.getAppTimeZone()
        // Formats the current time in the app's zone, so the label reads, for example, "UTC 14:05"
        // when UTC is chosen and it is 14:05 there.
        val now = SimpleDateFormat("HH:mm", Locale.getDefault()).apply { timeZone = zone }.format(Date())
        view.findViewById<TextView>(R.id.tv_time_zone).text = getString(R.string.sscore_sdk_time_zone, "${zone.id} $now")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Using clear rather than dispose keeps the CompositeDisposable usable, so a view
        // recreated later can add its subscriptions again.
        disposable.clear()
    }
}
