/*
 * Shows the highest-eCPM ad among three WindMill placements (interstitial, full-screen and
 * rewarded), and loads them first when no cached ad is ready. show() looks up each placement in
 * AdCacheService, asks the SDK for its valid caches and picks the best entry by eCPM. It plays
 * that entry, or else loads every configured placement on a new thread. Each listener adds to the
 * shared loadedCount when its placement's load ends, stores the ad or null in the cache, and calls
 * show() again once loadedCount reaches requestCount. Play-start, click, close and error events go
 * to the inherited callback, and a close or play error tears down all three ads through destroy().
 */
package app.ads.preload;

import android.util.Log;

import com.androidx.basis.BasisTask;
import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import java.util.ArrayList;
import java.util.List;

import app.ads.sdk.nativead.BiddingListener;
import app.ads.report.AdCacheService;
import app.ads.report.AdPlacements;
import app.ads.report.AdReporter;
import app.splash.BaseAdLoader;
import app.util.DecimalUtils;
import app.util.StringUtils;

public class WindmillAdManager extends BaseAdLoader {
    /**
     * Rewarded ad this manager last loaded or adopted from the cache; RewardListener checks its
     * readiness, and destroy() removes it from the cache and nulls it.
     */
    public WMRewardAd rewardAd;
    /**
     * Best entry per cached placement, rebuilt on each show() call, so it holds zero to three
     * entries, one per placement whose cache check returned a non-empty list.
     */
    public List<AdInfo> validAds;
    public WMInterstitialAd interstitialAd;
    public WMInterstitialAd fullScreenAd;
    /**
     * Count of placement loads that have ended, by success or failure, shared by all three
     * listeners; show() counts requests only while this is 0, and the shown code only ever
     * increments it.
     */
    public int loadedCount = 0;
    public String logTag = "SigMixVideo";
    /**
     * Number of placements requested in the first show() round, one per non-empty placement id, so
     * 0 to 3; load callbacks compare loadedCount against it to know every requested placement has
     * reported.
     */
    public int requestCount = 0;


    /**
     * Builds a fresh request and replaces fullScreenAd, so FullScreenListener's readiness check
     * sees this new instance; BiddingListener receives ad-source status, and one count event is
     * uploaded per load started.
     */
    public final void loadFullScreenAd() {
        WMInterstitialAdRequest fullScreenRequest = new WMInterstitialAdRequest(AdPlacements.OUT_FULL_SCREEN_PID,null, null);
        fullScreenAd = new WMInterstitialAd(activity, fullScreenRequest);
        fullScreenAd.setInterstitialAdListener(new FullScreenListener());
        fullScreenAd.setAdSourceStatusListener(new BiddingListener());
        fullScreenAd.loadAd();
        AdReporter.getInstance().uploadJhCountEvent();
    }



