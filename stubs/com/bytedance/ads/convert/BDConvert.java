/* Stand-in for the ByteDance ad-conversion SDK (com.bytedance.ads.convert), which is not served here: written from
   this project's callers, called members only. */
package com.bytedance.ads.convert;

import android.content.Context;

import com.bytedance.applog.AppLog;

/** Conversion tracking bound to an AppLog instance; it remembers the binding and sends nothing. */
public final class BDConvert {
    private static final BDConvert INSTANCE = new BDConvert();

    private Context context;
    private AppLog appLog;

    private BDConvert() {
    }

    public static BDConvert getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AppLog appLog) {
        this.context = context;
        this.appLog = appLog;
    }
}
