package com.welveto.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.androidx.utils.PlateMmkvUtils

/**
 * 桌面小组件添加成功的回调(requestPinAppWidget 的 "creat_wg_one")
 */
class AppWgBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        PlateMmkvUtils.set("isCreateWg", true)
        Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show()
    }
}
