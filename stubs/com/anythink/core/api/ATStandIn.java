/* Stand-in for the TopOn (AnyThink) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.anythink.core.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in's own switches (no fill, load delay) and ad cache. Loaded ads are kept per ad format and placement id,
 * so an ad loaded by one object is ready for any other object of the same format and placement, and is used up by showing it.
 */
public final class ATStandIn {
    private static volatile boolean noFill;
    private static volatile long loadDelay;
    private static final Set<String> READY = ConcurrentHashMap.newKeySet();

    private ATStandIn() {
    }

    /** Tests only: with true, every later load reports its load-error callback instead of an ad; loaded ads are dropped. */
    public static void setNoFill(boolean on) {
        noFill = on;
        READY.clear();
    }

    /** Tests only: later loads of the interstitial and reward ads answer after this many ms (a slow network). Default 0. */
    public static void setLoadDelay(long millis) {
        loadDelay = millis;
    }

    /** No fill when switched off, or for a placement without an id. */
    public static boolean isNoFill(String placementId) {
        return noFill || placementId == null || placementId.isEmpty();
    }

    /** The error a load reports while no-fill is on. */
    public static AdError noFillError(String placementId) {
        return new AdError("no_fill", "no ad filled for placement " + placementId + " (stand-in set to no-fill)");
    }

    /** Marks an ad of this format and placement as loaded. */
    public static void fill(String format, String placementId) {
        READY.add(format + ":" + placementId);
    }

    public static boolean isReady(String format, String placementId) {
        return READY.contains(format + ":" + placementId);
    }

    /** Takes the loaded ad out of the cache; false when none was loaded. */
    public static boolean take(String format, String placementId) {
        return READY.remove(format + ":" + placementId);
    }

    /**
     * The flow the stand-in's interstitial and reward ads share: a load fills the cache (or reports no fill), a show
     * takes the ad, puts a blank view over the activity, reports the show and then closes again. Callbacks are posted
     * to the main looper; each ad hands the steps on to its own listener.
     */
    public abstract static class FullScreenAd {
        private final String format;
        protected final String placementId;
        private final Handler handler = new Handler(Looper.getMainLooper());

        protected FullScreenAd(String format, String placementId) {
            this.format = format;
            this.placementId = placementId;
        }

        protected abstract void onLoadFail(AdError error);

        protected abstract void onLoaded();

        protected abstract void onShow(ATAdInfo info);

        protected abstract void onClose(ATAdInfo info);

        public boolean isAdReady() {
            return isReady(format, placementId);
        }

        public void load() {
            final boolean noFill = isNoFill(placementId);
            handler.postDelayed(() -> {
                if (noFill) {
                    onLoadFail(noFillError(placementId));
                    return;
                }
                fill(format, placementId);
                onLoaded();
            }, loadDelay);
        }

        public void show(Activity activity) {
            if (!take(format, placementId)) {
                return;
            }
            final ViewGroup content = activity.findViewById(android.R.id.content);
            final View placeholder = new View(activity);
            content.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            final ATAdInfo info = new ATAdInfo(placementId);
            handler.post(() -> {
                onShow(info);
                handler.post(() -> {
                    content.removeView(placeholder);
                    onClose(info);
                });
            });
        }
    }
}
