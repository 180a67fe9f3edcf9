package com.iuijfsfs.dksjkgr

import android.os.Handler
import android.os.Looper

object UiThreadRunner {

    private val handler = Handler(Looper.getMainLooper())

    fun runOnUiThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            handler.post(block)
        }
    }
}
