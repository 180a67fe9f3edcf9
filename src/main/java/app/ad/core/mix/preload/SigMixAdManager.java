/*
 * Runs one mixed round of WindMill interstitial, full-screen, rewarded and native ads, and shows
 * the cached ad with the highest eCPM. show() reads the four placements from AdCacheService, picks
 * the best valid cache per placement and then across placements, and displays it. If nothing can
 * be shown, it hands off to finishRound or starts loadAllAds on a new thread. Each load method
 * creates an SDK object with a listener, and every load callback bumps loadedCount and stores the
 * ad or null in the cache. Once loadedCount reaches requestCount, that callback calls show()
 * again, closing the loop.
 */
package app.ad.core.mix.preload;

import android.app.Dialog;
import android.util.Log;

import com.androidx.basis.BasisTask;
import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRequest;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.splash.BaseAdLoader;
import app.ads.report.AdCacheService;
import app.ads.report.AdPlacements;
import app.ads.report.AdReporter;
import app.ads.sdk.nativead.BiddingListener;
import app.ad.dialog.RenderInterDialog;
import app.util.DecimalUtils;
import app.util.DisplayUtils;
import app.util.StringUtils;


public class SigMixAdManager extends BaseAdLoader {

    /**
     * Counts load callbacks received this round across all placements, successes and failures
     * alike. It is compared with requestCount to decide when to call show() again. While it is 0,
     * show() treats the call as the start of a round.
     */
    public int loadedCount = 0;
    public String logTag = "SigMixVideo";

    /**
     * Native size options set by calcAdSize and passed into the native request by loadNativeAd.
     */
    public int adHeight = 0;
    public int adWidth = 0;
    /**
     * Number of placements requested this round, incremented once per non-empty placement ID in
     * show(); with all four IDs set it reaches 4.
     */
    public int requestCount = 0;

    /**
     * Derives the native ad width in dp from the screen width: for position 0 it is the width
     * minus 20, otherwise 80 percent cast to int. A 360 dp screen gives 340 or 288. show() calls
     * this before any reload, so loadNativeAd sees current values.
     */
    public final void calcAdSize() {

        adWidth = position == 0 ? DisplayUtils.getScreenWidthDp(activity) - 20 : (int) (DisplayUtils.getScreenWidthDp(activity) * 0.8);


        adHeight = -2;

    }


