/* Stand-in for the Windmill (ToBid) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.windmill.sdk.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.windmill.sdk.WMAdSourceStatusListener;
import com.windmill.sdk.WMStandIn;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.AdInfo;

/**
 * Splash: loads (fills unless WMStandIn says no fill), is then ready; showing puts a blank view into the container,
 * reports the impression, and after a 3-second countdown removes the view and reports the close.
 * Every callback is posted to the main looper.
 */
public class WMSplashAd {
    private static final long COUNTDOWN_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final WMSplashAdListener listener;
    private WMAdSourceStatusListener statusListener;
    private boolean ready;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.placementId = request.getPlacementId();
        this.listener = listener;
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void loadAdOnly() {
        final boolean noFill = WMStandIn.isNoFill(placementId);
        final AdInfo adInfo = new AdInfo(placementId);
        handler.post(() -> {
            if (statusListener != null) statusListener.onAdSourceLoadStart(adInfo);
            if (noFill) {
                if (statusListener != null) statusListener.onAdSourceLoadFailed(adInfo, new WMAdapterError("no fill"));
                if (listener != null) listener.onSplashAdFailToLoad(new WindMillError("no fill"), placementId);
                return;
            }
            ready = true;
            if (statusListener != null) statusListener.onAdSourceLoadSuccess(adInfo);
            if (listener != null) listener.onSplashAdSuccessLoad(placementId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(final ViewGroup container) {
        if (!ready) {
            handler.post(() -> {
                if (listener != null) listener.onSplashAdFailToPresent(new WindMillError("ad not ready"), placementId);
            });
            return;
        }
        ready = false;
        final AdInfo adInfo = new AdInfo(placementId);
        final View placeholder = new View(container.getContext());
        placeholder.setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClicked(adInfo);
        });
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(() -> {
            if (listener != null) listener.onSplashAdSuccessPresent(adInfo);
        });
        handler.postDelayed(() -> {
            container.removeView(placeholder);
            if (listener != null) listener.onSplashClosed(adInfo, null);
        }, COUNTDOWN_MS);
    }
}
