/*
 * Loads splash, interstitial, full-screen and rewarded ads and reports the outcome through a
 * ClassifyListener, calling success() when an ad is ready and error(message) otherwise. loadAd is
 * the entry point: it maps a numeric type to a BasisEntry looked up through AdReporter, then hands
 * off to loadInterstitial, loadSplash or loadReward. Each loader first checks AdReporter's
 * getLuckGGSSource(): when it is 7, readiness is read from objects held in AdCacheService or
 * delegated to the preloaders; otherwise the AnyThink SDK objects are created and loaded directly.
 * Load failures are sent to AdReporter as a pair of reports before the callback fires.
 */
package app.adloader;

import android.content.Context;
import android.util.Log;

import com.androidx.basis.BasisTask;
import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.provider.R;
import com.androidx.provider.callback.ClassifyListener;
import com.androidx.utils.PlateStringUtils;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.splash.WMSplashAd;

import java.util.HashMap;
import java.util.Map;

import cynoria.mediation.core.network.preload.AdPreloader;
import app.ad.preload.SigMixAdPreloader;
import app.ads.preload.WindmillPreloader;
import app.ads.report.AdCacheService;
import app.ads.report.AdReporter;
import app.util.DisplayUtils;
import app.util.ScreenUtils;
import app.util.StringUtils;

/*内部调用广告加载器
 */
public class AdLoader {

    /**
     * Holds the most recent splash object created by loadSplash; each non-cache call replaces it,
     * and the splash listener reads it back through getSplashAd().
     */
    public static ATSplashAd splashAd;