    @Override
    public void show() {
        // Request bookkeeping runs only in the first round. When a load callback later calls
        // show() again, loadedCount is above 0, so requests are not counted or reported twice.
        if (null != callback && loadedCount == 0) {
        if (StringUtils.isNotEmpty(AdPlacements.OUT_INTERSTITIAL_PID)) {
            requestCount++;
            callback.onRequest(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.OUT_INTERSTITIAL_PID);
        }
        if (StringUtils.isNotEmpty(AdPlacements.OUT_FULL_SCREEN_PID)) {
            requestCount++;
            callback.onRequest(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.OUT_FULL_SCREEN_PID);
        }
        if (StringUtils.isNotEmpty(AdPlacements.OUT_REWARD_PID)) {
            requestCount++;
            callback.onRequest(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.OUT_REWARD_PID);
        }
    }

    AdReporter.getInstance().reportRecords();

        // Collects the best valid entry from each placement's cached ad; a placement with no
        // cached object, or with a null or empty cache list, adds nothing.
        validAds = new ArrayList<>();
    // The cache holds what the load listeners stored under each placement id, or null after a
    // failed load, clearCache() or destroy().
    WMInterstitialAd windInterAd = (WMInterstitialAd) AdCacheService.getInstance().get(AdPlacements.OUT_INTERSTITIAL_PID);
    WMInterstitialAd windFullAd = (WMInterstitialAd) AdCacheService.getInstance().get(AdPlacements.OUT_FULL_SCREEN_PID);
    WMRewardAd windRewardedAd = (WMRewardAd) AdCacheService.getInstance().get(AdPlacements.OUT_REWARD_PID);

        if (windInterAd != null) {
                List<AdInfo> interList = windInterAd.checkValidAdCaches();
        if (interList != null && interList.size() > 0) {
                validAds.add(getBestAd(interList));
        }
        }

        if (windFullAd != null) {
                List<AdInfo> fullList = windFullAd.checkValidAdCaches();
        if (fullList != null && fullList.size() > 0) {
                validAds.add(getBestAd(fullList));
        }
        }

        if (windRewardedAd != null) {
                List<AdInfo> videoList = windRewardedAd.checkValidAdCaches();
        if (videoList != null && videoList.size() > 0) {
                validAds.add(getBestAd(videoList));
        }
        }

        // The best of the per-placement winners decides which placement plays. Example: cached
        // entries worth 300 for interstitial and 500 for rewarded select the rewarded placement,
        // if greaterThan ranks 500 above 300. Only that one placement is tried; if its ad is not
        // ready, the others are skipped and control falls through to loading.
        if (validAds != null && validAds.size() > 0) {
                AdInfo bestAd = getBestAd(validAds);

        if (bestAd.getPlacementId().equals(AdPlacements.OUT_INTERSTITIAL_PID)) {
        // 最优是插屏广告
                if (windInterAd != null) {
                        // Adopting the cached instance into the field lets destroy() later remove
                        // it from the cache and release it.
                        interstitialAd = windInterAd;
        if (interstitialAd.isReady()) {
                Log.e(logTag, "有缓存 windInterstitialAd to show");
                // Attaching a new InterstitialListener before show() routes the play, click and
                // close events of the cached instance to this manager's callback and fields.
                interstitialAd.setInterstitialAdListener(new InterstitialListener());
                interstitialAd.show(activity, null);
                return;
        }
        }
        } else if (bestAd.getPlacementId().equals(AdPlacements.OUT_FULL_SCREEN_PID)) {
        // 最优是全屏广告
                if (windFullAd != null) {
                        // Same adoption as the interstitial branch, so destroy() can release the
                        // cached full-screen instance after it plays.
                        fullScreenAd = windFullAd;
        if (fullScreenAd.isReady()) {
                Log.e(logTag, "有缓存 windfullAd to show");
                fullScreenAd.setInterstitialAdListener(new FullScreenListener());
                fullScreenAd.show(activity, null);
                return;
        }
        }
        } else if (bestAd.getPlacementId().equals(AdPlacements.OUT_REWARD_PID)) {
        // 最优是激励广告
                if (windRewardedAd != null) {
                        // Same adoption for the rewarded instance, with RewardListener attached
                        // before show() so its events reach this manager.
                        rewardAd = windRewardedAd;
        if (rewardAd.isReady()) {
                Log.e(logTag, "有缓存 windRewardedVideoAd to show");
                rewardAd.setRewardedAdListener(new RewardListener());
                rewardAd.show(activity, null);
                return;
        }
        }
        }
        }

            // 如果本地没有可用的缓存广告，则触发广告加载
                if (finishRound(loadedCount, AdPlacements.OUT_INTERSTITIAL_PID)) return;
                // Reached when no cached ad was played and finishRound did not end the round;
                // every configured placement starts loading, and each load callback re-enters
                // show() once all requested placements have reported.
                new Thread(this::loadAllAds).start();

    }

