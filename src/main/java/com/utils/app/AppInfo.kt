package com.utils.app

import com.ieuir.dkjkegsg.AppApplication

object AppInfo {

    fun getAppVersionName(): String {
        val context = AppApplication.CONTEXT
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
