/* Stand-in for the TopOn (AnyThink) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATStandIn;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATNative {
    private static final String FORMAT = "native";

    private final String placementId;
    private final ATNativeNetworkListener listener;
    /**
     * localExtra is kept but never read in this stub; the SDK passes it to the ad sources with the
     * request.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Map<String, Object> localExtra;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        final boolean noFill = ATStandIn.isNoFill(placementId);
        handler.post(() -> {
            if (noFill) {
                AdError error = ATStandIn.noFillError(placementId);
                if (listener != null) {
                    listener.onNativeAdLoadFail(error);
                }
                return;
            }
            ATStandIn.fill(FORMAT, placementId);
            if (listener != null) {
                listener.onNativeAdLoaded();
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ATStandIn.isReady(FORMAT, placementId));
    }

    /** Hands out the loaded ad, or null when none is loaded; showing it (prepare) takes it from the cache. */
    public NativeAd getNativeAd() {
        if (!ATStandIn.isReady(FORMAT, placementId)) {
            return null;
        }
        return new NativeAd(placementId);
    }
}
