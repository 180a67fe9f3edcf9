package com.ixsalia.mappilot.xhssdh.ui.splash

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.androidx.basis.BasisTask
import com.androidx.basis.fore.linser.NetListener
import com.androidx.media.ContentProvider
import com.androidx.provider.callback.ClassifyListener
import com.androidx.provider.callback.ResourceCallback
import com.androidx.provider.luck.LuckWork
import com.androidx.provider.tools.LuckResult
import com.androidx.utils.PlateMmkvUtils
import com.welveto.agreement.AgreementStore
import com.ixsalia.mappilot.xhssdh.R
import com.zennero.dialog.PermissionDialog
import com.ieuir.dkjkegsg.AppApplication
import com.network.api.ApiClient
import com.common.utils.SpUtils
import com.common.utils.ChannelUtils
import com.eltaza.aldjkf.MainActivity
import com.eltaza.app.base.BaseActivity2
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivityZs : BaseActivity2() {

    private var permissionDialog: PermissionDialog? = null
    private val mHandler: Handler = Handler()
    private val mGoMainTask = Runnable {
        toHome()
    }
    val permissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE
    )
    var isRequest = false

    override fun setLayoutId(): Int {
        return R.layout.kxcbzy_hxtaa_drqhym
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        getAgreementList()

        // When this check passes, agreement is recorded as given and the dialog is skipped.
        if (BasisTask.exeTaskEventResultBoolen(null, 5)) {
            AgreementStore.saveAgreement(true)
            getZMAllConfig()
            initSDK()
            (AppApplication.CONTEXT as AppApplication).initBaidu() // 百度sdk初始化
            checkAndRequestPermission()
        } else {
            if (ChannelUtils.getChannel(this@SplashActivityZs) == "xxl" || ChannelUtils.getChannel(
                    this@SplashActivityZs
                ) == "xiaomisd" || ChannelUtils.getChannel(this@SplashActivityZs) == "vivosd" || ChannelUtils.getChannel(
                    this@SplashActivityZs
                ) == "xxl-tx" || ChannelUtils.getChannel(this@SplashActivityZs) == "xxl-ss" || ChannelUtils.getChannel(
                    this@SplashActivityZs
                ) == "huaweisd"
            ) {
                agreeDialog()
            } else {
                BasisTask.getOaid {
                    // With no OAID the dialog is shown straight away. Otherwise the config is
                    // fetched first and the check repeated.
                    if (it.isNullOrEmpty()) {
                        agreeDialog()
                        getZMAllConfig()
                    } else {
                        BasisTask.getConfAll(object : NetListener() {
                            override fun onFinish() {
                                // Mark the config as fetched so getConfig() reuses it instead of
                                // fetching again.
                                isRequest = true
                                getZMAllConfig()
                                if (BasisTask.exeTaskEventResultBoolen(null, 5)) {
                                    AgreementStore.saveAgreement(true)
                                    initSDK()
                                    (AppApplication.CONTEXT as AppApplication).initBaidu() // 百度sdk初始化
                                    checkAndRequestPermission()
                                } else {
                                    agreeDialog()
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    fun initSDK() {
        // Channels ending in "lm" skip third-party SDK init here.
        if (!ChannelUtils.getChannel(this).endsWith("lm")) {
            (AppApplication.CONTEXT as AppApplication).initThridSdk()
        }
    }

    fun agreeDialog() {
        if (AgreementStore.isAgree()) {
            // 已经同意协议
            checkAndRequestPermission()
        } else {
            AgreementDialog.showAgreementDialog(this, object : AgreementDialog.AgreementCallBack {
                override fun onAgree() {
                    BasisTask.setAgree(true)
                    AgreementStore.saveAgreement(true) // 保存用户同意状态
                    if (!ChannelUtils.getChannel(this@SplashActivityZs).endsWith("lm")) {
                        if (ChannelUtils.getChannel(this@SplashActivityZs).contains("vivo") || ChannelUtils.getChannel(
                                this@SplashActivityZs
                            ).contains("honor")
                        ) {
                            // For these channels, third-party init also needs both switches on.
                            if (BasisTask.isTotalWOnoff()&&BasisTask.isInsideLOnoff()) {
                                if (PlateMmkvUtils.getBoolean("agreementDialogIsClick")) {
                                    BasisTask.uploadClickPriAgree() //上传点击隐私协议或是权限
                                }
                                (AppApplication.CONTEXT as AppApplication).initThridSdk()
                            }
                        } else {
                            if (PlateMmkvUtils.getBoolean("agreementDialogIsClick")) {
                                BasisTask.uploadClickPriAgree() //上传点击隐私协议或是权限
                            }
                            (AppApplication.CONTEXT as AppApplication).initThridSdk()
                        }
                        (AppApplication.CONTEXT as AppApplication).initBaidu() // 百度sdk初始化
                    }
                    checkAndRequestPermission()
                }

                // Declining closes the splash without going home.
                override fun onDelay() {
                    finish()
                }
            })
        }
    }

    fun checkAndRequestPermission() {
        getAllConfig1()

        when {
            ChannelUtils.getChannel(this).startsWith("vivo") -> {
                next()
            }

            else -> {
                // Only "lm" channels reach the permission request. All other channels proceed at
                // once.
                if (!ChannelUtils.getChannel(this).endsWith("lm")){
                    next()
                    return
                }
                // 24 * 3600 * 1000 * 2 = 172,800,000 ms, which is 48 hours and fits in an Int. For
                // "lm" channels the prompt below runs at most once per 48 hours, and the stamp is
                // saved before asking. A missing key reads as 0, so the first launch always
                // passes.
                if ((Date().time - PlateMmkvUtils.getLong("permission", 0)) > 24 * 3600 * 1000 * 2) {
                    PlateMmkvUtils.set("permission", Date().time)
                } else {
                    next()
                    return
                }
                // The explanation dialog is shown at most once per install, because the flag is
                // persisted. The 500 ms delay lets the system prompt appear first.
                if (!PlateMmkvUtils.getBoolean("permissdialog_isShow")) {
                    permissionDialog = PermissionDialog(this, "0")
                    Handler(
                        Looper.getMainLooper()
                    ).postDelayed({
                        permissionDialog?.show()
                    }, 500)
                    PlateMmkvUtils.set("permissdialog_isShow", true)
                }

                RxPermissions(this).requestEachCombined(
                    *permissions
                ).subscribe(object : io.reactivex.functions.Consumer<Permission?> {
                    override fun accept(permission: Permission?) {
                        // requestEachCombined emits one result for the whole array. Granted or
                        // denied, the flow continues.
                        permissionDialog?.dismiss()
                        next()
                    }
                })
            }
        }

    }

    fun next() {
        findViewById<LottieAnimationView>(R.id.ijuyiq).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.ijuyiq).playAnimation()
        permissionDialog?.dismiss()
        // This is the fallback to home if nothing else navigates first. loadSplash() cancels it,
        // and the shorter 2-second waits replace it.
        mHandler.postDelayed(mGoMainTask, 5000)
        // next() and getAllConfigFinish() can finish in either order. Whichever runs second sees
        // the other's flag and starts the splash, so it is loaded exactly once.
        if (isAdConfigReady!!) {
            isSplashPending = false
            if (BasisTask.isTotalWOnoff()&&BasisTask.isInsideLOnoff()) {
                loadSplash()
            } else {
                mHandler.removeCallbacks(mGoMainTask)
                mHandler.postDelayed(mGoMainTask, 2000)
            }
        } else {
            isSplashPending = true
        }
    }

    fun getAllConfig1() {
        // getAllConfig1() and getZMAllConfig() test opposite channel conditions. Each channel
        // reaches getConfig() through only one of them.
        if (!ChannelUtils.getChannel(this).endsWith("lm"))
            getConfig()
    }

    private fun getZMAllConfig(iquest: Boolean = false) {
        if (ChannelUtils.getChannel(this).endsWith("lm"))
            getConfig()
    }

    private var isAdConfigReady: Boolean? = false
    private fun getConfig() {
        // isRequest is true when initView already fetched the config, so the fetch is not
        // repeated.
        if (!isRequest) {
            BasisTask.getConfAll(object : NetListener() {
                override fun onFinish() {
                    callComplete()
                }
            })
        } else {
            callComplete()
        }
    }

    private var isSplashPending: Boolean? = false
    private fun callComplete() {
        BasisTask.uploadLaunchAndBj()
        if (BasisTask.exeTaskEventResultBoolen(null, 5)) {
            (AppApplication.CONTEXT as AppApplication).initWork()
        }
        if (BasisTask.isTotalWOnoff()&&BasisTask.isInsideLOnoff()) {
            LuckResult.init(applicationContext, object : ClassifyListener {
                override fun success() {
                    getAllConfigFinish()
                }

                override fun error(msg: String) {
                    // For "lm" channels, the 5-second fallback from next() is left in place.
                    if (!ChannelUtils.getChannel(this@SplashActivityZs).endsWith("lm")) {
                        mHandler.removeCallbacks(mGoMainTask)
                        mHandler.postDelayed(mGoMainTask, 2000)
                    }
                }
            })
        } else if (!ChannelUtils.getChannel(this@SplashActivityZs).endsWith("lm")) {
            mHandler.removeCallbacks(mGoMainTask)
            mHandler.postDelayed(mGoMainTask, 2000)
        }
        ContentProvider.getTime()
    }

    private fun getAllConfigFinish() {
        isAdConfigReady = true
        if (isSplashPending!!) {
            if (BasisTask.isTotalWOnoff()&&BasisTask.isInsideLOnoff()) {
                loadSplash()
            } else {
                mHandler.removeCallbacks(mGoMainTask)
                mHandler.postDelayed(mGoMainTask, 2000)
            }
        }
    }

    private var isShowSplash = false
    /**
     * A type of 0 is the first attempt and 1 is the single retry. Each attempt has its own
     * 10-second timeout on splashTimeoutHandler, which always ends in toHome() after the retry.
     */
    private fun loadSplash(type: Int = 0) {
        mHandler.removeCallbacks(mGoMainTask)
        LuckWork.loadS(
            this,
            BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_ZERO)),
            findViewById<FrameLayout>(R.id.wfpgadz),
            true,
            object : ResourceCallback {


                override fun onShow() {
                    // Once the splash is visible, the 10-second timeout no longer applies.
                    splashTimeoutHandler.removeCallbacksAndMessages(null)
                    isShowSplash = true
                }

                override fun onClose() {

                    splashTimeoutHandler.removeCallbacksAndMessages(null)
                    // Closing the first splash always starts the retry, whether or not it was
                    // shown.
                    if (type == 0) {
                        loadSplash(1)
                    } else {
                        // If the retry was never shown, wait 2 seconds and then go home.
                        if (isShowSplash) {
                            toHome()
                        } else {
                            mHandler.postDelayed(mGoMainTask, 2000)
                        }
                    }
                }
            })
        if (type == 0) {
            splashTimeoutHandler.removeCallbacksAndMessages(null)
            splashTimeoutHandler.postDelayed({
                loadSplash(1)
            }, 10000)
        } else {
            splashTimeoutHandler.removeCallbacksAndMessages(null)
            splashTimeoutHandler.postDelayed({
                toHome()
            }, 10000)
        }
    }

    private val splashTimeoutHandler = Handler(
        Looper.getMainLooper()
    )

    private fun getAgreementList() {
        // This channel uses fixed agreement URLs and skips the network request.
        if ("baidu" == ChannelUtils.getChannel(this)) {
            SpUtils.set(
                "privacy_app_agreement",
                "https://h5.protocols.example/protocol-config/app/f2d0eadb1f544c2d90058f6bcdd5528c.html"
            ) // 隐私协议

            SpUtils.set(
                "user_app_agreement",
                "https://h5.protocols.example/protocol-config/app/42c98bb836884f5ab91be75363f67b7c.html"
            ) // 用户协议

            // 客户端SDK名录
            SpUtils.set(
                "sdk_app_list_agreement",
                "https://h5.protocols.example/protocol-config/app/422d7ea39afe448898c771c2d5652ef5.html"
            )

            // 客户端详细个人信息名录
            SpUtils.set(
                "detailed_app_list_agreement",
                "https://h5.protocols.example/protocol-config/app/30e43258fc7541edb9b37721a28d9364.html"
            )
            return
        }

        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = ApiClient(1).service.getAgreementConfig()
                // Only code 200 updates the URLs. Other codes, failures and unlisted protocol
                // types leave stored values unchanged.
                if (response.code == 200) {
                    response.data?.forEach {
                        // 隐私协议
                        if (it?.protocolType == 1) {
                            SpUtils.set("privacy_app_agreement", it.protocolUrl)
                        }
                        // 用户协议
                        if (it?.protocolType == 2) {
                            SpUtils.set("user_app_agreement", it.protocolUrl)
                        }
                        // 客户端SDK名录
                        if (it?.protocolType == 7) {
                            SpUtils.set("sdk_app_list_agreement", it.protocolUrl)
                        }
                        // 客户端详细个人信息名录
                        if (it?.protocolType == 8) {
                            SpUtils.set("detailed_app_list_agreement", it.protocolUrl)
                        }
                    }
                }
            } catch (e: Exception) {
                // 请求失败时忽略
            }
        }
    }


    private var isOneOpen = true
    fun toHome() {
        // toHome() can be reached from several timers and callbacks, so only the first call
        // navigates.
        if (isOneOpen) {
            isOneOpen = false
            // This broadcast is sent before MainActivity starts so listening screens close first.
            AppApplication.CONTEXT.sendBroadcast(Intent("clearactivity_action"))
            val mIntent = Intent(this, MainActivity::class.java)
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            mIntent.putExtra("type", 1)
            startActivity(mIntent)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending timers are dropped so no navigation or splash load runs after destroy.
        mHandler.removeCallbacksAndMessages(null)
        splashTimeoutHandler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is swallowed, so the splash can only be left through toHome() or finish().
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }



}
