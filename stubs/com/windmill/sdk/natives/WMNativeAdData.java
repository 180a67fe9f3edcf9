/* Stand-in for the Windmill (ToBid) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.windmill.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

/**
 * One loaded native ad, self-render (not express), ready until destroyed. Connecting it to a container lays out
 * the app's render in it and reports render success and the impression (posted to the main looper); taps on the
 * views the render binds report a click or, on its dislike view, a dislike.
 */
public class WMNativeAdData {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final AdInfo adInfo;
    private NativeAdInteractionListener interactionListener;
    private DislikeInteractionCallback dislikeCallback;
    private boolean destroyed;

    WMNativeAdData(Context context, String placementId) {
        this.context = context;
        this.adInfo = new AdInfo(placementId);
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "Placement " + adInfo.getPlacementId();
    }

    public boolean isReady() {
        return !destroyed;
    }

    /** Self-render: the app lays the ad out through connectAdToView. */
    public boolean isExpressAd() {
        return false;
    }

    /** A picture ad (4 would be a video). */
    public int getAdPatternType() {
        return 2;
    }

    /** Opens a page (1 would be an app download). */
    public int getInteractionType() {
        return 0;
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /** No download events here: the ad opens a page. */
    public void setDownloadListener(AppDownloadListener listener) {
    }

    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /** No video events here: the ad is a picture. */
    public void setMediaListener(NativeADMediaListener listener) {
    }

    /** Self-render: the render's view goes into the container; then render success and the impression. */
    public void connectAdToView(Activity activity, final WMNativeAdContainer container, WMNativeAdRender<WMNativeAdData> render) {
        View view = render.createView(activity, getAdPatternType());
        render.renderAdView(view, this);
        container.removeAllViews();
        container.addView(view);
        reportShown(container);
    }

    /**
     * Called by the render: a tap on a click or creative view reports a click; a tap on the dislike view selects
     * "dislike" at once (the stand-in shows no dislike menu).
     */
    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView) {
        View.OnClickListener click = v -> {
            if (interactionListener != null) interactionListener.onADClicked(adInfo);
        };
        for (View v : clickViews) v.setOnClickListener(click);
        for (View v : creativeViews) v.setOnClickListener(click);
        dislikeView.setOnClickListener(v -> {
            if (dislikeCallback != null) dislikeCallback.onSelected(0, "dislike", false);
        });
    }

    /** Express: hands a blank view to onADRenderSuccess, then reports the impression. */
    public void render() {
        View view = new View(context);
        view.setOnClickListener(v -> {
            if (interactionListener != null) interactionListener.onADClicked(adInfo);
        });
        reportShown(view);
    }

    private void reportShown(final View view) {
        handler.post(() -> {
            if (destroyed || interactionListener == null) return;
            interactionListener.onADRenderSuccess(adInfo, view, view.getWidth(), view.getHeight());
            interactionListener.onADExposed(adInfo);
        });
    }

    public void destroy() {
        destroyed = true;
        interactionListener = null;
        dislikeCallback = null;
    }

    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);

        void onADError(AdInfo adInfo, WindMillError error);
    }

    public interface AppDownloadListener {
        void onIdle();

        void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFinished(long totalBytes, String fileName, String appName);

        void onInstalled(String fileName, String appName);
    }

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindMillError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }
}
