/*
 * Preloads ads for many placements on a background thread, then tells a ClassifyListener whether
 * the best cached ad among three counted placements (interstitial, full-screen, reward) is ready.
 * preload resets the counters, sets requestAll to the number of those three placements that have
 * IDs, and starts a thread that requests each placement whose cache entry is missing or not ready.
 * Each counted placement advances loadedCount, either at once when its cached ad is ready or later
 * through CountCallback. Each advance calls checkRequestDone, which fires only once per run, when
 * loadedCount reaches requestAll, and posts checkAdsReady to the UI thread to pick the
 * highest-eCPM cache and report success or error.
 */
package app.ads.preload;

import android.content.Context;
import android.util.Log;

import app.nav.PreloadListener;
import ads.platform.core.windmill.preload.AdPreloader;
import app.ads.report.AdCacheService;
import app.ads.report.AdPlacements;
import app.ads.report.AdReporter;
import app.util.DecimalUtils;
import app.util.StringUtils;

import com.androidx.basis.BasisTask;
import com.androidx.provider.callback.ClassifyListener;
import com.androidx.utils.PlateThreadUtils;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.splash.WMSplashAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WindmillPreloader {
    /**
     * Number of counted placements with a non-empty ID in the current run, from 0 to 3; it is set
     * only in preload and is the target loadedCount must reach.
     */
    public int requestAll = 0;
    /**
     * Atomic because it is advanced both from the preload thread and from CountCallback, which the
     * loader may invoke on other threads.
     */
    public final AtomicInteger loadedCount = new AtomicInteger();
    public ClassifyListener listener;
    /**
     * Makes sure checkRequestDone dispatches at most once per run; only preload clears it, so
     * completions arriving after the run is done are ignored.
     */
    public boolean finished;

    public WindmillPreloader() {
    }

    /**
     * The holder class is initialised only when this method first reads it, so the shared instance
     * is created lazily on first use.
     */
    public static WindmillPreloader getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static WindmillPreloader instance = new WindmillPreloader();
    }

    /**
     * 每次加载结果回调一次，累加已完成的请求数
     */
    public class CountCallback implements PreloadListener {

        @Override
        public void onLoadFinished(int loadCount) {
            // Adds the count the loader reports rather than a fixed 1, so a single callback can
            // advance the total by more than one request.
            loadedCount.addAndGet(loadCount);
            Log.e("new androidx component:", "request num 444 " + loadedCount + " requestAll =" + requestAll);
            checkRequestDone();
        }
    }

    /**
     * When isFromManual is true, the splash, the uncounted placements and the native block are
     * skipped, so only the three counted placements are requested.
     */
    public void preload(Context context, ClassifyListener classifyListener, boolean isFromManual) {
        Log.e("new androidx component:", "preloadad sigmob all");
        this.listener = classifyListener;
        // Clears the previous run's progress first, so leftover counts or a set finished flag
        // cannot end or block this run; AdPreloader.loadCount is zeroed here and again in
        // checkRequestDone.
        this.loadedCount.set(0);
        this.requestAll = 0;
        finished = false;
        AdPreloader.loadCount = 0;
        if (StringUtils.isNotEmpty(AdPlacements.OUT_INTERSTITIAL_PID)) {
            this.requestAll++;
        }

        if (StringUtils.isNotEmpty(AdPlacements.OUT_FULL_SCREEN_PID)) {
            this.requestAll++;
        }

        if (StringUtils.isNotEmpty(AdPlacements.OUT_REWARD_PID)) {
            this.requestAll++;
        }
        // With no counted placement, loadedCount 0 >= requestAll 0, so the run completes right
        // away on the calling thread, provided the listener is non-null, and checkAdsReady then
        // reads whatever is already cached.
        if (this.requestAll == 0) {
            checkRequestDone();
        }

        // All cache checks and load calls run on this new thread, so preload returns to its caller
        // immediately.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //start splash
                if (1 == AdReporter.getInstance().getPreKaiPSwitch() && StringUtils.isNotEmpty(AdPlacements.SPLASH_PID) && !isFromManual) {
                    // The splash is requested only when the switch returns 1, a splash ID exists
                    // and the call is not manual; its null callback means it never affects
                    // loadedCount.
                    if (null == AdCacheService.getInstance().get(AdPlacements.SPLASH_PID)) {
                        //如果广告为空，请求
                        cynoria.mediation.core.network.preload.AdPreloader.preloadSplash(context, null);
                    } else {
                        if (AdCacheService.getInstance().get(AdPlacements.SPLASH_PID) instanceof WMSplashAd) {
                            if (!((WMSplashAd) AdCacheService.getInstance().get(AdPlacements.SPLASH_PID)).isReady()) {
                                //如果广告未准备好，请求
                                cynoria.mediation.core.network.preload.AdPreloader.preloadSplash(context, null);
                            }
                        }
                    }
                }
                //预请求插屏
                if (StringUtils.isNotEmpty(AdPlacements.OUT_INTERSTITIAL_PID)) {
                    // Each counted placement has three outcomes: no cache entry starts a load
                    // counted later by CountCallback, a cached ad that is not ready starts the
                    // same load, and a ready ad is counted immediately.
                    if (null == AdCacheService.getInstance().get(AdPlacements.OUT_INTERSTITIAL_PID)) {
                        //如果广告为空，请求
                        AdPreloader.preloadInterstitial(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_ELEVEN), new CountCallback());
                    } else {
                        if (AdCacheService.getInstance().get(AdPlacements.OUT_INTERSTITIAL_PID) instanceof WMInterstitialAd) {
                            if (!((WMInterstitialAd) AdCacheService.getInstance().get(AdPlacements.OUT_INTERSTITIAL_PID)).isReady()) {
                                //如果广告未准备好，请求
                                AdPreloader.preloadInterstitial(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_ELEVEN), new CountCallback());
                            } else {
                                // A ready cached ad counts as a finished request with no new load,
                                // and checkRequestDone is called so the run can end without
                                // waiting for a callback.
                                loadedCount.incrementAndGet();
                                Log.e("new androidx component:", "request num 111 " + loadedCount + " requestAll =" + requestAll);
                                checkRequestDone();
                            }
                        }
                    }
                }

                //子线程开始请求 Banner,预请求
                if (!isFromManual && StringUtils.isNotEmpty(AdPlacements.INTERSTITIAL_PID)) {
                    // These placements use a different preloader with null callbacks, so they
                    // never contribute to loadedCount or to completing the run.
                    cynoria.mediation.core.network.preload.AdPreloader.preloadInterstitial(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_ONE), null, null);
                }

                //子线程开始请求 LuckPid,预请求
                if (!isFromManual && StringUtils.isNotEmpty(AdPlacements.DEFAULT_INTERSTITIAL_PID) && BasisTask.obBasisBuilder().isPreDefaultLuck()) {
                    // The DEFAULT placements are additionally gated on isPreDefaultLuck, so they
                    // are requested only when that builder flag is on.
                    cynoria.mediation.core.network.preload.AdPreloader.preloadInterstitial(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_SEVEN), null, null);
                }

                //预请求第二个插屏
                if (StringUtils.isNotEmpty(AdPlacements.OUT_FULL_SCREEN_PID)) {
                    // Same three-way pattern as the interstitial, using the full-screen loader and
                    // its own entry.
                    if (null == AdCacheService.getInstance().get(AdPlacements.OUT_FULL_SCREEN_PID)) {
                        //如果广告为空，请求
                        AdPreloader.preloadFullScreen(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_TWELVE), new CountCallback());
                    } else {
                        if (AdCacheService.getInstance().get(AdPlacements.OUT_FULL_SCREEN_PID) instanceof WMInterstitialAd) {
                            if (!((WMInterstitialAd) AdCacheService.getInstance().get(AdPlacements.OUT_FULL_SCREEN_PID)).isReady()) {
                                //如果广告未准备好，请求
                                AdPreloader.preloadFullScreen(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_TWELVE), new CountCallback());
                            } else {
                                loadedCount.incrementAndGet();
                                Log.e("new androidx component:", "request num 222 " + loadedCount + " requestAll =" + requestAll);
                                checkRequestDone();
                            }
                        }
                    }
                }

                //子线程开始请求 FullPid,预请求
                if (!isFromManual && StringUtils.isNotEmpty(AdPlacements.FULL_SCREEN_PID)) {
                    cynoria.mediation.core.network.preload.AdPreloader.preloadFullScreen(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_TWO), null, null);
                }

                //子线程开始请求 GdtPid,预请求
                if (!isFromManual && StringUtils.isNotEmpty(AdPlacements.DEFAULT_FULL_SCREEN_PID) && BasisTask.obBasisBuilder().isPreDefaultLuck()) {
                    cynoria.mediation.core.network.preload.AdPreloader.preloadFullScreen(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_NINE), null, null);
                }

                // The whole native group is skipped for manual calls, and none of these requests
                // is counted toward requestAll.
                if (!isFromManual) {
                    //预请求原生广告
                    if (StringUtils.isNotEmpty(AdPlacements.OUT_NATIVE_PID)) {
                        if (null == AdCacheService.getInstance().get(AdPlacements.OUT_NATIVE_PID)) {
                            //如果广告为空，请求
                            AdPreloader.preloadFeed(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_FOURTEEN));
                        } else {
                            if (AdCacheService.getInstance().get(AdPlacements.OUT_NATIVE_PID) instanceof WMNativeAd) {
                                WMNativeAd wmNativeAd = (WMNativeAd) AdCacheService.getInstance().get(AdPlacements.OUT_NATIVE_PID);
                                // Readiness of a cached native ad is judged by the first entry of
                                // its data list only; an empty or null list triggers no reload.
                                if (wmNativeAd != null && null != wmNativeAd.getNativeADDataList() && wmNativeAd.getNativeADDataList().size() > 0) {
                                    if (!wmNativeAd.getNativeADDataList().get(0).isReady()) {
                                        //如果广告未准备好，请求
                                        AdPreloader.preloadFeed(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_FOURTEEN));
                                    }
                                }

                            }
                        }
                    }

                    if (StringUtils.isNotEmpty(AdPlacements.FEED_PID)) {
                        cynoria.mediation.core.network.preload.AdPreloader.preloadNativeFeed(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_THREE));
                    }

                    if (StringUtils.isNotEmpty(AdPlacements.DEFAULT_FEED_PID) && BasisTask.obBasisBuilder().isPreDefaultLuck()) {
                        cynoria.mediation.core.network.preload.AdPreloader.preloadNativeFeed(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_EIGHT));
                    }

                    if (StringUtils.isNotEmpty(AdPlacements.NATIVE_PID)) {
                        cynoria.mediation.core.network.preload.AdPreloader.preloadSelfRender(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_FIVE), null, null);
                    }
                }

                // Reward follows the same counted pattern; a ready cached reward ad increments
                // loadedCount directly.
                if (StringUtils.isNotEmpty(AdPlacements.OUT_REWARD_PID)) {
                    if (null == AdCacheService.getInstance().get(AdPlacements.OUT_REWARD_PID)) {
                        //如果广告为空，请求
                        AdPreloader.preloadRewardVideo(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_THIRTEEN), new CountCallback());
                    } else {
                        if (AdCacheService.getInstance().get(AdPlacements.OUT_REWARD_PID) instanceof WMRewardAd) {
                            if (!((WMRewardAd) AdCacheService.getInstance().get(AdPlacements.OUT_REWARD_PID)).isReady()) {
                                //如果广告未准备好，请求
                                AdPreloader.preloadRewardVideo(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_THIRTEEN), new CountCallback());
                            } else {
                                loadedCount.incrementAndGet();
                                Log.e("new androidx component:", "request num 333 " + loadedCount + " requestAll =" + requestAll);
                                checkRequestDone();
                            }
                        }
                    }
                }
                //子线程开始请求 EcpmPid,预请求
                if (!isFromManual && StringUtils.isNotEmpty(AdPlacements.REWARD_PID)) {
                    cynoria.mediation.core.network.preload.AdPreloader.preloadRewardVideo(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_FOUR), null, null);
                }
                // Requested only for non-manual calls when the default reward ID exists and
                // isPreDefaultLuck is on; the log line repeats the flag's value.
                if (!isFromManual && StringUtils.isNotEmpty(AdPlacements.DEFAULT_REWARD_PID) && BasisTask.obBasisBuilder().isPreDefaultLuck()) {
                    Log.e("new androidx component:", "isPreDefaultLuck tobid switch " + BasisTask.obBasisBuilder().isPreDefaultLuck());
                    cynoria.mediation.core.network.preload.AdPreloader.preloadRewardVideo(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_SIX), null, null);
                }


            }
        }).start();
    }

    /**
     * Starts from the first element and replaces it only when a later eCPM is strictly greater, so
     * ties keep the earlier entry; for eCPMs 1.5, 2.0, 2.0 the second entry wins. Callers pass
     * non-empty lists, since get(0) on an empty list throws.
     */
    public final AdInfo getMaxEcpmInfo(List<AdInfo> infoList) {
        AdInfo adInfo = infoList.get(0);
        for (AdInfo candidate : infoList) {
            if (DecimalUtils.greaterThan(candidate.geteCPM(), adInfo.geteCPM())) {
                adInfo = candidate;
            }
        }
        return adInfo;
    }

    /**
     * Takes the best valid cache of each counted placement, then the best across them, and reports
     * success only if the winning placement's ad isReady; a ready ad on a losing placement still
     * yields "best ad not ready".
     */
    public final void checkAdsReady() {
        List<AdInfo> adInfoList = new ArrayList<>();
        WMInterstitialAd interstitialAd;
        WMInterstitialAd interstitialAd2;
        WMRewardAd rewardAd;
        // Casts assume each cache entry, when present, is of the SDK type used for its placement.
        interstitialAd = (WMInterstitialAd) AdCacheService.getInstance().get(AdPlacements.OUT_INTERSTITIAL_PID);
        interstitialAd2 = (WMInterstitialAd) AdCacheService.getInstance().get(AdPlacements.OUT_FULL_SCREEN_PID);
        rewardAd = (WMRewardAd) AdCacheService.getInstance().get(AdPlacements.OUT_REWARD_PID);
        if (interstitialAd != null) {
            List<AdInfo> infoList = interstitialAd.checkValidAdCaches();
            if (infoList != null && infoList.size() > 0) {
                adInfoList.add(getMaxEcpmInfo(infoList));
            }
        }
        if (interstitialAd2 != null) {
            List<AdInfo> infoList = interstitialAd2.checkValidAdCaches();
            if (infoList != null && infoList.size() > 0) {
                adInfoList.add(getMaxEcpmInfo(infoList));
            }
        }
        if (rewardAd != null) {
            List<AdInfo> infoList = rewardAd.checkValidAdCaches();
            if (infoList != null && infoList.size() > 0) {
                adInfoList.add(getMaxEcpmInfo(infoList));
            }
        }
        // An empty list means none of the three placements had a valid cache, which is reported as
        // "all load failed".
        if (adInfoList.size() > 0) {
            AdInfo adInfo = getMaxEcpmInfo(adInfoList);
            // The winner's placement ID tells which of the three ad objects to check for
            // readiness.
            if (adInfo.getPlacementId().equals(AdPlacements.OUT_INTERSTITIAL_PID)) {
                if (interstitialAd != null && interstitialAd.isReady()) {
                    if (listener != null) {
                        listener.success();

                    }
                    return;
                }
            } else if (adInfo.getPlacementId().equals(AdPlacements.OUT_FULL_SCREEN_PID)) {
                if (interstitialAd2 != null && interstitialAd2.isReady()) {
                    if (listener != null) {
                        listener.success();

                    }
                    return;
                }
            } else if (adInfo.getPlacementId().equals(AdPlacements.OUT_REWARD_PID)) {
                if (rewardAd != null && rewardAd.isReady()) {
                    if (listener != null) {
                        listener.success();

                    }
                    return;
                }
            }
            // Reached when the winner's ad is not ready or its ID matches none of the three
            // placements.
            if (listener != null) {
                listener.error("best ad not ready");
            }
        } else {
            if (listener != null) {
                listener.error("all load failed");

            }

        }
    }

    /**
     * Synchronized so the preload thread and concurrent callbacks cannot both pass the finished
     * check. For example, with requestAll 2, a ready interstitial brings loadedCount to 1 and
     * nothing happens; a reward callback with loadCount 1 brings it to 2, and the run completes.
     * With a null listener nothing is marked finished, so a later call can still complete the run.
     */
    public final synchronized void checkRequestDone() {

        if ((loadedCount.get() >= requestAll) && listener != null && !finished) {

            finished = true;
            // Counters are zeroed once the run completes; finished stays true, so further
            // increments in this run do not dispatch again.
            this.loadedCount.set(0);
            AdPreloader.loadCount = 0;
            // checkAdsReady runs on the UI thread, so the listener's success or error is delivered
            // there.
            PlateThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkAdsReady();
                }

            });

        }
    }

}
