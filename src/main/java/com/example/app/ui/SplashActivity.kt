/*
 * Splash screen that plays an opening animation, or shows a cached advert with a skip countdown,
 * and opens MainActivity once two separate jobs are both done. isAdmin marks the animation or
 * advert as finished. isCheckHost is set only after a chain of host check, host-list query, SDK
 * setup and switch-status query completes. Each completion path calls startJoin, which goes ahead
 * only when both flags are true. Until the user accepts the agreement, the animation ends in
 * agreement dialogs instead: accepting starts the host chain, and declining twice exits the app.
 */
package com.example.app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.company.lib_core.bean.OpenAdvertInfo
import com.company.lib_core.db.dao_utils.DatabaseManager
import com.company.lib_core.helper.GoogleServiceHelper
import com.company.lib_core.helper.HumeHelper
import com.company.lib_core.helper.NightModeHelper
import com.company.lib_core.helper.RangersAppLogHelper
import com.company.lib_core.helper.UMHelper
import com.company.lib_core.network.ApiModel
import com.example.app.R
import com.example.app.databinding.ActivitySplashBinding
import com.example.app.viewmodel.SplashViewModel
import com.cyrorex.commonlib.BaseApp
import com.cyrorex.commonlib.forjava.utils.AppSpUtils
import com.cyrorex.commonlib.forjava.utils.GlideUtils
import com.cyrorex.commonlib.forjava.utils.language.MultiLanguages
import com.cyrorex.commonlib.forjava.utils.util.AppUtils
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

class SplashActivity : RxAppCompatActivity() {

    private var isCheckHost = false

    internal var isAdmin = false

    /**
     * Replaced in initApiModel after ApiModel.init, so the instance that runs the host checks is
     * created after the API layer is set up.
     */
    private var viewMode = SplashViewModel(BaseApp.instance)

    override fun onCreate(savedInstanceState: Bundle?) {
        //  检测是否需要显示日间或者夜间模式
        checkNightMode()
        // The night mode is set before super.onCreate so that it is already in place when the
        // activity applies its theme.
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        val viewBinding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // True only after setAgreement has been called in initApiModel on an earlier launch. In
        // that case the host chain starts right away, alongside the animation or advert.
        if (AppSpUtils.getInstance().isAgreement()) {
            //  同意协议则先联网
            checkHost()
            //  此状态下才可查看是否存在广告
            val advertUrl = AppSpUtils.getInstance().getSplashAdvertUrl()
            if (advertUrl.isNullOrEmpty()) {
                //  开屏动画
                showAdmin(viewBinding.llContent) {
                    startJoin()
                }
            } else {
                try {
                    // The stored string needs at least three '#'-separated parts. For example,
                    // "a#b" gives two parts, so advertArray[2] throws, and the catch falls back to
                    // the animation.
                    val advertArray = advertUrl.split("#")
                    val advertInfo = OpenAdvertInfo(advertArray[0], advertArray[1], advertArray[2])
                    addAdvertInfo(advertInfo, viewBinding.llAdvertContent, viewBinding.tvJumpBtn)
                } catch (_: Exception) {
                    //  开屏动画
                    showAdmin(viewBinding.llContent) {
                        startJoin()
                    }
                }
            }
        } else {
            //  开屏动画
            showAdmin(viewBinding.llContent) {
                //  隐私协议
                userAgreementShow()
            }
        }

    }

