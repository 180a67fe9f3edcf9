/* Stand-in for the Windmill (ToBid) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.windmill.sdk.reward;

import android.app.Activity;

import com.windmill.sdk.WMStandIn;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

/** Reward video: the stand-in's full-screen flow (WMStandIn.FullScreenAd); the reward follows the play's end. */
public class WMRewardAd extends WMStandIn.FullScreenAd {
    private WMRewardAdListener listener;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        super(request.getPlacementId());
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadError(WindMillError error) {
        if (listener != null) listener.onVideoAdLoadError(error, placementId);
    }

    @Override
    protected void onLoadSuccess() {
        if (listener != null) listener.onVideoAdLoadSuccess(placementId);
    }

    @Override
    protected void onPlayError(WindMillError error) {
        if (listener != null) listener.onVideoAdPlayError(error, placementId);
    }

    @Override
    protected void onClicked(AdInfo adInfo) {
        if (listener != null) listener.onVideoAdClicked(adInfo);
    }

    @Override
    protected void onPlayStart(AdInfo adInfo) {
        if (listener != null) listener.onVideoAdPlayStart(adInfo);
    }

    @Override
    protected void onPlayEnd(AdInfo adInfo) {
        if (listener == null) return;
        listener.onVideoAdPlayEnd(adInfo);
        listener.onVideoRewarded(adInfo, new WMRewardInfo());
    }

    @Override
    protected void onClosed(AdInfo adInfo) {
        if (listener != null) listener.onVideoAdClosed(adInfo);
    }
}