    // 从缓存中取 eCPM 最高的广告展示，没有可用缓存时重新加载全部广告
    @Override
    public void show() {

        // Only on the first pass of a round, with no load callbacks yet, are the placements
        // counted and a request reported for each. Calls that come from load callbacks have
        // loadedCount above 0 and skip this block.
        if (callback != null && loadedCount == 0) {
            if (StringUtils.isNotEmpty(AdPlacements.INTERSTITIAL_PID)) {
                requestCount++;
                callback.onRequest(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.INTERSTITIAL_PID);
            }
            if (StringUtils.isNotEmpty(AdPlacements.FULL_SCREEN_PID)) {
                requestCount++;
                callback.onRequest(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.FULL_SCREEN_PID);
            }
            if (StringUtils.isNotEmpty(AdPlacements.REWARD_PID)) {
                requestCount++;
                callback.onRequest(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.REWARD_PID);
            }
            if (StringUtils.isNotEmpty(AdPlacements.NATIVE_PID)) {
                requestCount++;
                callback.onRequest(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.NATIVE_PID);
            }
        }

        AdReporter.getInstance().reportRecords();


        calcAdSize();

        // Rebuilt on every call, so it holds at most one AdInfo per placement: the best cache of
        // each of the four ads.
        validAds = new ArrayList<>();

        // Cache values are cast to SDK types, so each key must only hold the type stored by the
        // matching load method, or null.
        WMInterstitialAd wmInterstitialAd = (WMInterstitialAd) AdCacheService.getInstance().get(AdPlacements.INTERSTITIAL_PID);

        WMInterstitialAd wmFullScreenAd = (WMInterstitialAd) AdCacheService.getInstance().get(AdPlacements.FULL_SCREEN_PID);

        WMRewardAd wmRewardedVideoAd = (WMRewardAd) AdCacheService.getInstance().get(AdPlacements.REWARD_PID);

        WMNativeAd wMNativeAd = (WMNativeAd) AdCacheService.getInstance().get(AdPlacements.NATIVE_PID);

        if (wmInterstitialAd != null) {
            // checkValidAdCaches can return several cached fills for one placement, and pickBestAd
            // reduces them to the highest eCPM. A null or empty list adds nothing.
            List<AdInfo> list = wmInterstitialAd.checkValidAdCaches();
            if (list != null && list.size() > 0) {
                validAds.add(pickBestAd(list));
            }
        }
        if (wmFullScreenAd != null) {
            List<AdInfo> list = wmFullScreenAd.checkValidAdCaches();
            if (list != null && list.size() > 0) {
                validAds.add(pickBestAd(list));
            }
        }
        if (wmRewardedVideoAd != null) {
            List<AdInfo> list = wmRewardedVideoAd.checkValidAdCaches();
            if (list != null && list.size() > 0) {
                validAds.add(pickBestAd(list));
            }
        }

        if (wMNativeAd != null) {

            List<AdInfo> list = wMNativeAd.checkValidAdCaches();

            if (list != null && list.size() > 0) {
                validAds.add(pickBestAd(list));
            }
        }


        // No placement has a valid cache. Either finishRound ends the round, or a full reload runs
        // on a background thread whose callbacks will call show() again.
        if (validAds == null || validAds.size() <= 0) {
            if (finishRound(loadedCount, AdPlacements.INTERSTITIAL_PID)) return;
            new Thread(this::loadAllAds).start();
            return;


        }

        // A second pickBestAd pass chooses across placements; for example, interstitial 150
        // against reward 300 picks the reward ad. The winner's placement ID then selects which SDK
        // object is shown.
        AdInfo adInfo = pickBestAd(validAds);
        if (adInfo.getPlacementId().equals(AdPlacements.INTERSTITIAL_PID)) {
            if (wmInterstitialAd != null) {
                // Assigning the field lets destroy() release this instance after the ad closes or
                // fails.
                interstitialAd = wmInterstitialAd;
                // The ad is shown only while the SDK still reports it ready; otherwise control
                // falls through to the reload at the end.
                if (interstitialAd.isReady()) {

                    Log.e(logTag, "有缓存 windInterstitialAd to show");
                    // The listener is set before showing so that play, click and close events for
                    // this show reach this manager's callback.
                    interstitialAd.setInterstitialAdListener(new InterstitialListener());
                    interstitialAd.show(activity, null);
                    return;
                }
            }
        } else if (adInfo.getPlacementId().equals(AdPlacements.FULL_SCREEN_PID)) {
            if (wmFullScreenAd != null) {
                fullScreenAd = wmFullScreenAd;
                if (fullScreenAd.isReady()) {

                    Log.e(logTag, "有缓存 windfullAd to show");
                    fullScreenAd.setInterstitialAdListener(new FullScreenListener());
                    fullScreenAd.show(activity, null);
                    return;
                }
            }
        } else if (adInfo.getPlacementId().equals(AdPlacements.REWARD_PID)) {
            if (wmRewardedVideoAd != null) {
                rewardAd = wmRewardedVideoAd;
                if (rewardAd.isReady()) {


                    Log.e(logTag, "有缓存 windRewardedVideoAd to show");
                    rewardAd.setRewardedAdListener(new RewardListener());
                    rewardAd.show(activity, null);
                    return;
                }
            }
        } else if (adInfo.getPlacementId().equals(AdPlacements.NATIVE_PID)) {
            if (wMNativeAd != null) {
                nativeAd = wMNativeAd;

                Log.e(logTag, "预缓存 wMNativeAd to show");

                // Only the first native data item is used, and express ads are skipped; an express
                // or not-ready item falls through to the reload.
                if (nativeAd != null && nativeAd.getNativeADDataList() != null && nativeAd.getNativeADDataList().size() > 0) {
                    WMNativeAdData wmNativeAdData = nativeAd.getNativeADDataList().get(0);
                    if (wmNativeAdData.isReady() && !wmNativeAdData.isExpressAd()) {
                        showNativeDialog(wmNativeAdData);
                        return;
                    }
                }

            }

        }
        // Reached when the winning ad was not ready or not renderable, and runs the same
        // finish-or-reload step as the empty case.
        if (finishRound(loadedCount, AdPlacements.INTERSTITIAL_PID)) return;
        new Thread(this::loadAllAds).start();
    }


