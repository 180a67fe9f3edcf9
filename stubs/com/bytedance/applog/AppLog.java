/* Stand-in for the ByteDance AppLog SDK (com.bytedance.applog), which is not served here: written from this
   project's callers, called members only. */
package com.bytedance.applog;

import android.content.Context;

/** The AppLog instance; it remembers how it was started and sends nothing. */
public final class AppLog {
    private static final AppLog INSTANCE = new AppLog();
    private static boolean encryptAndCompress;

    private Context context;
    private InitConfig config;

    private AppLog() {
    }

    public static AppLog getInstance() {
        return INSTANCE;
    }

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static void init(Context context, InitConfig config) {
        INSTANCE.context = context;
        INSTANCE.config = config;
    }
}
