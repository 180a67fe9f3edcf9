/* Stand-in for the TopOn (AnyThink) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATStandIn;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private static final String FORMAT = "interstitial";

    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ATStandIn.isReady(FORMAT, placementId);
    }

    public void load() {
        final boolean noFill = ATStandIn.isNoFill(placementId);
        handler.post(() -> {
            if (noFill) {
                AdError error = ATStandIn.noFillError(placementId);
                if (listener != null) {
                    listener.onInterstitialAdLoadFail(error);
                }
                return;
            }
            ATStandIn.fill(FORMAT, placementId);
            if (listener != null) {
                listener.onInterstitialAdLoaded();
            }
        });
    }

    // Shows a blank placeholder over the activity, reports the impression, then closes again.
    public void show(Activity activity) {
        if (!ATStandIn.take(FORMAT, placementId)) {
            return;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final View placeholder = new View(activity);
        content.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final ATAdInfo info = new ATAdInfo(placementId);
        handler.post(() -> {
            if (listener != null) {
                listener.onInterstitialAdShow(info);
            }
            handler.post(() -> {
                content.removeView(placeholder);
                if (listener != null) {
                    listener.onInterstitialAdClose(info);
                }
            });
        });
    }
}
