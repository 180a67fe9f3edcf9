/*
 * Asks the launcher to pin a MapWidgetProvider widget. It registers an AppWgBroadcastReceiver for
 * ACTION_CREATE_WG_ONE and hands the launcher a broadcast PendingIntent carrying that action, to
 * fire once pinning succeeds. It returns requestPinAppWidget's result, or false if any exception
 * is thrown.
 */
package com.welveto.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

private var appWidgetManager: AppWidgetManager? = null


private const val ACTION_CREATE_WG_ONE = "creat_wg_one"
var createWpReceiver: AppWgBroadcastReceiver? = null
fun showApWidget(context: Context): Boolean {
    appWidgetManager = AppWidgetManager.getInstance(context)
    try {
        val myProvider = ComponentName(context, MapWidgetProvider::class.java)
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_CREATE_WG_ONE)
        // Each call creates and registers a new receiver; only the latest is kept in
        // createWpReceiver.
        createWpReceiver = AppWgBroadcastReceiver()
        context.registerReceiver(createWpReceiver, intentFilter)
        val intent = Intent()
        intent.action = ACTION_CREATE_WG_ONE
        val mPendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // requestPinAppWidget returns false when the launcher does not support pinning.
        return appWidgetManager!!.requestPinAppWidget(myProvider, null, mPendingIntent)
    } catch (e: Exception) {
    }
    return false
}
