/* Stand-in for the Windmill (ToBid) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.windmill.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Switch of this stand-in for tests: with no fill on, every load reports its load-error callback.
 */
public final class WMStandIn {
    private static volatile boolean noFill;
    private static volatile String noFillPlacement;

    private WMStandIn() {
    }

    /** Tests only. Default false (every load fills); false also ends a no fill of one placement. */
    public static void setNoFill(boolean value) {
        noFill = value;
        noFillPlacement = null;
    }

    /** Tests only: loads of this one placement fail. */
    public static void setNoFill(String placementId) {
        noFillPlacement = placementId;
    }

    /** Read by the stand-in's ads when a load starts: no fill when switched off, or for a placement without an id. */
    public static boolean isNoFill(String placementId) {
        return noFill || placementId == null || placementId.isEmpty() || placementId.equals(noFillPlacement);
    }

    /**
     * The flow the stand-in's interstitial and reward ads share: loads (fills unless no fill), is then ready, and on
     * show puts a blank view over the activity, reports play start / end and closes again. Every callback is posted to
     * the main looper; each ad hands the steps on to its own listener.
     */
    public abstract static class FullScreenAd {
        private final Handler handler = new Handler(Looper.getMainLooper());
        protected final String placementId;
        private WMAdSourceStatusListener statusListener;
        private boolean ready;
        private boolean destroyed;
        private View placeholder;

        protected FullScreenAd(String placementId) {
            this.placementId = placementId;
        }

        protected abstract void onLoadError(WindMillError error);

        protected abstract void onLoadSuccess();

        protected abstract void onPlayError(WindMillError error);

        protected abstract void onClicked(AdInfo adInfo);

        protected abstract void onPlayStart(AdInfo adInfo);

        protected abstract void onPlayEnd(AdInfo adInfo);

        protected abstract void onClosed(AdInfo adInfo);

        public void setAdSourceStatusListener(WMAdSourceStatusListener statusListener) {
            this.statusListener = statusListener;
        }

        public void loadAd() {
            final boolean noFill = isNoFill(placementId);
            final AdInfo adInfo = new AdInfo(placementId);
            handler.post(() -> {
                if (destroyed) return;
                if (statusListener != null) statusListener.onAdSourceLoadStart(adInfo);
                if (noFill) {
                    if (statusListener != null) statusListener.onAdSourceLoadFailed(adInfo, new WMAdapterError("no fill"));
                    onLoadError(new WindMillError("no fill"));
                    return;
                }
                ready = true;
                if (statusListener != null) statusListener.onAdSourceLoadSuccess(adInfo);
                onLoadSuccess();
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
                handler.post(() -> onPlayError(new WindMillError("ad not ready")));
                return;
            }
            ready = false;
            final AdInfo adInfo = new AdInfo(placementId);
            handler.post(() -> {
                if (destroyed) return;
                ViewGroup content = activity == null ? null : activity.findViewById(android.R.id.content);
                if (content != null) {
                    placeholder = new View(activity);
                    placeholder.setOnClickListener(v -> onClicked(adInfo));
                    content.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                onPlayStart(adInfo);
            });
            handler.post(() -> {
                if (!destroyed) onPlayEnd(adInfo);
            });
            handler.post(() -> {
                if (placeholder != null && placeholder.getParent() != null) {
                    ((ViewGroup) placeholder.getParent()).removeView(placeholder);
                }
                placeholder = null;
                if (!destroyed) onClosed(adInfo);
            });
        }

        public void destroy() {
            destroyed = true;
            ready = false;
        }
    }
}
