/* Stand-in for the TopOn (AnyThink) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.anythink.nativead.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATStandIn;

/** A loaded native ad. It is self-rendered: the caller lays out its material and the ad binds to those views. */
public class NativeAd {
    private final String placementId;
    private final ATAdInfo info;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private View placeholder;

    NativeAd(String placementId) {
        this.placementId = placementId;
        this.info = new ATAdInfo(placementId);
    }

    public void setNativeEventListener(ATNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    /**
     * Always false here, so callers always take the self-rendered path; the SDK gives true for
     * template (express) ads.
     */
    public boolean isNativeExpress() {
        return false;
    }

    public ATNativeMaterial getAdMaterial() {
        return new ATNativeMaterial(placementId);
    }

    // Puts the caller's own layout into the ad view unless it is already placed somewhere.
    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        if (selfRenderView != null && selfRenderView.getParent() == null) {
            view.addView(selfRenderView);
        }
    }

    // Puts the ad's blank mark in the ad view (where the caller wants the ad-choice view), binds the close
    // and click views, and reports the impression.
    public void prepare(final ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
        ATStandIn.take("native", placementId);
        FrameLayout.LayoutParams params = null;
        if (prepareInfo != null) {
            params = prepareInfo.choiceViewLayoutParams;
        }
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        placeholder = new View(view.getContext());
        view.addView(placeholder, params);
        if (prepareInfo != null && prepareInfo.closeView != null) {
            prepareInfo.closeView.setOnClickListener(v -> {
                if (dislikeListener != null) {
                    dislikeListener.onAdCloseButtonClick(view, info);
                }
            });
        }
        if (prepareInfo != null && prepareInfo.clickViewList != null) {
            for (View clickView : prepareInfo.clickViewList) {
                clickView.setOnClickListener(v -> {
                    if (eventListener != null) {
                        eventListener.onAdClicked(view, info);
                    }
                });
            }
        }
        // Posted at once here; the SDK reports the impression only once the ad view is shown on
        // screen.
        handler.post(() -> {
            if (eventListener != null) {
                eventListener.onAdImpressed(view, info);
            }
        });
    }

    public void destory() {
        handler.removeCallbacksAndMessages(null);
        if (placeholder != null && placeholder.getParent() != null) {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        }
        placeholder = null;
        eventListener = null;
        dislikeListener = null;
    }
}