    /**
     * Starts loads only for placements with a non-empty id, the same test show() uses to build
     * requestCount, so every load started matches one expected callback.
     */
    public final void loadAllAds() {
        if (StringUtils.isNotEmpty(AdPlacements.OUT_INTERSTITIAL_PID)) {
            loadInterstitialAd();
        }
        if (StringUtils.isNotEmpty(AdPlacements.OUT_FULL_SCREEN_PID)) {
            loadFullScreenAd();
        }
        if (StringUtils.isNotEmpty(AdPlacements.OUT_REWARD_PID)) {
            loadRewardAd();
        }
    }

    /**
     * Stores null under all three placement ids so the next show() finds nothing cached and loads
     * fresh ads; the ad objects themselves are not destroyed here.
     */
    public final void clearCache() {
        AdCacheService.getInstance().put(AdPlacements.OUT_INTERSTITIAL_PID, null);
        AdCacheService.getInstance().put(AdPlacements.OUT_FULL_SCREEN_PID, null);
        AdCacheService.getInstance().put(AdPlacements.OUT_REWARD_PID, null);
    }

    /**
     * Replaces rewardAd with a new instance for the reward placement, so RewardListener's
     * readiness check and destroy() act on this latest load.
     */
    public final void loadRewardAd() {
        WMRewardAdRequest videoRequest = new WMRewardAdRequest(AdPlacements.OUT_REWARD_PID,null, null);
        rewardAd = new WMRewardAd(activity, videoRequest);
        rewardAd.setRewardedAdListener(new RewardListener());
        rewardAd.setAdSourceStatusListener(new BiddingListener());
        rewardAd.loadAd();
        AdReporter.getInstance().uploadJhCountEvent();

    }

    /**
     * Replaces interstitialAd with a new instance, so InterstitialListener's readiness check and
     * the later cache store refer to this load.
     */
    public final void loadInterstitialAd() {
        WMInterstitialAdRequest interstitialAdRequest = new WMInterstitialAdRequest(AdPlacements.OUT_INTERSTITIAL_PID,null, null);
        interstitialAd = new WMInterstitialAd(activity, interstitialAdRequest);
        interstitialAd.setInterstitialAdListener(new InterstitialListener());
        interstitialAd.setAdSourceStatusListener(new BiddingListener());
        interstitialAd.loadAd();
        AdReporter.getInstance().uploadJhCountEvent();

    }

    /**
     * Linear scan that keeps the current best unless DecimalUtils.greaterThan reports a later eCPM
     * above it, so among values it treats as equal the earliest wins. Example: eCPMs 200, 800, 800
     * return the first 800 entry. The list must be non-empty, because get(0) throws
     * IndexOutOfBoundsException otherwise, which is why every caller checks size() first.
     */
    public final AdInfo getBestAd(List<AdInfo> adInfoList) {
        AdInfo bestAd = adInfoList.get(0);
        for (AdInfo adInfo : adInfoList) {
            if (DecimalUtils.greaterThan(adInfo.geteCPM(), bestAd.geteCPM())) {
                bestAd = adInfo;
            }
        }
        return bestAd;
    }

