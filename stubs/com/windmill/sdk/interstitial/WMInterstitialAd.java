/* Stand-in for the Windmill (ToBid) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.windmill.sdk.interstitial;

import android.app.Activity;

import com.windmill.sdk.WMStandIn;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

/** Interstitial: the stand-in's full-screen flow (WMStandIn.FullScreenAd), reported to the interstitial listener. */
public class WMInterstitialAd extends WMStandIn.FullScreenAd {
    private WMInterstitialAdListener listener;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        super(request.getPlacementId());
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadError(WindMillError error) {
        if (listener != null) listener.onInterstitialAdLoadError(error, placementId);
    }

    @Override
    protected void onLoadSuccess() {
        if (listener != null) listener.onInterstitialAdLoadSuccess(placementId);
    }

    @Override
    protected void onPlayError(WindMillError error) {
        if (listener != null) listener.onInterstitialAdPlayError(error, placementId);
    }

    @Override
    protected void onClicked(AdInfo adInfo) {
        if (listener != null) listener.onInterstitialAdClicked(adInfo);
    }

    @Override
    protected void onPlayStart(AdInfo adInfo) {
        if (listener != null) listener.onInterstitialAdPlayStart(adInfo);
    }

    @Override
    protected void onPlayEnd(AdInfo adInfo) {
        if (listener != null) listener.onInterstitialAdPlayEnd(adInfo);
    }

    @Override
    protected void onClosed(AdInfo adInfo) {
        if (listener != null) listener.onInterstitialAdClosed(adInfo);
    }
}
