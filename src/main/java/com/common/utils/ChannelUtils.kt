package com.common.utils

import android.content.Context
import android.content.pm.PackageManager

object ChannelUtils {

    // The manifest <meta-data android:name="UMENG_CHANNEL">; "" when absent
    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // Any meta-data type is turned into text; an app with no meta-data at all also gives "".
        return info.metaData?.get("UMENG_CHANNEL")?.toString() ?: ""
    }
}
