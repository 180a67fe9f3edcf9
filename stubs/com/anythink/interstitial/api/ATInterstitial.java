/* Stand-in for the TopOn (AnyThink) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.anythink.interstitial.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATStandIn;
import com.anythink.core.api.AdError;

/** Interstitial: the stand-in's full-screen flow (ATStandIn.FullScreenAd); a show reports the impression. */
public class ATInterstitial extends ATStandIn.FullScreenAd {
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        super("interstitial", placementId);
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadFail(AdError error) {
        if (listener != null) {
            listener.onInterstitialAdLoadFail(error);
        }
    }

    @Override
    protected void onLoaded() {
        if (listener != null) {
            listener.onInterstitialAdLoaded();
        }
    }

    @Override
    protected void onShow(ATAdInfo info) {
        if (listener != null) {
            listener.onInterstitialAdShow(info);
        }
    }

    @Override
    protected void onClose(ATAdInfo info) {
        if (listener != null) {
            listener.onInterstitialAdClose(info);
        }
    }
}
