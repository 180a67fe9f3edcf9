/* Stand-in for the TopOn (AnyThink) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATStandIn;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd {
    private static final String FORMAT = "splash";

    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATSplashAdListener listener;
    private Map<String, Object> localExtra;
    private View placeholder;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    // The stand-in answers a load at once, so the timeout never runs out.
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout,
                      String defaultAdSourceConfig) {
        this(context, placementId, listener);
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public boolean isAdReady() {
        return ATStandIn.isReady(FORMAT, placementId);
    }

    public void loadAd() {
        final boolean noFill = ATStandIn.isNoFill(placementId);
        handler.post(() -> {
            if (noFill) {
                AdError error = ATStandIn.noFillError(placementId);
                if (listener != null) {
                    listener.onNoAdError(error);
                }
                return;
            }
            ATStandIn.fill(FORMAT, placementId);
            if (listener != null) {
                // isTimeout is always false here; the SDK passes true when the ad arrives after
                // the fetch timeout.
                listener.onAdLoaded(false);
            }
        });
    }

    // Puts a blank placeholder in the container, reports the impression, and dismisses after a 3-second countdown.
    public void show(Activity activity, final ViewGroup container) {
        if (!ATStandIn.take(FORMAT, placementId)) {
            return;
        }
        final View view = new View(activity);
        placeholder = view;
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final ATAdInfo info = new ATAdInfo(placementId);
        handler.post(() -> {
            if (listener != null) {
                listener.onAdShow(info);
            }
        });
        handler.postDelayed(() -> {
            container.removeView(view);
            placeholder = null;
            if (listener != null) {
                listener.onAdDismiss(info, new ATSplashAdExtraInfo());
            }
        }, 3000);
    }

    // Drops pending callbacks and the placeholder still on screen.
    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
        if (placeholder != null && placeholder.getParent() != null) {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        }
        placeholder = null;
        listener = null;
    }
}