    /**
     * Releases every ad the manager holds. Each non-null field is removed from the cache under its
     * placement id, paired with the instance, then destroyed and nulled, and the base class is
     * torn down last. Listeners call this after a close, a play error or a not-ready load, so the
     * end of one placement releases all three.
     */
    @Override
    public void destroy() {
        if (null != interstitialAd) {
            AdCacheService.getInstance().remove(AdPlacements.OUT_INTERSTITIAL_PID, interstitialAd);
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (null != fullScreenAd) {
            AdCacheService.getInstance().remove(AdPlacements.OUT_FULL_SCREEN_PID, fullScreenAd);
            fullScreenAd.destroy();
            fullScreenAd = null;
        }
        if (null != rewardAd) {
            AdCacheService.getInstance().remove(AdPlacements.OUT_REWARD_PID, rewardAd);
            rewardAd.destroy();
            rewardAd = null;
        }
        super.destroy();
    }

    /**
     * Handles events for the interstitial placement only, but reads and writes the outer manager's
     * fields, so the counters and ad fields are shared with the other two listeners.
     */
    public class InterstitialListener implements WMInterstitialAdListener {
        public InterstitialListener() {}

        @Override
        public void onInterstitialAdLoadSuccess(String s) {
            Log.d(logTag, "onInterLoadSuccess");
            // A success whose interstitialAd is missing or not ready still counts as a finished
            // load, but it caches null and ends the round through onClose and destroy() instead of
            // showing.
            if (interstitialAd == null || !interstitialAd.isReady()) {
                loadedCount++;
                AdCacheService.getInstance().put(AdPlacements.OUT_INTERSTITIAL_PID, null);
                if (callback != null) {
                    callback.onClose(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.OUT_INTERSTITIAL_PID);
                }
                destroy();
            } else {
                loadedCount++;
                AdCacheService.getInstance().put(AdPlacements.OUT_INTERSTITIAL_PID, interstitialAd);

                // Only the last placement to report triggers show(). Example: with requestCount 3,
                // an interstitial success makes 1, a full-screen error makes 2 and a reward
                // success makes 3, so the reward callback calls show(), which then picks the best
                // cached ad.
                if (loadedCount  >= requestCount) {
                    show();
                }
            }
        }

        @Override
        public void onInterstitialAdPlayStart(AdInfo adInfo) {
            Log.d(logTag, "onInterLoadSuccess" +  adInfo.geteCPM());
            // Interstitial and full-screen report price with 2, and reward uses 4; the value is
            // DecimalUtils.divide2 applied to the eCPM with "100" and 1, the same value passed to
            // onShow.
            AdReporter.getInstance().reportPrice(2,
                    DecimalUtils.divide2(adInfo.geteCPM(),"100",1));
            if (callback != null) {
                callback.onShow(PlateStringUtils.getString(R.string.eftvvvo),
                        AdPlacements.OUT_INTERSTITIAL_PID,adInfo.getNetworkPlacementId(),
                        adInfo.getNetworkName(), DecimalUtils.divide2(adInfo.geteCPM(),"100",1),
                        String.valueOf(adInfo.getNetworkId()), AdReporter.getInstance()
                                .getBasisEntryByPid(BasisTask.BASIS_ELEVEN));
            }
            // With preloading on, the cache is emptied as soon as this ad starts, so the playing
            // ad is not offered again, and a new preload round starts with the third argument
            // true.
            if (BasisTask.obBasisBuilder().isNeedPreload()) {
                // 删除本地缓存
                clearCache();
                // 重新预加载广告
                WindmillPreloader.getInstance().preload(activity,null, true);
            }
        }

        @Override
        public void onInterstitialAdPlayError(WindMillError windMillError, String s) {
            Log.d(logTag, "onInterPlayError");
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.OUT_INTERSTITIAL_PID, "VideoError " + windMillError.getMessage());
            }
            // A play error releases all ads, so the next show() starts with all three fields null.
            destroy();
        }

        @Override
        public void onInterstitialAdPlayEnd(AdInfo adInfo) {
            Log.d(logTag, "onInterPlayEnd");

        }

        @Override
        public void onInterstitialAdClicked(AdInfo adInfo) {
            Log.d(logTag, "onInterClicked");

            if (null != callback) {
                callback.onClick(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.OUT_INTERSTITIAL_PID);
            }
        }

        @Override
        public void onInterstitialAdClosed(AdInfo adInfo) {
            Log.d(logTag, "onInterClosed");
            if (callback != null) {
                callback.onClose(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.OUT_INTERSTITIAL_PID);
            }
            // Closing ends the round: destroy() removes and releases all three ads.
            destroy();
        }

