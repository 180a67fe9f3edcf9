package com.common.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.ieuir.dkjkegsg.AppApplication

object ToastUtils {

    private val handler = Handler(Looper.getMainLooper())

    fun showShort(msg: String) {
        show(msg, Toast.LENGTH_SHORT)
    }

    fun showLong(msg: String) {
        show(msg, Toast.LENGTH_LONG)
    }

    private fun show(msg: String, duration: Int) {
        // Always posted, even from the main thread, so callers on any thread can use it.
        handler.post { Toast.makeText(AppApplication.CONTEXT, msg, duration).show() }
    }
}
