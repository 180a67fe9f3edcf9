/*
 * A home-screen widget provider whose only view, when tapped, launches SplashActivityZs. onEnabled
 * and onDisabled keep the "isCreateWg" flag in PlateMmkvUtils true while at least one widget
 * instance exists. onUpdate builds the RemoteViews once per provider object and caches them in
 * remoteViews, then reuses them on later updates.
 */
package com.welveto.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.androidx.utils.PlateMmkvUtils
import com.ixsalia.mappilot.xhssdh.R
import com.ixsalia.mappilot.xhssdh.ui.splash.SplashActivityZs

class MapWidgetProvider : AppWidgetProvider() {

    /**
     * Stays null until the first onUpdate on this object; later updates push the same views
     * without rebuilding them.
     */
    private var remoteViews: RemoteViews? = null

    /**
     * Builds the widget view once (a click opens the splash screen) and pushes it to all widget instances.
     */
    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        if (remoteViews == null) {
            val packageName = context!!.packageName
            remoteViews = RemoteViews(packageName, R.layout.edyxs_wuslmz_ywvt)
            val intent = Intent(context, SplashActivityZs::class.java)
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this target
            // rather than creating a new one per update.
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            remoteViews!!.setOnClickPendingIntent(R.id.vsxwzqx, pendingIntent)
        }
        // The update goes to the provider's ComponentName, so the appWidgetIds argument is never
        // consulted.
        val componentName = if (context == null) null else ComponentName(context, MapWidgetProvider::class.java)
        appWidgetManager!!.updateAppWidget(componentName, remoteViews)
    }

    /**
     * ACTION_APPWIDGET_ENABLED
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        // Set when the first instance is added; onDisabled clears it after the last one is
        // removed.
        PlateMmkvUtils.set("isCreateWg", true)
    }


    /**
     * ACTION_APPWIDGET_DISABLED
     * 在widget实例全部删除的时候调用
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        PlateMmkvUtils.set("isCreateWg", false)
    }


}