    private fun checkNightMode() {
        if (NightModeHelper.isNightMode(this)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    internal fun startJoin() {
        // This is called from several places. It does nothing until both flags are set, and it
        // finishes the splash once it goes through, so it goes through once.
        if (isCheckHost && isAdmin && !isFinishing) {
            val intent = Intent(this, MainActivity::class.java)
            // Push data is forwarded only when it is present and non-empty.
            getIntent()?.getStringExtra("PUSH_DATA_JSON")?.let {
                // 尝试获取 PUSH_DATA_JSON 参数
                if (it.isNotEmpty()) {
                    intent.putExtra("PUSH_DATA_JSON", it)
                }
            }
            startActivity(intent)
            finish()
        }
    }

    /**
     * 检测host地址
     */
    private fun checkHost() {
        initApiModel()
        //  检测域名后查询域名列表，再初始化SDK
        viewMode.checkHost {
            viewMode.queryBaseHostList {
                initSDK()
            }
        }
    }

    private fun initApiModel() {
        // Marks the agreement as accepted, so the next launch takes the agreed path in onCreate.
        AppSpUtils.getInstance().setAgreement()
        ApiModel.init()
        viewMode = SplashViewModel(BaseApp.instance)
    }

    /**
     * 基础SDK初始化
     */
    internal fun initSDK() {
        ARouter.init(application)
        DatabaseManager.init("db_user")
        HumeHelper.init(this)
        UMHelper.init(this)
        RangersAppLogHelper.init(this)
        GoogleServiceHelper.init()
        //  查询开关状态后进入主页
        viewMode.querySwitchStatus {
            // The host side counts as done only here, at the end of the chain. If the advert or
            // animation is still running, startJoin does nothing, and their own later call
            // finishes the splash.
            isCheckHost = true
            startJoin()
        }
    }

    /**
     * 增加广告内容
     */
    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    private fun addAdvertInfo(
        advertInfo: OpenAdvertInfo,
        llAdvertContent: LinearLayout,
        tvJumpBtn: TextView
    ) {
        //  设置广告图片加载 imageView
        val imageView = ImageView(this)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        llAdvertContent.addView(imageView)
        GlideUtils.loadImage(advertInfo.getImage(), imageView)
        //  增加点击事件
        llAdvertContent.setOnClickListener {
            // Only jump type "1" opens a link. A failure to start the view intent, such as no app
            // to handle the URL, is caught and printed.
            if (advertInfo.getJumpType() == "1") {
                //  跳转三方有效的链接
                if (!advertInfo.getJumpUrl().isNullOrEmpty()) {
                    try {
                        val intent = Intent().apply {
                            action = android.content.Intent.ACTION_VIEW
                            data = Uri.parse(advertInfo.getJumpUrl())
                        }
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        //  增加跳转点击事件
        tvJumpBtn.setOnClickListener {
            //  停止已有的倒计时，进入主页
            isAdmin = true
            // Setting isAdmin also ends the countdown, because the runnable returns early on its
            // next tick.
            startJoin()
        }
        //  显示跳过按钮
        tvJumpBtn.visibility = View.VISIBLE
        // The countdown starts at 5s. Each one-second tick lowers it, shows 4s to 1s and reposts
        // itself. On the tick that reaches 0, it sets isAdmin and calls startJoin, about five
        // seconds after the advert appears.
        var time = 5
        tvJumpBtn.text = "${getString(R.string.sscore_sdk_open_advert_jump_title)} ${time}s"
        //  每秒刷新一次倒计时，结束后进入主页
        val countDownRunnable = object : Runnable {
            override fun run() {
                if (isAdmin) {
                    return
                }
                time--
                if (time <= 0) {
                    isAdmin = true
                    startJoin()
                } else {
                    tvJumpBtn.text = "${getString(R.string.sscore_sdk_open_advert_jump_title)} ${time}s"
                    llAdvertContent.postDelayed(this, 1000)
                }
            }
        }
        llAdvertContent.postDelayed(
            countDownRunnable,
            1000
        )
    }

    /**
     * 开屏动画效果
     */
    @SuppressLint("SetTextI18n")
    private fun showAdmin(llContent: LinearLayout, callback: () -> Unit) {
        val pLottie = LottieAnimationView(this)
        // 不缓存动画合成结果
        pLottie.setCacheComposition(false)
        // 指定解析文件(存放在assets文件夹里)
        pLottie.setAnimation("splash.json")
        pLottie.playAnimation()
        // The listener runs on every animation frame. Only a frame at fraction 1 marks the
        // animation as done and runs the callback.
        pLottie.addAnimatorUpdateListener { animation ->
            // 开屏动画结束后回调
            if (animation?.animatedFraction == 1f) {
                isAdmin = true
                callback()
            }
        }
        llContent.addView(pLottie)
    }

    /**
     * 隐私协议
     */
    private fun userAgreementShow() {
        val dialog = UserAgreementNewDialogFragment.newInstance()
        dialog.show(supportFragmentManager, "UserAgreementNewDialogFragment")
        dialog.setAgreementClickListener(object : UserAgreementNewDialogFragment.IAgreementClickListener{
            override fun onClick(agree: Boolean) {
                if (agree) {
                    // isAdmin is already true here, because the dialog opens from the animation
                    // callback. isCheckHost stays false until the switch-status query returns, so
                    // this startJoin does nothing, and the callback in initSDK later opens the
                    // main screen.
                    checkHost()
                    startJoin()
                } else {
                    userAgreementSecondShow()
                }
            }
        })
    }

    private fun userAgreementSecondShow() {
        val dialog = UserAgreementSecondDialogFragment.newInstance()
        dialog.show(supportFragmentManager, "UserAgreementSecondDialogFragment")
        dialog.setAgreementClickListener(object : UserAgreementSecondDialogFragment.IAgreementClickListener {
            override fun onClick(agree: Boolean) {
                if (agree) {
                    checkHost()
                    startJoin()
                } else {
                    // Declining the second dialog closes the app.
                    AppUtils.exitApp()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        viewMode.dispose()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(MultiLanguages.attach(newBase))
    }

}