    /**
     * Creates a fresh interstitial object on each call and replaces the field, so the load
     * callback checks and caches this new instance.
     */
    public final void loadInterstitialAd() {
        WMInterstitialAdRequest interstitialAdRequest = new WMInterstitialAdRequest(AdPlacements.INTERSTITIAL_PID, null, null);
        interstitialAd = new WMInterstitialAd(activity, interstitialAdRequest);
        interstitialAd.setInterstitialAdListener(new InterstitialListener());
        interstitialAd.setAdSourceStatusListener(new BiddingListener());
        interstitialAd.loadAd();
        AdReporter.getInstance().uploadJhCountEvent();

    }

    /**
     * Clears the native cache entry first, so a show() during loading cannot pick up the previous
     * native ad. An existing nativeAd object is reused, so the size options only take effect when
     * the object is created, for example after destroy() has set it to null.
     */
    public final void loadNativeAd() {


        AdCacheService.getInstance().put(AdPlacements.NATIVE_PID, null);

        HashMap<String, Object> adOptions = new HashMap<String, Object>();
        adOptions.put("ad_key_width", adWidth);
        adOptions.put("ad_key_height", adHeight);

        if (nativeAd == null) {
            WMNativeAdRequest request = new WMNativeAdRequest(AdPlacements.NATIVE_PID, null, 3, adOptions);
            nativeAd = new WMNativeAd(activity, request);
        }




        nativeAd.setAdSourceStatusListener(new BiddingListener());
        // The anonymous listener counts like the other placements: each outcome bumps loadedCount,
        // and the last outstanding one calls show().
        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {


            @Override
            public void onError(WindMillError windMillError, String s) {

                Log.d(logTag, "onError: " + windMillError.getMessage());
                // Null in the cache makes show() skip the native placement on its next pass.
                AdCacheService.getInstance().put(AdPlacements.NATIVE_PID, null);

                // Counted like a success, so a failed native load does not stall the round.
                loadedCount++;
                AdReporter.getInstance().reportAd(2, PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.NATIVE_PID, windMillError.getMessage(), null, null);
                if (loadedCount >= requestCount) {
                    show();
                }
            }

            @Override
            public void onFeedAdLoad(String s) {

                Log.d(logTag, "onFeedAdLoad:" + s);

                loadedCount++;

                // show() later reads this object's native data list to find a renderable item.
                AdCacheService.getInstance().put(AdPlacements.NATIVE_PID, nativeAd);

                if (loadedCount >= requestCount) {
                    show();
                }
            }
        });


