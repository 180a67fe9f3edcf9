/* Stand-in for the Windmill (ToBid) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.windmill.sdk.reward;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reward video: loads (fills unless WMStandIn says no fill), is then ready, and on show puts a blank view over the
 * activity, reports play start / end, the reward, and closes again. Every callback is posted to the main looper.
 */
public class WMRewardAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private WMRewardAdListener listener;
    private WMAdSourceStatusListener statusListener;
    private boolean ready;
    private boolean destroyed;
    private View placeholder;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.placementId = request.getPlacementId();
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void loadAd() {
        final boolean noFill = WMStandIn.isNoFill(placementId);
        final AdInfo adInfo = new AdInfo(placementId);
        handler.post(() -> {
            if (destroyed) return;
            if (statusListener != null) statusListener.onAdSourceLoadStart(adInfo);
            if (noFill) {
                if (statusListener != null) statusListener.onAdSourceLoadFailed(adInfo, new WMAdapterError("no fill"));
                if (listener != null) listener.onVideoAdLoadError(new WindMillError("no fill"), placementId);
                return;
            }
            ready = true;
            if (statusListener != null) statusListener.onAdSourceLoadSuccess(adInfo);
            if (listener != null) listener.onVideoAdLoadSuccess(placementId);
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    /** The loaded, not yet shown ad, if any. */
    public List<AdInfo> checkValidAdCaches() {
        List<AdInfo> list = new ArrayList<>();
        if (isReady()) list.add(new AdInfo(placementId));
        return list;
    }

    public void show(final Activity activity, HashMap<String, String> options) {
        if (!isReady()) {
            handler.post(() -> {
                if (listener != null) listener.onVideoAdPlayError(new WindMillError("ad not ready"), placementId);
            });
            return;
        }
        ready = false;
        final AdInfo adInfo = new AdInfo(placementId);
        handler.post(() -> {
            if (destroyed) return;
            ViewGroup content = activity == null ? null : activity.findViewById(android.R.id.content);
            if (content != null) {
                placeholder = new View(activity);
                placeholder.setOnClickListener(v -> {
                    if (listener != null) listener.onVideoAdClicked(adInfo);
                });
                content.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (listener != null) listener.onVideoAdPlayStart(adInfo);
        });
        handler.post(() -> {
            if (!destroyed && listener != null) listener.onVideoAdPlayEnd(adInfo);
        });
        handler.post(() -> {
            if (!destroyed && listener != null) listener.onVideoRewarded(adInfo, new WMRewardInfo());
        });
        handler.post(() -> {
            if (placeholder != null && placeholder.getParent() != null) {
                ((ViewGroup) placeholder.getParent()).removeView(placeholder);
            }
            placeholder = null;
            if (!destroyed && listener != null) listener.onVideoAdClosed(adInfo);
        });
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
