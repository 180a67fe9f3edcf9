/*
 * Shows a rewarded video ad through the SDK's ATRewardVideoAd and forwards its lifecycle events to
 * the inherited callback. show() creates the ad object once and attaches a RewardListener. If the
 * ad is ready it shows at once; otherwise it loads, and onRewardedVideoAdLoaded shows it. The
 * listener shares rewarded and rewardState with the outer class, and on close reports either
 * onRewardFinish or onNoReward before resetting both. Failures report onError and call destroy(),
 * which detaches the listener and drops the ad object.
 */
package app.ads.topon.splash;

import android.util.Log;

import com.androidx.basis.BasisTask;
import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import app.splash.BaseAdLoader;
import app.ads.report.AdReporter;

public class ToponRewardVideoAd extends BaseAdLoader {
    public ATRewardVideoAd rewardAd;
    /**
     * Passed to onRewardFinish on close. It is 0 by default, set to 1 once the user clicks during
     * play, and reset to 0 on close.
     */
    public int rewardState;
    /**
     * Set true when onReward or play end fires, and decides at close between onRewardFinish and
     * onNoReward.
     */
    public boolean rewarded = false;
    public String logTag = "ToponReward";

    @Override
    public void show() {
        try {
            if(callback != null) {
                callback.onRequest(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId());
            }
            AdReporter.getInstance().reportRecords();

            // Initiate Ads
            if (rewardAd == null) {
                // The object is reused across calls, so one created by the preload in
                // onRewardedVideoAdPlayStart is picked up here.
                rewardAd = new ATRewardVideoAd(activity, entry.getLuckId());
            }
            // Set Listener
            rewardAd.setAdListener(new RewardListener());

            if (rewardAd.isAdReady()) {
                // ready
                Log.i(logTag, "RewardAd is ready to show.");
                rewardAd.show(activity);
            } else {
                // load ads
                Log.i(logTag, "load RewardAd is ready to show.");
                // Nothing is shown here; onRewardedVideoAdLoaded shows the ad once loading
                // completes.
                rewardAd.load();
                AdReporter.getInstance().uploadJhCountEvent();
            }
        }catch(Exception e) {
            // Any exception thrown in show() ends in onError and a full teardown.
            if(callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId(), e.getMessage());
            }
            destroy();
        }
    }

    /**
     * Reward Events Listener Impl
     */
    public class RewardListener implements ATRewardVideoListener {

        @Override
        public void onReward(ATAdInfo atAdInfo) {
            Log.d(logTag, "激励广告下发激励......");
            ToponRewardVideoAd.this.rewarded = true;
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            Log.i(logTag, "onRewardedVideoAdPlayStart");
            AdReporter.getInstance().reportPrice(4, String.valueOf(entity.getEcpm()));
            if(callback != null) {
                callback.onShow(
                        PlateStringUtils.getString(R.string.ymmxqhg),
                        entry.getLuckId(), entity.getNetworkPlacementId(),
                        entity.getAdsourceId(), String.valueOf(entity.getEcpm()),
                        String.valueOf(entity.getNetworkFirmId()), null
                );
            }

            /**
             * 预加载必需
             * 开关决策
             */
            if(BasisTask.obBasisBuilder().isNeedPreload() && enabled) {
                rewardAd = new ATRewardVideoAd(activity, entry.getLuckId());
                // pre load
                rewardAd.load();
                AdReporter.getInstance().uploadJhCountEvent();
            }
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            Log.i(logTag, "onRewardedVideoAdPlayEnd");
            rewarded = true;
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
            Log.i(logTag, "onRewardedVideoAdPlayFailed " + adError.getFullErrorInfo());
            if(callback != null) {
                callback.onError(
                        PlateStringUtils.getString(R.string.ymmxqhg),
                        entry.getLuckId(),
                        adError.getFullErrorInfo()
                );
            }
            destroy();
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo entity) {
            Log.i(logTag, "onRewardedVideoAdClosed");
            if(callback != null) {
                callback.onClose(
                        PlateStringUtils.getString(R.string.ymmxqhg),
                        entry.getLuckId()
                );
                // For example, a click followed by a reward gives onRewardFinish(1, ecpm), while
                // closing with no reward or play end gives onNoReward().
                if(rewarded) {
                    callback.onRewardFinish(rewardState, String.valueOf(entity.getEcpm()));
                } else {
                    callback.onNoReward();
                }
            }
            // Reset so the next ad starts out unrewarded and unclicked.
            rewarded = false;
            rewardState = 0;
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            Log.i(logTag, "onRewardedVideoAdPlayClicked");
            rewardState = 1;
            if(callback != null) {
                callback.onClick(
                        PlateStringUtils.getString(R.string.ymmxqhg),
                        entry.getLuckId()
                );
            }
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            Log.i(logTag, "onRewardedVideoAdLoaded");
            // Skips the show when destroy() has already cleared the field.
            if(rewardAd != null) {
                rewardAd.show(activity);
            }
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            Log.i(logTag, "onRewardedVideoAdFailed " + adError.getFullErrorInfo());
            if(callback != null) {
                callback.onError(
                        PlateStringUtils.getString(R.string.ymmxqhg),
                        entry.getLuckId(),
                        adError.getPlatformMSG()
                );
            }
            destroy();
        }
    }

    @Override
    public void destroy() {
        // Clearing the listener before dropping the object keeps its later events from reaching
        // the callback.
        if(rewardAd != null) {
            rewardAd.setAdListener(null);
            rewardAd = null;
        }
        // Parent teardown runs even when no ad object was created.
        super.destroy();
    }

}
