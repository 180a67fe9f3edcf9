package com.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

object StatusBarHelper {

    // Adds the status-bar height to the view's top padding (and to its height when the height is fixed)
    fun setPaddingSmart(context: Context, view: View) {
        val barHeight = getStatusBarHeight(context)
        val lp = view.layoutParams
        // Only a fixed pixel height grows; match_parent and wrap_content are negative and stay
        // unchanged.
        if (lp != null && lp.height > 0) {
            lp.height += barHeight
        }
        // Not idempotent: each call adds the bar height to the padding again.
        view.setPadding(view.paddingLeft, view.paddingTop + barHeight, view.paddingRight, view.paddingBottom)
    }

    // Transparent status bar drawn over the content; dark = dark icons/text
    fun darkMode(activity: Activity, dark: Boolean) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // The light-status-bar flag exists from API 23; below that, dark has no effect.
        if (dark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // This assignment replaces any system UI flags set earlier.
        window.decorView.systemUiVisibility = flags
    }

    private fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
