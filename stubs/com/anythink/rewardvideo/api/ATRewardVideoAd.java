/* Stand-in for the TopOn (AnyThink) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATStandIn;
import com.anythink.core.api.AdError;

/** Reward video: the stand-in's full-screen flow (ATStandIn.FullScreenAd); a show plays to its end and grants the reward. */
public class ATRewardVideoAd extends ATStandIn.FullScreenAd {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super("rewardvideo", placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadFail(AdError error) {
        if (listener != null) {
            listener.onRewardedVideoAdFailed(error);
        }
    }

    @Override
    protected void onLoaded() {
        if (listener != null) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    @Override
    protected void onShow(ATAdInfo info) {
        if (listener != null) {
            // Start, end and reward all fire together when the ad is shown; the SDK spaces them
            // over the video's play.
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
        }
    }

    @Override
    protected void onClose(ATAdInfo info) {
        if (listener != null) {
            listener.onRewardedVideoAdClosed(info);
        }
    }
}