        @Override
        public void onInterstitialAdLoadError(WindMillError windMillError, String s) {
            Log.d(logTag, "onInterLoadError " + windMillError.getMessage());
            // A failed load still counts toward requestCount, so show() runs once every placement
            // has reported, and the null cache entry keeps this placement out of the next
            // selection.
            AdCacheService.getInstance().put(AdPlacements.OUT_INTERSTITIAL_PID, null);
            loadedCount++;
            AdReporter.getInstance().reportAd(2, PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.OUT_INTERSTITIAL_PID,
                    "VideoError " + windMillError.getMessage(), null, null);
            if (loadedCount  >= requestCount) {
                show();
            }
        }
    }

    /**
     * Full-screen counterpart of InterstitialListener, tied to fullScreenAd and
     * OUT_FULL_SCREEN_PID; it passes BASIS_TWELVE to onShow where the interstitial passes
     * BASIS_ELEVEN.
     */
    public class FullScreenListener implements WMInterstitialAdListener {
        public FullScreenListener() {}

        @Override
        public void onInterstitialAdLoadSuccess(String s) {
            Log.d(logTag, "onFullLoadSuccess");
            // A not-ready full-screen ad still adds to loadedCount, but it caches null and closes
            // the round instead of waiting for other placements.
            if (fullScreenAd == null || !fullScreenAd.isReady()) {
                loadedCount++;
                AdCacheService.getInstance().put(AdPlacements.OUT_FULL_SCREEN_PID, null);
                if (callback != null) {
                    callback.onClose(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.OUT_FULL_SCREEN_PID);
                }
                destroy();
            } else {
                loadedCount++;
                AdCacheService.getInstance().put(AdPlacements.OUT_FULL_SCREEN_PID, fullScreenAd);
                // Same completion test as the other listeners, so whichever placement reports last
                // re-enters show().
                if (loadedCount  >= requestCount) {
                    show();
                }
            }
        }

        @Override
        public void onInterstitialAdPlayStart(AdInfo adInfo) {
            Log.d(logTag, "onFullPlayStart " +  adInfo.geteCPM());
            AdReporter.getInstance().reportPrice(2,
                    DecimalUtils.divide2(adInfo.geteCPM(),"100",1));
            if (callback != null) {
                callback.onShow(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.OUT_FULL_SCREEN_PID,
                        adInfo.getNetworkPlacementId(),
                        adInfo.getNetworkName(), DecimalUtils.divide2(adInfo.geteCPM(),"100",1),
                        String.valueOf(adInfo.getNetworkId()), AdReporter.getInstance()
                                .getBasisEntryByPid(BasisTask.BASIS_TWELVE));
            }
            // Clearing the cache and preloading again keeps this ad, now playing, from being
            // selected by a later show().
            if (BasisTask.obBasisBuilder().isNeedPreload()) {
                // 删除本地缓存
                clearCache();
                // 重新预加载广告
                WindmillPreloader.getInstance().preload(activity,null, true);
            }
        }

        @Override
        public void onInterstitialAdPlayError(WindMillError windMillError, String s) {
            Log.d(logTag, "onFullPlayError");
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.OUT_FULL_SCREEN_PID, "VideoError " + windMillError.getMessage());
            }
            destroy();
        }

        @Override
        public void onInterstitialAdPlayEnd(AdInfo adInfo) {
            Log.d(logTag, "onFullPlayEnd");
        }

        @Override
        public void onInterstitialAdClicked(AdInfo adInfo) {
            Log.d(logTag, "onFullClicked");

            if (null != callback) {
                callback.onClick(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.OUT_FULL_SCREEN_PID);
            }
        }

        @Override
        public void onInterstitialAdClosed(AdInfo adInfo) {
            Log.d(logTag, "onFullAdClosed");
            if (callback != null) {
                callback.onClose(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.OUT_FULL_SCREEN_PID);
            }
            destroy();
        }

        @Override
        public void onInterstitialAdLoadError(WindMillError windMillError, String s) {
            Log.d(logTag, "onFullAdLoadError " + windMillError.getMessage());
            // Nulling the cache entry before counting keeps a failed full-screen load out of the
            // selection that show() may run next.
            AdCacheService.getInstance().put(AdPlacements.OUT_FULL_SCREEN_PID, null);
            loadedCount++;
            AdReporter.getInstance().reportAd(2, PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.OUT_FULL_SCREEN_PID,
                    "VideoError " + windMillError.getMessage(), null, null);
            if (loadedCount  >= requestCount) {
                show();
            }
        }
    }

    /**
     * Reward-placement counterpart of the interstitial listeners; load events update the same
     * shared counters, and play start passes BASIS_THIRTEEN to onShow.
     */
    public class RewardListener implements WMRewardAdListener {
        public RewardListener() {}

        @Override
        public void onVideoAdLoadSuccess(String s) {
            Log.d(logTag, "onRewardLoadSuccess");
            // Same not-ready rule as the interstitial listeners: it counts as finished, caches
            // null and ends the round through onClose and destroy().
            if (rewardAd == null || !rewardAd.isReady()) {
                loadedCount++;
                AdCacheService.getInstance().put(AdPlacements.OUT_REWARD_PID, null);
                if (callback != null) {
                    callback.onClose(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.OUT_REWARD_PID);
                }
                destroy();
            } else {
                loadedCount++;
                AdCacheService.getInstance().put(AdPlacements.OUT_REWARD_PID, rewardAd);
                if (loadedCount  >= requestCount) {
                    show();
                }
            }
        }

        @Override
        public void onVideoAdPlayStart(AdInfo adInfo) {
            Log.d(logTag, "onRewardAdPlayStart " + adInfo.geteCPM());
            // Reward play start reports price with 4, unlike the two interstitial placements,
            // which use 2.
            AdReporter.getInstance().reportPrice(4,
                    DecimalUtils.divide2(adInfo.geteCPM(),"100",1));
            if (callback != null) {
                callback.onShow(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.OUT_REWARD_PID,
                        adInfo.getNetworkPlacementId(),
                        adInfo.getNetworkName(), DecimalUtils.divide2(adInfo.geteCPM(),"100",1),
                        String.valueOf(adInfo.getNetworkId()), AdReporter.getInstance()
                                .getBasisEntryByPid(BasisTask.BASIS_THIRTEEN));
            }
            if (BasisTask.obBasisBuilder().isNeedPreload()) {
                // 删除本地缓存
                clearCache();
                // 重新预加载广告
                WindmillPreloader.getInstance().preload(activity,null, true);
            }
        }

        @Override
        public void onVideoAdPlayError(WindMillError windMillError, String s) {
            Log.d(logTag, "onRewardAdPlayError");
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.OUT_REWARD_PID, "VideoError " + windMillError.getMessage());
            }
            destroy();
        }

        @Override
        public void onVideoAdLoadError(WindMillError windMillError, String s) {
            Log.d(logTag, "onRewardAdLoadError " + windMillError.getMessage());
            AdCacheService.getInstance().put(AdPlacements.OUT_REWARD_PID, null);
            loadedCount++;
            // Load failures here are reported with 2, the same code as the interstitial
            // placements, even though play-start price reporting for reward uses 4.
            AdReporter.getInstance().reportAd(2, PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.OUT_REWARD_PID,
                    "VideoError " + windMillError.getMessage(), null, null);
            if (loadedCount  >= requestCount) {
                show();
            }
        }

        @Override
        public void onVideoAdPlayEnd(AdInfo adInfo) {
            Log.d(logTag, "onRewardAdPlayEnd");
        }

        @Override
        public void onVideoAdClosed(AdInfo adInfo) {
            Log.d(logTag, "onRewardAdClosed");
            if (null != callback) {
                callback.onClose(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.OUT_REWARD_PID);
            }
            // Closing a rewarded ad releases all three placements, the same as the interstitial
            // close handlers.
            destroy();
        }

        @Override
        public void onVideoAdClicked(AdInfo adInfo) {
            Log.d(logTag, "onRewardAdClicked");
            if (null != callback) {
                callback.onClick(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.OUT_REWARD_PID);
            }
        }

        @Override
        public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
            Log.d(logTag, "激励广告下发激励......");
        }
    }
}