    /**
     * Checks whether a splash ad is ready for the entry's getLuckId() value and reports it on
     * callback, either from the source-7 cache or from a new ATSplashAd; the callback may fire now
     * or later from the SDK listener.
     */
    public static void loadSplash(BasisEntry basisEntry, Context activity, ClassifyListener callback) {


        try {
            // The id is captured once so the listener below uses the same value for its reports
            // even though it runs after this method returns.
            String code = basisEntry.getLuckId();

            // source 7 is served through the WindMill cache
            if (AdReporter.getInstance().getLuckGGSSource() == 7) {
                // In the cache path the cached object is looked up by the same id that the
                // AnyThink path would use as its placement.
                Object cached = AdCacheService.getInstance().get(code);
                if (cached == null) {
                    // Nothing cached yet, so the preloader takes over and is handed the callback
                    // to report the result itself.
                    AdPreloader.preloadSplash(activity,callback);
                }else if (cached instanceof WMSplashAd) {
                    // A cached WindMill splash that is already ready succeeds at once with no new
                    // request.
                    if (((WMSplashAd) cached).isReady()) {
                        Log.e("new androidx component:", "开屏展示");
                        if (callback != null) {
                            callback.success();
                        }
                    } else {
                        // A cached but not-ready splash is requested again through the preloader,
                        // which receives the same callback.
                        AdPreloader.preloadSplash(activity,callback);
                    }
                }
            } else {
                // 10000 is passed as the load timeout in milliseconds, alongside an empty string
                // as the last argument; onAdLoadTimeout below handles the case where that time
                // runs out.
                splashAd = new ATSplashAd(activity, code, new ATSplashAdListener() {
                    @Override
                    public void onAdLoaded(boolean b) {
                        // A true flag is treated the same as onAdLoadTimeout: it goes to the error
                        // callback with the same message.
                        if (b) {
                            if (callback != null) {
                                callback.error("开屏加载超时");
                            }
                        } else if (getSplashAd() != null && getSplashAd().isAdReady()) {
                            if (callback != null) {
                                callback.success();
                            }
                        } else {
                            // Loaded but not ready yields two reports for the same id and
                            // position, first with 0 and an empty detail, then with 2 and the
                            // "isAdReady为false" detail, and then the same text is sent to the
                            // error callback.
                            AdReporter.getInstance().reportAd(
                                    0,
                                    PlateStringUtils.getString(R.string.ymmxqhg),
                                    code,
                                    "",
                                    basisEntry.getPositionName(),
                                    basisEntry.getPositionId());
                            AdReporter.getInstance().reportAd(
                                    2,
                                    PlateStringUtils.getString(R.string.ymmxqhg),
                                    code,
                                    "isAdReady为false",
                                    basisEntry.getPositionName(),
                                    basisEntry.getPositionId());
                            if (callback != null) {
                                callback.error("isAdReady为false");
                            }
                        }
                    }

                    @Override
                    public void onNoAdError(AdError adError) {
                        // A load failure follows the same two-report pattern, except the second
                        // report and the error callback carry adError.getFullErrorInfo().
                        AdReporter.getInstance().reportAd(
                                0,
                                PlateStringUtils.getString(R.string.ymmxqhg),
                                code,
                                "",
                                basisEntry.getPositionName(),
                                basisEntry.getPositionId());
                        AdReporter.getInstance().reportAd(
                                2,
                                PlateStringUtils.getString(R.string.ymmxqhg),
                                code,
                                adError.getFullErrorInfo(),
                                basisEntry.getPositionName(),
                                basisEntry.getPositionId());
                        if (callback != null) {
                            callback.error(adError.getFullErrorInfo());
                        }
                    }

                    // Click, show and dismiss events are accepted but ignored; this loader only
                    // reports whether loading succeeded.
                    @Override
                    public void onAdClick(ATAdInfo aTAdInfo) {

                    }

                    @Override
                    public void onAdShow(ATAdInfo aTAdInfo) {

                    }

                    @Override
                    public void onAdDismiss(ATAdInfo aTAdInfo, ATSplashAdExtraInfo aTSplashAdExtraInfo) {

                    }

                    // Fires with the same message as a true onAdLoaded flag, so a caller cannot
                    // tell the two cases apart from the text.
                    @Override
                    public void onAdLoadTimeout() {
                        if (callback != null) {
                            callback.error("开屏加载超时");
                        }
                    }
                }, 10000, "");

                // A freshly built ATSplashAd can already report ready when the SDK holds an ad for
                // this id, in which case success is reported and loadAd is never called.
                if (splashAd.isAdReady()) {
                    Log.e("new androidx component:", "展示");
                    if (callback != null) {
                        callback.success();
                    }
                }else{
                    Log.e("new androidx component:", "请求");
                    Map<String, Object> map = new HashMap<String, Object>();
                    // The requested size is the screen size plus dpToPx(100) on each side; for
                    // example, if dpToPx(100) returns 300 and the screen width is 1080, key_width
                    // becomes 1380.
                    map.put("key_width", ScreenUtils.getScreenWidth(activity) + DisplayUtils.dpToPx(100.0F));
                    map.put("key_height", ScreenUtils.getFullScreenHeight(activity) + DisplayUtils.dpToPx(100.0F));
                    splashAd.setLocalExtra(map);
                    // The local extras must be set before loadAd so the request uses them; the
                    // result arrives through the listener above.
                    splashAd.loadAd();
                }
            }
        } catch (Exception exception) {
            // Only exceptions thrown while this method runs are caught here; they become an error
            // callback with the exception message appended.
            if (callback != null) {
                callback.error("开屏加载异常 " + exception.getMessage());
            }
        }

    }
    /**
     * Returns the shared splash field, which is null until loadSplash has taken the AnyThink path
     * at least once.
     */
    public static ATSplashAd getSplashAd() {
        return splashAd;
    }


