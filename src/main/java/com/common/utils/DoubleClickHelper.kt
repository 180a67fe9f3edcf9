package com.common.utils

import android.view.View

object DoubleClickHelper {

    private const val DELAY = 600L

    interface OnEvent {
        fun onEventClick()
    }

    fun doubleClick(view: View, event: OnEvent) {
        var lastTime = 0L
        view.setOnClickListener {
            val now = System.currentTimeMillis()
            // Throttle: clicks within 600 ms of the last accepted one are dropped. For example,
            // clicks at 0, 400 and 700 ms fire at 0 and 700.
            if (now - lastTime >= DELAY) {
                lastTime = now
                event.onEventClick()
            }
        }
    }
}
