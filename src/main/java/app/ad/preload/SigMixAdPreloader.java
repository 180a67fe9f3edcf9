/*
 * Preloads a set of ad placements on a background thread, counts how many of the counted
 * placements have reported back, and once all have, picks the highest-eCPM cached ad and tells a
 * listener whether it can be shown. preload resets the shared counters, sets totalRequests from
 * the interstitial, full-screen, reward and native ids that are non-empty, then starts a thread
 * that requests loads. Each counted placement reports either through a CountCallback or by
 * incrementing loadedCount directly when its cached ad is already ready. checkRequestDone fires at
 * most once per preload cycle and posts checkAllAds to the UI thread. Splash, feed and default
 * placements are loaded too but never counted.
 */
package app.ad.preload;

import android.content.Context;
import android.util.Log;

import app.ads.report.AdCacheService;
import app.ads.report.AdPlacements;
import app.ads.report.AdReporter;
import app.nav.PreloadListener;
import app.util.DecimalUtils;
import app.util.StringUtils;
import cynoria.mediation.core.network.preload.AdPreloader;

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

public class SigMixAdPreloader {

    /**
     * Atomic because the background thread and loader callbacks both add to it; it can exceed
     * totalRequests, since a callback adds whatever count it is given.
     */
    public final AtomicInteger loadedCount = new AtomicInteger();
    /**
     * Number of counted placements with a non-empty id, so 0 to 4; recomputed by every preload
     * call.
     */
    public int totalRequests = 0;
    /**
     * Keeps checkAllAds to at most one run per preload cycle; only preload sets it back to false.
     */
    public boolean finished = false;
    /**
     * Replaced by each preload call and notified by checkAllAds with either success or an error
     * message.
     */
    public ClassifyListener listener;

    /**
     * The single instance is created when Holder is first initialised, which getInstance triggers;
     * class initialisation in the JVM runs only once.
     */
    public static class Holder {
        public static SigMixAdPreloader instance = new SigMixAdPreloader();
    }

    public static SigMixAdPreloader getInstance() {
        return Holder.instance;
    }

