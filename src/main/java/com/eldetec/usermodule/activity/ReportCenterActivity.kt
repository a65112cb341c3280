/*
 * Shows a fixed report information page with a back button in the top bar and text views filled
 * once in initData. Each line joins one or two localized strings with a full-width colon. Items
 * one to three carry a hard-coded number prefix and wrap their heading in double asterisks.
 */
package com.eldetec.usermodule.activity

import android.content.Context
import android.content.Intent
import com.eldetec.usermodule.R
import com.eldetec.usermodule.databinding.ActivityReportCenterLayoutBinding
import com.company.lib_core.base.mvc.BaseLanguageSupportedBindingActivity

/**
 * Description: 举报中心
 */
class ReportCenterActivity : BaseLanguageSupportedBindingActivity<ActivityReportCenterLayoutBinding>() {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ReportCenterActivity::class.java))
        }
    }


    override fun initToolbar() {
        initImmersionBar(mBinding!!.llTop)
    }

    override fun getContentViewResourceId(): Int {
        return R.layout.activity_report_center_layout
    }

    /**
     * The back icon only finishes this activity, so nothing here needs saving.
     */
    override fun afterLoadView() {
        mBinding!!.acivBack.setOnClickListener {
            finish()
        }
    }


    /**
     * All texts are set in one pass from string resources resolved through mContext, with no data
     * loaded or refreshed later.
     */
    override fun initData() {

        mBinding!!.tvTitle1.setText("${mContext.getString(R.string.sscore_sdk_report_info_title)}：")
        mBinding!!.tvTitle2.setText("${mContext.getString(R.string.sscore_sdk_report_info_title2)}：")
        // The asterisks and the numbering are part of the string passed to setText, so adding an
        // item means renumbering the later lines by hand.
        mBinding!!.tvTitle3.setText("1.**${mContext.getString(R.string.sscore_sdk_report_info_title3)}**：${mContext.getString(R.string.sscore_sdk_report_info_title4)}")
        mBinding!!.tvTitle4.setText("2.**${mContext.getString(R.string.sscore_sdk_report_info_title5)}**：${mContext.getString(R.string.sscore_sdk_report_info_title6)}")
        mBinding!!.tvTitle5.setText("3.**${mContext.getString(R.string.sscore_sdk_report_info_title7)}**：${mContext.getString(R.string.sscore_sdk_report_info_title8)}")
        // The contact address and the phone number below are fixed text appended after the
        // localized label, not resources, so they stay the same in every language.
        mBinding!!.tvEmail.setText("${mContext.getString(R.string.sscore_sdk_report_info_title10)}：report@mail.example")
        mBinding!!.tvPhoneNumber.setText("${mContext.getString(R.string.sscore_sdk_report_or_complain_phone_number)}：0000-00000000000")
    }


}
