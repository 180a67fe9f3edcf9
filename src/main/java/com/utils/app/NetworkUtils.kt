package com.utils.app

import android.content.Context
import android.net.ConnectivityManager
import com.ieuir.dkjkegsg.AppApplication

fun isInternetAvailable(): Boolean {
    val cm = AppApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return cm.activeNetworkInfo?.isConnected == true
}
