/*
 * Lets the user view and edit the stored protocol, host and port, fill the fields from one of two
 * preset value sets, and save them before relaunching the app. initView reads the current values
 * from AppSpUtils into three text fields. The two preset buttons only change the fields, and
 * nothing is written until tvChanger gets a double click. Saving writes four preference values,
 * then a task delayed by one second starts the package's launch intent and ends the process.
 */
package com.eldetec.usermodule.activity

import android.content.Context
import android.content.Intent
import com.eldetec.usermodule.R
import com.eldetec.usermodule.databinding.ActivityConfigureChangerBinding
import com.chad.library.adapter.base.helper.click.DoubleClickHelper
import com.company.lib_core.base.mvc.BaseLanguageSupportedBindingActivity
import com.cyrorex.commonlib.forjava.utils.AppSpUtils

/**
 * Description: 配置切换器
 */
class ConfigureChangerActivity :
    BaseLanguageSupportedBindingActivity<ActivityConfigureChangerBinding>() {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ConfigureChangerActivity::class.java))
        }
    }


    override fun initToolbar() {
        initImmersionBar(mBinding!!.llTop)
    }

    override fun getContentViewResourceId(): Int {
        return R.layout.activity_configure_changer
    }

    override fun afterLoadView() {
        mBinding!!.acivBack.setOnClickListener {
            finish()
        }
    }

    override fun initView() {
        super.initView()
        mBinding!!.etProtocol.setText(AppSpUtils.getInstance().protocol)
        mBinding!!.etIP.setText(AppSpUtils.getInstance().ip)
        mBinding!!.etPort.setText(AppSpUtils.getInstance().port)

        // The preset buttons change only the text fields, so the stored values stay as they were
        // until the double-click save below.
        mBinding!!.btTest.setOnClickListener {
            mBinding!!.etProtocol.setText("http")
            mBinding!!.etIP.setText("192.168.4.7")
            mBinding!!.etPort.setText("8902")
        }

        // This preset puts a comma-separated list into the IP field and clears the port to an
        // empty string, which is what gets stored if the user then saves.
        mBinding!!.btOnline.setOnClickListener {
            mBinding!!.etProtocol.setText("https")
            mBinding!!.etIP.setText("api.example,node01.example,node02.example,node03.example,node04.example,node05.example,node06.example,node07.example,node08.example,node09.example,node10.example,node11.example,node12.example,node13.example,node14.example,node15.example,node16.example,node17.example,node18.example")
            mBinding!!.etPort.setText("")
        }

        // Double click saves the entered host settings and restarts the app
        DoubleClickHelper.click(mBinding!!.tvChanger) {
            AppSpUtils.getInstance().protocol = mBinding!!.etProtocol.text.toString()
            AppSpUtils.getInstance().ip = mBinding!!.etIP.text.toString()
            AppSpUtils.getInstance().port = mBinding!!.etPort.text.toString()
            // baseHostCurrent gets the same raw IP text, so after the comma-separated preset it
            // holds the whole list, not a single host.
            AppSpUtils.getInstance().baseHostCurrent = mBinding!!.etIP.text.toString()

            mBinding!!.root.postDelayed({
                val intent = mContext.packageManager.getLaunchIntentForPackage(mContext.packageName)
                // FLAG_ACTIVITY_CLEAR_TOP is added so that an existing instance of the launch
                // activity in the task has the activities above it cleared.
                intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                // The process ends right after the launch intent is issued, so no in-memory state
                // from this run carries over.
                System.exit(0)
            }, 1000)
        }

    }

    override fun initData() {
    }


}
