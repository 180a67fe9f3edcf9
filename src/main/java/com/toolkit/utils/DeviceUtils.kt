package com.toolkit.utils

import android.annotation.SuppressLint
import android.provider.Settings
import com.ieuir.dkjkegsg.AppApplication

object DeviceUtils {

    @SuppressLint("HardwareIds")
    fun getUniqueDeviceId(): String {
        return Settings.Secure.getString(AppApplication.CONTEXT.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}
