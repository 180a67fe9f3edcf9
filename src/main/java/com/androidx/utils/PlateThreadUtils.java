package com.androidx.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程工具
 */
public class PlateThreadUtils {

    //在主线程执行, 已在主线程时直接执行
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread it runs before returning; elsewhere it runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
