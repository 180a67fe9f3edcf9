/* Stand-in for the Android_CN_OAID library (com.github.gzuliyujiang.oaid), which is not served here: written from
   this project's callers, called members only. */
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class DeviceID {

    private DeviceID() {
    }

    // The OAID comes from the phone vendor's identifier service. This host has none, so the request
    // always ends in the error callback.
    public static void getOAID(Context context, final IGetter getter) {
        new Handler(Looper.getMainLooper()).post(() -> getter.onOAIDGetError(
                new Exception("OAID unavailable: no vendor OAID provider on this device")));
    }
}