    /**
     * Takes the best-eCPM entry from each placement's valid caches, then the best across those,
     * and reports success only if that winning placement is still ready. Example: interstitial
     * best 3.0 and reward best 5.0 picks reward, and if reward is not ready the result is "best ad
     * not ready" even though interstitial could show.
     */
    public final void checkAllAds() {
        List<AdInfo> validAds = new ArrayList<>();
        // These casts rely on the cache holding these types under these ids; any other type stored
        // there throws ClassCastException.
        WMInterstitialAd mInterstitialAd = (WMInterstitialAd) AdCacheService.getInstance().get(AdPlacements.INTERSTITIAL_PID);
        WMInterstitialAd mInterstitialAd2 = (WMInterstitialAd) AdCacheService.getInstance().get(AdPlacements.FULL_SCREEN_PID);
        WMRewardAd mRewardedAd = (WMRewardAd) AdCacheService.getInstance().get(AdPlacements.REWARD_PID);
        WMNativeAd mNativeAd =(WMNativeAd) AdCacheService.getInstance().get(AdPlacements.NATIVE_PID);
        // check interstitial
        if (mInterstitialAd != null) {
            List<AdInfo> adInfoInterstitialList = mInterstitialAd.checkValidAdCaches();
            if (adInfoInterstitialList != null && adInfoInterstitialList.size() > 0) {
                // One entry per placement, so validAds holds at most four items.
                validAds.add(getMaxEcpm(adInfoInterstitialList));
            }
        }
        if (mInterstitialAd2 != null) {
            List<AdInfo> adInfoInterstitialList = mInterstitialAd2.checkValidAdCaches();
            if (adInfoInterstitialList != null && adInfoInterstitialList.size() > 0) {
                validAds.add(getMaxEcpm(adInfoInterstitialList));
            }
        }

// check wm reward ad
        if (mRewardedAd != null) {
            List<AdInfo> adInfoRewardList = mRewardedAd.checkValidAdCaches();
            if (adInfoRewardList != null && adInfoRewardList.size() > 0) {
                validAds.add(getMaxEcpm(adInfoRewardList));
            }
        }

 // check wm native ad
        if (mNativeAd != null) {
            List<AdInfo> adInfoNativeList = mNativeAd.checkValidAdCaches();
            if (adInfoNativeList != null && adInfoNativeList.size() > 0) {
                validAds.add(getMaxEcpm(adInfoNativeList));
            }
        }

        // Empty when nothing is cached or no cached ad has valid caches.
        if (validAds.size() > 0) {
            AdInfo adInfo= getMaxEcpm(validAds);
            if(adInfo.getPlacementId().equals(AdPlacements.INTERSTITIAL_PID)){
                if(mInterstitialAd!= null && mInterstitialAd.isReady()){  // double check
                    if (listener != null) listener.success();
                    return;
                }
            }
            else if(adInfo.getPlacementId().equals(AdPlacements.FULL_SCREEN_PID)){
                if(mInterstitialAd2!= null && mInterstitialAd2.isReady()){  // double check
                    if (listener != null) listener.success();
                    return;
                }
            }

            else if(adInfo.getPlacementId().equals(AdPlacements.REWARD_PID)){
                if(mRewardedAd!= null && mRewardedAd.isReady()){  // double check
                    if (listener != null) listener.success();
                    return;
                }
            }

            else if(adInfo.getPlacementId().equals(AdPlacements.NATIVE_PID)){
                // Native readiness is judged by a non-empty data list rather than an isReady call.
                if(mNativeAd != null  && mNativeAd.getNativeADDataList().size()>0){
                    if (listener != null) listener.success();
                    return;
                }
            }
            // Reached when the winning placement's ad is not ready or its id matches none of the
            // four placements.
            if (listener != null) listener.error("best ad not ready");
        } else {
            if (listener!= null) listener.error("all load failed");
        }
    }