    /**
     * Dispatches by type: 1, 2 and 3 go to loadInterstitial, 4 to loadSplash, 9 to loadReward; any
     * other type leaves basisEntry null and ends in the error callback.
     */
    public static void loadAd(Context activity, int type, ClassifyListener callback){
        BasisEntry basisEntry = null;
        switch (type){
            case 1:
                // For type 1 under source 7, no BasisEntry is looked up; the choice between
                // WindmillPreloader and SigMixAdPreloader depends on isOutLuckPositon(), and the
                // method returns right after.
                if (AdReporter.getInstance().getLuckGGSSource() == 7){
                    if (BasisTask.obBasisBuilder().isOutLuckPositon()){
                        WindmillPreloader.getInstance().preload(activity,callback,true);
                        return;
                    }else {
                        SigMixAdPreloader.getInstance().preload(activity,callback,true);
                        return;
                    }
                }
                // falls through
            case 2:
                // Type 1 reaches here only when the source is not 7, and then it shares type 2's
                // entry; for example, type 1 with source 3 looks up BASIS_ONE and is loaded as an
                // interstitial.
                basisEntry = AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_ONE);
                break;
            case 9:
                basisEntry = AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_FOUR);
                break;
            case 3:
                basisEntry = AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_TWO);
                break;
            case 4:
                basisEntry = AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO);
                break;
        }
        // An entry that exists but has an empty getLuckId() is treated the same as a missing one
        // and falls to the error callback below.
        if (basisEntry != null && !StringUtils.isEmpty(basisEntry.getLuckId())){
            // Type 1 is passed on unchanged, so loadInterstitial can tell it apart from type 2
            // even though both use the same entry.
            switch (type){
                case 1:
                case 2:
                case 3:
                    loadInterstitial(basisEntry,activity,callback,type);
                    break;
                case 4:
                    loadSplash(basisEntry, activity, callback);
                    break;
                case 9:
                    loadReward(basisEntry,activity,callback);
                    break;
            }
            return;
        }
        // Unlike the loaders, this call has no null check on callback.
        callback.error("未找到xBean");
    }

    /**
     * Requests or checks an interstitial for the entry; type selects between interstitial (2) and
     * full-screen (3) preloading in the cache path, while the AnyThink path treats every type
     * alike.
     */
    public static void loadInterstitial(BasisEntry basisEntry, Context activity, ClassifyListener callback,int type) {
        if (AdReporter.getInstance().getLuckGGSSource() == 7) {
            // When called from loadAd, type 1 never reaches this cache branch with source 7
            // because loadAd has already returned for it, so only types 2 and 3 are handled here.
            if (type == 2 || type == 3) {

                // The cache is read again for each check below rather than stored in a local, so
                // each call sees the current cache contents.
                if (AdCacheService.getInstance().get(basisEntry.getLuckId()) ==  null) {
                    switch (type) {
                        case 3:
                            AdPreloader.preloadFullScreen(activity,basisEntry,callback,null);
                            break;
                        case 2:
                            AdPreloader.preloadInterstitial(activity,basisEntry,callback,null);
                            break;
                    }
                } else if(AdCacheService.getInstance().get(basisEntry.getLuckId()) instanceof WMInterstitialAd){


                    // A ready cached WindMill interstitial succeeds immediately; otherwise the
                    // matching preloader is asked to load again and report on the callback.
                    if (((WMInterstitialAd)AdCacheService.getInstance().get(basisEntry.getLuckId())).isReady()) {
                        Log.e("new androidx component:", "tobix插全屏展示");
                        callback.success();
                    } else {
                        switch (type) {
                            case 3:
                                AdPreloader.preloadFullScreen(activity,basisEntry,callback,null);
                                break;
                            case 2:
                                AdPreloader.preloadInterstitial(activity,basisEntry,callback,null);
                                break;
                        }
                    }
                }
            }
        } else {
            // A new ATInterstitial is created on every call; its isAdReady() can already be true
            // when the SDK holds an ad for this placement.
            ATInterstitial interstitialAd = new ATInterstitial(activity, basisEntry.getLuckId());
            if (!interstitialAd.isAdReady()) {
                Log.e("new androidx component:", "请求");

                // The listener must be set before load() so the load result reaches the callback.
                interstitialAd.setAdListener(new ATInterstitialExListener() {
                    @Override
                    public void onInterstitialAdLoaded() {
                        // Readiness is checked again after the load event; a false result is
                        // reported and sent to the error callback as a failure.
                        if (interstitialAd.isAdReady()) {

                            if (callback != null) {
                                callback.success();
                            }
                        } else {
                            AdReporter.getInstance().reportAd(
                                    0,
                                    PlateStringUtils.getString(R.string.ymmxqhg),
                                    basisEntry.getLuckId(),
                                    "",
                                    basisEntry.getPositionName(),
                                    basisEntry.getPositionId());
                            AdReporter.getInstance().reportAd(
                                    2,
                                    PlateStringUtils.getString(R.string.ymmxqhg),
                                    basisEntry.getLuckId(),
                                    "isAdReady为false",
                                    basisEntry.getPositionName(),
                                    basisEntry.getPositionId());
                            if (callback != null) {
                                callback.error("isAdReady为false");
                            }
                        }
                    }

                    @Override
                    public void onInterstitialAdLoadFail(AdError adError) {
                        // Same pair of reports as the splash failure, with the SDK's full error
                        // text as the second detail and as the callback message.
                        AdReporter.getInstance().reportAd(
                                0,
                                PlateStringUtils.getString(R.string.ymmxqhg),
                                basisEntry.getLuckId(),
                                "",
                                basisEntry.getPositionName(),
                                basisEntry.getPositionId());
                        AdReporter.getInstance().reportAd(
                                2,
                                PlateStringUtils.getString(R.string.ymmxqhg),
                                basisEntry.getLuckId(),
                                adError.getFullErrorInfo(),
                                basisEntry.getPositionName(),
                                basisEntry.getPositionId());
                        if (callback != null) {
                            callback.error(adError.getFullErrorInfo());
                        }
                    }

                    // Display, click, video and download events are left empty because this method
                    // only reports load readiness.
                    @Override
                    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onInterstitialAdShow(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onInterstitialAdClose(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onInterstitialAdVideoError(AdError adError) {

                    }

                    @Override
                    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

                    }

                    @Override
                    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo aTNetworkConfirmInfo) {

                    }
                });

                // Starts the request; success or failure arrives later through the listener set
                // above.
                interstitialAd.load();
            } else {
                // The SDK already had a ready ad, so success is reported without a new request and
                // no listener is attached.
                Log.e("new androidx component:", "展示");
                if (callback != null) {
                    callback.success();
                }
            }
        }
    }

    /**
     * Mirrors loadInterstitial for rewarded video: the cache path for source 7, otherwise a direct
     * AnyThink load with the same reporting rules.
     */
    public static void loadReward(BasisEntry basisEntry, Context activity, ClassifyListener callback) {

        if (AdReporter.getInstance().getLuckGGSSource() == 7) {
            // An empty cache slot starts a rewarded preload that reports through the callback.
            if (AdCacheService.getInstance().get(basisEntry.getLuckId()) ==  null) {

                AdPreloader.preloadRewardVideo(activity,basisEntry,callback,null);
            } else if(AdCacheService.getInstance().get(basisEntry.getLuckId()) instanceof WMRewardAd){

                // Only a WMRewardAd counts as a cached rewarded ad; if it is ready, success is
                // reported, and if not, the preload runs again.
                if (((WMRewardAd)AdCacheService.getInstance().get(basisEntry.getLuckId())).isReady()) {
                    Log.e("new androidx component:", "激励展示");
                    if (callback != null) {
                        callback.success();
                    }
                } else {
                    AdPreloader.preloadRewardVideo(activity,basisEntry,callback,null);
                }
            }
        } else {
            // A fresh ATRewardVideoAd is built for the entry's id on each call, as with the
            // interstitial.
            ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(activity, basisEntry.getLuckId());
            if (!rewardVideoAd.isAdReady()) {
                // The listener is registered before load() so the load and failure events reach
                // the callback.
                rewardVideoAd.setAdListener(new ATRewardVideoListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {

                        // A loaded ad that still reports not ready is sent through the two reports
                        // and the error callback rather than treated as success.
                        if (rewardVideoAd.isAdReady()) {
                            if (callback != null) {
                                callback.success();
                            }
                        } else {
                            AdReporter.getInstance().reportAd(
                                    0,
                                    PlateStringUtils.getString(R.string.ymmxqhg),
                                    basisEntry.getLuckId(),
                                    "",
                                    basisEntry.getPositionName(),
                                    basisEntry.getPositionId());
                            AdReporter.getInstance().reportAd(
                                    2,
                                    PlateStringUtils.getString(R.string.ymmxqhg),
                                    basisEntry.getLuckId(),
                                    "isAdReady为false",
                                    basisEntry.getPositionName(),
                                    basisEntry.getPositionId());
                            if (callback != null) {
                                callback.error("isAdReady为false");
                            }
                        }
                    }

                    @Override
                    public void onRewardedVideoAdFailed(AdError adError) {
                        // Failure handling matches the other loaders: two reports, then the full
                        // error text to the callback.
                        AdReporter.getInstance().reportAd(
                                0,
                                PlateStringUtils.getString(R.string.ymmxqhg),
                                basisEntry.getLuckId(),
                                "",
                                basisEntry.getPositionName(),
                                basisEntry.getPositionId());
                        AdReporter.getInstance().reportAd(
                                2,
                                PlateStringUtils.getString(R.string.ymmxqhg),
                                basisEntry.getLuckId(),
                                adError.getFullErrorInfo(),
                                basisEntry.getPositionName(),
                                basisEntry.getPositionId());
                        if (callback != null) {
                            callback.error(adError.getFullErrorInfo());
                        }
                    }

                    // Playback, click, close and reward events are ignored here because only load
                    // readiness is reported.
                    @Override
                    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onReward(ATAdInfo atAdInfo) {

                    }
                });
                // The load result comes back through the listener above.
                rewardVideoAd.load();
            } else {
                // The SDK already holds a ready rewarded ad, so success is reported at once with
                // no listener and no load.
                Log.e("new androidx component:", "展示");
                if (callback != null) {
                    callback.success();
                }
            }
        }
    }
}
