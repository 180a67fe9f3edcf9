package com.ieuir.dkjkegsg

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import com.amap.api.location.AMapLocationClient
import com.androidx.utils.PlateContextUtils
import com.androidx.utils.PlateInsideActivityUtil
import com.common.utils.ChannelUtils
import com.presentation.viewmodel.FeedbackViewModel
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import com.welveto.constants.showNotify
import com.welveto.widget.MapWidgetProvider

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

class AppApplication : Application() {

    companion object {
        lateinit var CONTEXT: Context
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = this
        PlateContextUtils.mContext = this
        sdk.core.device.support.app.ContextHolder.context = this
        app.sdk.core.net.base.AppHolder.context = this
        MMKV.initialize(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                PlateInsideActivityUtil.getInstance().addActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                PlateInsideActivityUtil.getInstance().removeActivity(activity)
            }
        })
        // One Koin per process: a second onCreate (a new test application) replaces the first
        stopKoin()
        startKoin {
            androidContext(this@AppApplication)
            modules(module { viewModel { FeedbackViewModel() } })
        }
    }

    /**
     * 显示常驻通知(前台服务 NotifyService)
     */
    fun showwNewNotify() {
        showNotify(this)
    }

    /**
     * 百度sdk初始化: this app ships no Baidu SDK, so there is nothing to set up
     */
    fun initBaidu() {
    }

    /**
     * Third-party SDKs that may only start after the user agreed: Umeng statistics and AMap's privacy consent
     */
    fun initThridSdk() {
        val appKey = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("UMENG_APPKEY")
        UMConfigure.init(this, appKey, ChannelUtils.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "")
        AMapLocationClient.updatePrivacyShow(this, true, true)
        AMapLocationClient.updatePrivacyAgree(this, true)
    }

    /**
     * Refreshes the home-screen widgets already placed (MapWidgetProvider.onUpdate)
     */
    fun initWork() {
        val ids = AppWidgetManager.getInstance(this).getAppWidgetIds(ComponentName(this, MapWidgetProvider::class.java))
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this, MapWidgetProvider::class.java)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        sendBroadcast(intent)
    }
}