        AdReporter.getInstance().uploadJhCountEvent();


    }

    /**
     * Same pattern as loadInterstitialAd for the reward placement; success is cached only after
     * the ready check in RewardListener.
     */
    public final void loadRewardVideo() {
        WMRewardAdRequest rewardedVideoAdRequest = new WMRewardAdRequest(AdPlacements.REWARD_PID, null, null);

        rewardAd = new WMRewardAd(activity, rewardedVideoAdRequest);
        rewardAd.setRewardedAdListener(new RewardListener());
        rewardAd.setAdSourceStatusListener(new BiddingListener());
        rewardAd.loadAd();
        AdReporter.getInstance().uploadJhCountEvent();

    }

    /**
     * Starts one load per non-empty placement ID, using the same checks show() used when it
     * counted requestCount. It runs on the thread that show() starts.
     */
    public final void loadAllAds() {

        if (StringUtils.isNotEmpty(AdPlacements.INTERSTITIAL_PID)) {
            loadInterstitialAd();
        }

        if (StringUtils.isNotEmpty(AdPlacements.FULL_SCREEN_PID)) {
            loadFullScreenAd();
        }

        if (StringUtils.isNotEmpty(AdPlacements.REWARD_PID)) {
            loadRewardVideo();
        }

        if (StringUtils.isNotEmpty(AdPlacements.NATIVE_PID)) {
            loadNativeAd();
        }
    }


    /**
     * Empties all four cache keys so the next show() finds nothing cached. Play-start callbacks
     * call it before asking the preloader to fill the cache again.
     */
    public final void clearCache() {
        AdCacheService.getInstance().put(AdPlacements.INTERSTITIAL_PID, null);
        AdCacheService.getInstance().put(AdPlacements.FULL_SCREEN_PID, null);
        AdCacheService.getInstance().put(AdPlacements.REWARD_PID, null);
        AdCacheService.getInstance().put(AdPlacements.NATIVE_PID, null);

    }

    /**
     * Full-screen ads use the interstitial SDK class under their own placement and
     * FullScreenListener, which keeps their cache key and callbacks apart from the interstitial
     * ones.
     */
    public final void loadFullScreenAd() {
        WMInterstitialAdRequest wmFullScreenAdRequest = new WMInterstitialAdRequest(AdPlacements.FULL_SCREEN_PID, null, null);
        fullScreenAd = new WMInterstitialAd(activity, wmFullScreenAdRequest);
        fullScreenAd.setInterstitialAdListener(new FullScreenListener());
        fullScreenAd.setAdSourceStatusListener(new BiddingListener());
        fullScreenAd.loadAd();
        AdReporter.getInstance().uploadJhCountEvent();
    }

    /**
     * Current SDK objects per placement: load methods replace them, show() points them at cached
     * objects, and destroy() releases and nulls them.
     */
    public WMInterstitialAd interstitialAd;

    public WMInterstitialAd fullScreenAd;
    public WMRewardAd rewardAd;

    public WMNativeAd nativeAd;

    /**
     * Best AdInfo per placement, from the latest show() call.
     */
    public List<AdInfo> validAds;

    /**
     * Handles interstitial load and play events and moves the round forward for that placement.
     */
    public class InterstitialListener implements WMInterstitialAdListener {



        /**
         * When playback starts, the eCPM is divided by 100 through DecimalUtils.divide2, reported,
         * and passed to callback.onShow with the network details. If preloading is needed, the
         * cache is cleared before the preloader is asked to fill it again.
         */
        @Override
        public void onInterstitialAdPlayStart(AdInfo adInfo) {
            Log.d(logTag, "onInterLoadSuccess" + adInfo.geteCPM());
            AdReporter.getInstance().reportPrice(2, DecimalUtils.divide2(adInfo.geteCPM(), "100", 1));
            if (callback != null) {
                callback.onShow(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.INTERSTITIAL_PID, adInfo.getNetworkPlacementId(), adInfo.getNetworkName(), DecimalUtils.divide2(adInfo.geteCPM(), "100", 1), String.valueOf(adInfo.getNetworkId()), AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_ONE));
            }

            if (BasisTask.obBasisBuilder().isNeedPreload()) {
                clearCache();
                app.ad.preload.SigMixAdPreloader.getInstance().preload(activity, null, true);
            }

        }



        /**
         * A success only counts as cached if the SDK object is ready. A not-ready success still
         * bumps loadedCount, but it closes the callback and destroys the ads instead of calling
         * show().
         */
        @Override
        public void onInterstitialAdLoadSuccess(String placementId) {
            Log.d(logTag, "onInterLoadSuccess");


            if (interstitialAd != null && interstitialAd.isReady()) {
                loadedCount++;

                AdCacheService.getInstance().put(AdPlacements.INTERSTITIAL_PID, interstitialAd);

                if (loadedCount >= requestCount) {
                    show();
                }


            } else {

                loadedCount++;

                AdCacheService.getInstance().put(AdPlacements.INTERSTITIAL_PID, null);

                if (callback != null) {
                    callback.onClose(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.INTERSTITIAL_PID);
                }
                // destroy() releases all four ad objects and their cache entries, not only the
                // interstitial.
                destroy();
            }
        }

        @Override
        public void onInterstitialAdClicked(AdInfo adInfo) {
            Log.d(logTag, "onInterClicked");
            if (callback != null) {
                callback.onClick(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.INTERSTITIAL_PID);
            }
        }

        /**
         * Play errors are passed to callback.onError, and then every ad is released.
         */
        @Override
        public void onInterstitialAdPlayError(WindMillError windMillError, String placementId) {
            Log.d(logTag, "onInterPlayError");
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.INTERSTITIAL_PID, "VideoError " + windMillError.getMessage());
            }
            destroy();
        }

        @Override
        public void onInterstitialAdPlayEnd(AdInfo adInfo) {
            Log.d(logTag, "onInterPlayEnd");
        }

        /**
         * Closing ends the round for this manager: the callback is told and all ads are released.
         */
        @Override
        public void onInterstitialAdClosed(AdInfo adInfo) {
            Log.d(logTag, "onInterClosed");
            if (callback != null) {
                callback.onClose(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.INTERSTITIAL_PID);
            }
            destroy();
        }

        /**
         * A failed load caches null and still counts toward requestCount. For example, with 4
         * requests, 3 successes and this failure, loadedCount reaches 4 here and show() picks from
         * the three cached ads.
         */
        @Override
        public void onInterstitialAdLoadError(WindMillError windMillError, String placementId) {
            Log.d(logTag, "onInterLoadError " + windMillError.getMessage());

            AdCacheService.getInstance().put(AdPlacements.INTERSTITIAL_PID, null);

            loadedCount++;

            AdReporter.getInstance().reportAd(2, PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.INTERSTITIAL_PID, "VideoError " + windMillError.getMessage(), null, null);
            if (loadedCount >= requestCount) {
                show();
            }
        }
    }


    // 取 eCPM 最高的广告
    public final AdInfo pickBestAd(List<AdInfo> adInfoList) {
        // Requires a non-empty list, since get(0) would throw otherwise. eCPM values are compared
        // through DecimalUtils.greaterThan, and the selection changes only on strictly greater, so
        // ties keep the earlier item: eCPMs 120, 300, 300 return the second entry.
        AdInfo selectedAd = adInfoList.get(0);
        for (AdInfo adInfo : adInfoList) {
            if (DecimalUtils.greaterThan(adInfo.geteCPM(), selectedAd.geteCPM())) {
                selectedAd = adInfo;
            }
        }
        return selectedAd;
    }


    /**
     * Same flow as InterstitialListener for the full-screen placement, using FULL_SCREEN_PID as
     * the cache key and BASIS_TWO in the show report.
     */
    public class FullScreenListener implements WMInterstitialAdListener {

        @Override
        public void onInterstitialAdLoadSuccess(String placementId) {
            Log.d(logTag, "onFullLoadSuccess");
            if ((fullScreenAd != null) && (fullScreenAd.isReady())) {
                loadedCount++;

                AdCacheService.getInstance().put(AdPlacements.FULL_SCREEN_PID, fullScreenAd);

                if (loadedCount >= requestCount) {
                    show();
                }
            } else {
                // A not-ready success still counts toward requestCount but ends the round through
                // onClose and destroy instead of show().
                loadedCount++;
                AdCacheService.getInstance().put(AdPlacements.FULL_SCREEN_PID, null);

                if (callback != null) {
                    callback.onClose(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.FULL_SCREEN_PID);
                }

                destroy();
            }

        }

        @Override
        public void onInterstitialAdClicked(AdInfo adInfo) {
            Log.d(logTag, "onFullClicked");
            if (callback != null) {
                callback.onClick(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.FULL_SCREEN_PID);
            }
        }


        @Override
        public void onInterstitialAdLoadError(WindMillError windMillError, String placementId) {
            Log.d(logTag, "onFullAdLoadError " + windMillError.getMessage());
            AdCacheService.getInstance().put(AdPlacements.FULL_SCREEN_PID, null);

            loadedCount++;

            AdReporter.getInstance().reportAd(2, PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.FULL_SCREEN_PID, "VideoError " + windMillError.getMessage(), null, null);
            if (loadedCount >= requestCount) {
                show();
            }
        }

        /**
         * Same price reporting and optional cache reset as the interstitial play start.
         */
        @Override
        public void onInterstitialAdPlayStart(AdInfo adInfo) {
            Log.d(logTag, "onFullPlayStart " + adInfo.geteCPM());
            AdReporter.getInstance().reportPrice(2, DecimalUtils.divide2(adInfo.geteCPM(), "100", 1));
            if (callback != null) {
                callback.onShow(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.FULL_SCREEN_PID, adInfo.getNetworkPlacementId(), adInfo.getNetworkName(), DecimalUtils.divide2(adInfo.geteCPM(), "100", 1), String.valueOf(adInfo.getNetworkId()), AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_TWO));
            }
            if (BasisTask.obBasisBuilder().isNeedPreload()) {
                clearCache();
                app.ad.preload.SigMixAdPreloader.getInstance().preload(activity, null, true);
            }
        }



        @Override
        public void onInterstitialAdPlayError(WindMillError windMillError, String placementId) {
            Log.d(logTag, "onFullPlayError");
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.FULL_SCREEN_PID, "VideoError " + windMillError.getMessage());
            }
            destroy();
        }

        @Override
        public void onInterstitialAdPlayEnd(AdInfo adInfo) {
            Log.d(logTag, "onFullPlayEnd");

        }

        @Override
        public void onInterstitialAdClosed(AdInfo adInfo) {
            Log.d(logTag, "onFullAdClosed");

            if (callback != null) {
                callback.onClose(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.FULL_SCREEN_PID);
            }


            destroy();
        }


    }


    /**
     * Same load, error and close handling as InterstitialListener, for the reward placement. Its
     * play start reports price under 4 rather than 2 and uses BASIS_FOUR.
     */
    public class RewardListener implements WMRewardAdListener {


        @Override
        public void onVideoAdLoadSuccess(String placementId) {
            Log.d(logTag, "onRewardLoadSuccess");

            // The ready check decides between caching the reward ad and ending the round.
            if ((rewardAd != null) && (rewardAd.isReady())) {

                loadedCount++;

                AdCacheService.getInstance().put(AdPlacements.REWARD_PID, rewardAd);

                if (loadedCount >= requestCount) {
                    show();
                }

            } else {
                loadedCount++;
                AdCacheService.getInstance().put(AdPlacements.REWARD_PID, null);

                if (callback != null) {
                    callback.onClose(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.REWARD_PID);
                }
                destroy();
            }

        }


        @Override
        public void onVideoAdClicked(AdInfo adInfo) {
            Log.d(logTag, "onRewardAdClicked");

            if (callback != null) {
                callback.onClick(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.REWARD_PID);
            }
        }


        @Override
        public void onVideoAdLoadError(WindMillError windMillError, String placementId) {
            Log.d(logTag, "onRewardAdLoadError " + windMillError.getMessage());

            AdCacheService.getInstance().put(AdPlacements.REWARD_PID, null);

            loadedCount++;

            AdReporter.getInstance().reportAd(2, PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.REWARD_PID, "VideoError " + windMillError.getMessage(), null, null);
            if (loadedCount >= requestCount) {
                show();
            }
        }

        @Override
        public void onVideoAdClosed(AdInfo adInfo) {
            Log.d(logTag, "onRewardAdClosed");

            if (callback != null) {
                callback.onClose(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.REWARD_PID);
            }
            destroy();
        }

        @Override
        public void onVideoAdPlayError(WindMillError windMillError, String placementId) {
            Log.d(logTag, "onRewardAdPlayError");
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.REWARD_PID, "VideoError " + windMillError.getMessage());
            }
            destroy();
        }

        /**
         * The reward event is only logged; no callback is made for it.
         */
        @Override
        public void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo) {
            Log.d(logTag, "激励广告下发激励......");


        }


        /**
         * Reports price and notifies the callback at play start, then resets the cache and
         * triggers the preloader when preloading is needed.
         */
        @Override
        public void onVideoAdPlayStart(AdInfo adInfo) {
            Log.d(logTag, "onRewardAdPlayStart " + adInfo.geteCPM());
            AdReporter.getInstance().reportPrice(4, DecimalUtils.divide2(adInfo.geteCPM(), "100", 1));
            if (callback != null) {
                callback.onShow(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.REWARD_PID, adInfo.getNetworkPlacementId(), adInfo.getNetworkName(), DecimalUtils.divide2(adInfo.geteCPM(), "100", 1), String.valueOf(adInfo.getNetworkId()), AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_FOUR));
            }
            if (BasisTask.obBasisBuilder().isNeedPreload()) {
                clearCache();
                app.ad.preload.SigMixAdPreloader.getInstance().preload(activity, null, true);
            }
        }

        @Override
        public void onVideoAdPlayEnd(AdInfo adInfo) {
            Log.d(logTag, "onRewardAdPlayEnd");

        }
    }


    /**
     * Each ad is removed from the cache together with its instance before the SDK object is
     * destroyed and the field nulled. Later null checks on these fields then fail instead of
     * reaching a destroyed object. Base class cleanup runs last.
     */
    @Override
    public void destroy() {
        if (interstitialAd != null) {
            AdCacheService.getInstance().remove(AdPlacements.INTERSTITIAL_PID, interstitialAd);
            interstitialAd.destroy();
            interstitialAd = null;
        }


        if (fullScreenAd != null) {
            AdCacheService.getInstance().remove(AdPlacements.FULL_SCREEN_PID, fullScreenAd);
            fullScreenAd.destroy();
            fullScreenAd = null;
        }
        if (rewardAd != null) {
            AdCacheService.getInstance().remove(AdPlacements.REWARD_PID, rewardAd);
            rewardAd.destroy();
            rewardAd = null;
        }

        if (nativeAd != null) {
            AdCacheService.getInstance().remove(AdPlacements.NATIVE_PID, nativeAd);
            nativeAd.destroy();
            nativeAd = null;
        }
        super.destroy();



    }


    /**
     * Renders the native data in a RenderInterDialog that receives the shared callback. The dialog
     * is shown only while the activity is neither finishing nor destroyed, because Android rejects
     * adding a window for a gone activity; otherwise nothing is shown.
     */
    public final void showNativeDialog(WMNativeAdData wmNativeAdData) {
        Dialog mInterDialog = new RenderInterDialog(activity, wmNativeAdData, callback, true);
        if (!(activity.isFinishing() || activity.isDestroyed()) && !mInterDialog.isShowing()) {
            mInterDialog.show();
        }

    }


}