    /**
     * Resets all cycle state before any load is started, so results from an earlier cycle are not
     * mixed in; skipSplash also skips the default and feed placements.
     */
    public void preload(final Context context, ClassifyListener listener, final boolean skipSplash) {
        Log.e("new androidx component:","preloadad sigmob");
        this.listener = listener;
        loadedCount.set(0);
        totalRequests = 0;
        finished = false;
        // Reset together with the local counters because checkRequestDone also clears this static
        // counter on completion.
        AdPreloader.loadCount = 0;
        if (StringUtils.isNotEmpty(AdPlacements.INTERSTITIAL_PID))
            totalRequests++;
        if (StringUtils.isNotEmpty(AdPlacements.FULL_SCREEN_PID))
            totalRequests++;
        if (StringUtils.isNotEmpty(AdPlacements.REWARD_PID))
            totalRequests++;
        if (StringUtils.isNotEmpty(AdPlacements.NATIVE_PID))
            totalRequests++;
        // With no counted placements, 0 >= 0 holds, so the final check is posted at once while the
        // thread below still loads the uncounted placements.
        if (totalRequests == 0)
            checkRequestDone();
        // The cache lookups and load requests run off the calling thread; counting then continues
        // through callbacks or direct increments.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Splash loads only when the switch returns 1 and splash is not skipped; it passes
                // no callback, so it never counts toward totalRequests.
                if (AdReporter.getInstance().getPreKaiPSwitch() == 1 && StringUtils.isNotEmpty(AdPlacements.SPLASH_PID) && !skipSplash) {
                    if (AdCacheService.getInstance().get(AdPlacements.SPLASH_PID) == null) {
                        AdPreloader.preloadSplash(context, null);
                    } else if (AdCacheService.getInstance().get(AdPlacements.SPLASH_PID) instanceof WMSplashAd) {
                        if (!((WMSplashAd) AdCacheService.getInstance().get(AdPlacements.SPLASH_PID)).isReady()) {
                            AdPreloader.preloadSplash(context, null);
                        }
                    }
                }
                // Same pattern for each counted placement: nothing cached means load with a
                // callback, cached but not ready means reload, and cached and ready counts as done
                // immediately; a cached object of another type is neither loaded nor counted.
                if (StringUtils.isNotEmpty(AdPlacements.INTERSTITIAL_PID)) {
                 if(AdCacheService.getInstance().get(AdPlacements.INTERSTITIAL_PID) ==null){
                     AdPreloader.preloadInterstitial(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_ONE), null, new CountCallback());
                 }
               else if(AdCacheService.getInstance().get(AdPlacements.INTERSTITIAL_PID) instanceof WMInterstitialAd){
                    if(!((WMInterstitialAd)AdCacheService.getInstance().get(AdPlacements.INTERSTITIAL_PID)).isReady()){
                        AdPreloader.preloadInterstitial(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_ONE), null, new CountCallback());

                    }else{
                        loadedCount.incrementAndGet();
                        checkRequestDone();
                    }
                }

                }
                // Default placements load only when the isPreDefaultLuck flag allows and pass a
                // null callback, so they never affect completion.
                if (!skipSplash &&   StringUtils.isNotEmpty(AdPlacements.DEFAULT_INTERSTITIAL_PID) && BasisTask.obBasisBuilder().isPreDefaultLuck()) {

                    AdPreloader.preloadInterstitial(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_SEVEN), null, null);
                }
                if (StringUtils.isNotEmpty(AdPlacements.FULL_SCREEN_PID)) {
                    if(AdCacheService.getInstance().get(AdPlacements.FULL_SCREEN_PID) ==null){
                        AdPreloader.preloadFullScreen(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_TWO), null, new CountCallback());
                    }
                    else if(AdCacheService.getInstance().get(AdPlacements.FULL_SCREEN_PID) instanceof WMInterstitialAd){
                        if(!((WMInterstitialAd)AdCacheService.getInstance().get(AdPlacements.FULL_SCREEN_PID)).isReady()){
                            AdPreloader.preloadFullScreen(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_TWO), null, new CountCallback());

                        }else{
                            loadedCount.incrementAndGet();
                            checkRequestDone();
                        }
                    }

                }
                if (!skipSplash &&  StringUtils.isNotEmpty(AdPlacements.DEFAULT_FULL_SCREEN_PID) && BasisTask.obBasisBuilder().isPreDefaultLuck()) {
                    AdPreloader.preloadFullScreen(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_NINE), null, null);
                }

                // Feed placements are loaded only when splash is not skipped; a cached feed ad is
                // reloaded only when its first data entry is not ready.
                if (!skipSplash) {
                    if (StringUtils.isNotEmpty(AdPlacements.FEED_PID)) {
                        if (AdCacheService.getInstance().get(AdPlacements.FEED_PID) == null) {
                            AdPreloader.preloadNativeFeed(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_THREE));
                        } else if (AdCacheService.getInstance().get(AdPlacements.FEED_PID) instanceof WMNativeAd) {
                            WMNativeAd mNativeAd = (WMNativeAd) AdCacheService.getInstance().get(AdPlacements.FEED_PID);
                            if (mNativeAd != null && mNativeAd.getNativeADDataList()!= null && mNativeAd.getNativeADDataList().size()>0) {
                                if (!mNativeAd.getNativeADDataList().get(0).isReady()) {
                                    AdPreloader.preloadNativeFeed(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_THREE));

                                }
                            }
                        }
                    }
                    if (StringUtils.isNotEmpty(AdPlacements.DEFAULT_FEED_PID) && BasisTask.obBasisBuilder().isPreDefaultLuck()) {
                        AdPreloader.preloadNativeFeed(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_EIGHT));
                    }
                }
                if (StringUtils.isNotEmpty(AdPlacements.NATIVE_PID)) {
                    if (AdCacheService.getInstance().get(AdPlacements.NATIVE_PID) == null) {
                        AdPreloader.preloadSelfRender(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_FIVE), null, new CountCallback());
                    } else if (AdCacheService.getInstance().get(AdPlacements.NATIVE_PID) instanceof WMNativeAd) {
                        WMNativeAd mNativeAd = (WMNativeAd) AdCacheService.getInstance().get(AdPlacements.NATIVE_PID);
                        // A cached native ad whose data list is null or empty counts as done
                        // without a reload, the same as one whose first entry is ready.
                        if (mNativeAd != null && mNativeAd.getNativeADDataList()!=null && mNativeAd.getNativeADDataList().size()>0) {
                            if (!mNativeAd.getNativeADDataList().get(0).isReady()) {
                                AdPreloader.preloadSelfRender(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_FIVE), null, new CountCallback());

                            }else{
                                loadedCount.incrementAndGet();
                                checkRequestDone();
                            }
                        }
                        else{
                            loadedCount.incrementAndGet();
                            checkRequestDone();
                        }
                    }

                }
                // Reward follows the interstitial pattern; its readiness check is the reward ad's
                // own isReady.
                if (StringUtils.isNotEmpty(AdPlacements.REWARD_PID)) {
                    if(AdCacheService.getInstance().get(AdPlacements.REWARD_PID) ==null){
                        AdPreloader.preloadRewardVideo(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_FOUR), null, new CountCallback());
                    }
                    else if(AdCacheService.getInstance().get(AdPlacements.REWARD_PID) instanceof WMRewardAd){
                        if(!((WMRewardAd)AdCacheService.getInstance().get(AdPlacements.REWARD_PID)).isReady()){
                            AdPreloader.preloadRewardVideo(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_FOUR), null, new CountCallback());

                        }else{
                            loadedCount.incrementAndGet();
                            checkRequestDone();
                        }
                    }

                }
                // The log call reads the flag a second time only to print its value.
                if (!skipSplash &&  StringUtils.isNotEmpty(AdPlacements.DEFAULT_REWARD_PID) && BasisTask.obBasisBuilder().isPreDefaultLuck()) {
                    Log.e("new androidx component:","isPreDefaultLuck tobid switch "+  BasisTask.obBasisBuilder().isPreDefaultLuck());
                    AdPreloader.preloadRewardVideo(context, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_SIX), null, null);
                }

            }
        }).start();
    }
    /**
     * Non-static inner class so it can add to this preloader's loadedCount; the loader supplies
     * the count, so one callback may add more than one.
     */
    public class CountCallback implements PreloadListener {
        @Override
        public void onLoadFinished(int count) {
            loadedCount.addAndGet(count);
            checkRequestDone();
        }
    }
    /**
     * Linear scan that replaces the best only on a strictly greater eCPM, so ties keep the earlier
     * entry; example with eCPMs 2, 5, 5 returns the first 5. The list must be non-empty, as get(0)
     * throws otherwise.
     */
    public final AdInfo getMaxEcpm(List<AdInfo> adInfoInterstitialList) {
        AdInfo maxEcpm = adInfoInterstitialList.get(0);
        for(AdInfo adInfo: adInfoInterstitialList){
            if(DecimalUtils.greaterThan(adInfo.geteCPM(), maxEcpm.geteCPM())){
                maxEcpm = adInfo;
            }
        }
        return  maxEcpm;
    }
    /**
     * Synchronized so the background thread and loader callbacks cannot both pass the finished
     * check; reports arriving after finished is set add to loadedCount but trigger nothing until
     * the next preload.
     */
    public final synchronized void checkRequestDone() {
        Log.e("new androidx component:", "request num "+loadedCount + " requestAll ="+ totalRequests);
        // once every configured placement has reported, pick the best cached ad on the UI thread
        if (loadedCount.get() >= totalRequests && listener != null && !finished) {
            finished = true;
            // Clears both counters once the cycle completes so leftover counts do not carry into
            // later reports.
            loadedCount.set(0);
            AdPreloader.loadCount = 0;
            // checkAllAds runs on the UI thread, so listener callbacks arrive there.
            PlateThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkAllAds();
                }
            });
        }
    }
}
