/*
 * Loads and plays a WindMill rewarded video for the configured entry, then forwards the outcome to
 * the inherited callback. show() reuses a cached WMRewardAd if one is ready; otherwise it starts a
 * fresh load, and RewardListener plays the ad once loading succeeds. RewardListener reads and
 * updates the rewarded and rewardState fields and reports click, show, error and close events.
 * Every terminal event (load error, play error, close, load success with no ready ad) and any
 * exception in show() ends in destroy().
 */
package app.ads.sdk.nativead;

import android.util.Log;

import com.androidx.basis.BasisTask;
import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;
import cynoria.mediation.core.network.preload.AdPreloader;
import app.ads.report.AdCacheService;
import app.ads.report.AdReporter;
import app.splash.BaseAdLoader;
import app.util.DecimalUtils;

public class RewardVideoAd extends BaseAdLoader {

    /**
     * 日志TAG
     */
    public String logTag = "SigRewardVideo";

    /**
     * Set either by loadAd or from the cache in show(); destroy() nulls it, so the null check in
     * onVideoAdLoadSuccess can see an already-destroyed loader.
     */
    public WMRewardAd rewardAd;

    /**
     * 是否奖励
     */
    public boolean rewarded = false;

    /**
     * 奖励的状态
     */
    public int rewardState;

    //加载广告
    public final void loadAd() {
        // Both listeners are attached before loadAd() so the load result reaches RewardListener,
        // which then shows the ad itself.
        rewardAd = new WMRewardAd(activity, new WMRewardAdRequest(entry.getLuckId(), null, null));
        rewardAd.setRewardedAdListener(new RewardListener());
        rewardAd.setAdSourceStatusListener(new BiddingListener());
        rewardAd.loadAd();
        // The count event is sent only on this fresh-load path, not when a cached ad is shown.
        AdReporter.getInstance().uploadJhCountEvent();
    }

    /**
     * 加载激励视频
     */
    @Override
    public void show() {
        try {
            if (callback != null) {
                callback.onRequest(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId());
            }
            AdReporter.getInstance().reportRecords();
            // A cache entry is used only if it is a WMRewardAd that reports isReady(); a missing,
            // wrong-typed or not-ready entry falls through to a fresh load.
            if (AdCacheService.getInstance().get(entry.getLuckId()) != null
                    && AdCacheService.getInstance().get(entry.getLuckId()) instanceof WMRewardAd) {
                rewardAd = (WMRewardAd) AdCacheService.getInstance().get(entry.getLuckId());
                if (rewardAd.isReady()) {
                    Log.e(logTag, "有缓存 to show");
                    // The slot is emptied before showing so the same instance is not taken again.
                    // The listener is then replaced so this instance's events reach this loader's
                    // callback.
                    AdCacheService.getInstance().put(entry.getLuckId(), null);
                    rewardAd.setRewardedAdListener(new RewardListener());
                    rewardAd.show(activity, null);
                } else {
                    Log.e(logTag, "无缓存 isReady ${it.isReady}");
                    loadAd();
                }
            } else {
                Log.e(logTag, "无缓存  windRewardedVideoAd null");
                loadAd();
            }

        } catch (Exception e) {
            // Any exception in the show flow is reported as an error, and the loader is torn down.
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), e.getMessage());
            }
            destroy();
        }
    }

    /**
     * 预加载
     */
    public final void preloadAd() {
        // Preloading needs both the builder flag and this loader's enabled state.
        if (BasisTask.obBasisBuilder().isNeedPreload() && enabled) {
            AdPreloader.preloadRewardVideo(activity, entry, null, null);
        }
    }

    /**
     * 广告的回调
     */
    public class RewardListener implements WMRewardAdListener {

        @Override
        public void onVideoAdLoadSuccess(String placementId) {
            Log.d(logTag, "onVideoAdLoadSuccess");
            // A successful load plays at once if the ad is ready. Otherwise the cache slot is
            // cleared, a close is reported and the loader is destroyed.
            if (rewardAd != null && rewardAd.isReady()) {
                rewardAd.show(activity, null);
            } else {
                AdCacheService.getInstance().put(entry.getLuckId(), null);
                if (callback != null) {
                    callback.onClose(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId());
                }
                destroy();
            }
        }

        @Override
        public void onVideoAdPlayStart(AdInfo adInfo) {
            Log.d(logTag, "onVideoAdPlayStart " + adInfo.geteCPM());
            // The price is the eCPM passed with "100" and scale 1 to DecimalUtils.divide2, and the
            // same value goes to onShow.
            AdReporter.getInstance().reportPrice(4, DecimalUtils.divide2(adInfo.geteCPM(), "100", 1));
            if (callback != null) {
                callback.onShow(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), adInfo.getNetworkPlacementId(), adInfo.getNetworkName(), DecimalUtils.divide2(adInfo.geteCPM(), "100", 1), String.valueOf(adInfo.getNetworkId()), null);
            }
            // The next rewarded video is preloaded as soon as this one starts playing.
            preloadAd();
        }

        @Override
        public void onVideoAdPlayEnd(AdInfo adInfo) {
            Log.d(logTag, "onVideoAdPlayEnd");
            // Reaching the end of playback counts as rewarded, just as onVideoRewarded does.
            rewarded = true;
        }

        @Override
        public void onVideoAdPlayError(WindMillError error, String placementId) {
            Log.d(logTag, "onVideoAdPlayError " + error.getMessage());
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), "VideoError " + error.getMessage());
            }
            destroy();
        }

        @Override
        public void onVideoAdClosed(AdInfo adInfo) {
            Log.d(logTag, "onVideoAdClosed");
            if (callback != null) {
                callback.onClose(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId());
                // onClose always fires before the reward outcome. rewardState is 1 only if the ad
                // was clicked, otherwise 0, and the reported price is derived from the eCPM as in
                // onVideoAdPlayStart.
                if (rewarded) {
                    callback.onRewardFinish(rewardState, DecimalUtils.divide2(adInfo.geteCPM(), "100", 1));
                } else {
                    callback.onNoReward();
                }
            }
            destroy();
        }

        @Override
        public void onVideoAdLoadError(WindMillError error, String placementId) {
            Log.d(logTag, "onVideoAdLoadError " + error.getMessage());
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), "VideoError " + error.getMessage());
            }
            destroy();
        }

        @Override
        public void onVideoAdClicked(AdInfo adInfo) {
            Log.d(logTag, "onVideoAdClicked");
            // Records the click so that the value later passed to onRewardFinish is 1.
            rewardState = 1;
            if (callback != null) {
                callback.onClick(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId());
            }
        }

        @Override
        public void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo) {
            Log.d(logTag, "激励广告下发激励......");
            rewarded = true;
        }
    }

    @Override
    public void destroy() {
        // The null check lets destroy() run more than once without calling the SDK's destroy
        // twice, while super.destroy() still runs on every call.
        if(rewardAd!=null){
            rewardAd.destroy();
            rewardAd = null;
        }
        super.destroy();
    }
}
