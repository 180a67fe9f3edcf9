/*
 * Preloads WindMill ads before they are shown and keeps each loaded ad object in AdCacheService
 * under its placement id. Each method builds a fresh SDK ad object for one placement, attaches a
 * BiddingListener as the ad source status listener, and starts the load. The SDK callbacks then
 * report the result through AdReporter, store either the ad or null in the cache, and notify the
 * optional ClassifyListener. The four methods that take a PreloadListener also pass it the shared
 * static loadCount, which is incremented on every finished attempt.
 */
package cynoria.mediation.core.network.preload;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.provider.R;
import com.androidx.provider.callback.ClassifyListener;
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
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.nav.PreloadListener;
import app.splash.SplashAdWrapper;
import app.ads.report.AdCacheService;
import app.ads.report.AdPlacements;
import app.ads.report.AdReporter;
import app.ads.sdk.nativead.BiddingListener;
import app.util.DisplayUtils;
import app.util.ScreenUtils;

/**
 * Holds only static methods and one static counter; each ad object is a local variable, and it
 * leaves these methods through AdCacheService and, for splash, through SplashAdWrapper.
 */
public class AdPreloader {
    // Number of finished preload attempts, handed to the preload listener
    public static int loadCount = 0;

    /**
     * Loads a native ad for self-rendering and counts it a success only when the first returned
     * item is not an express ad. An express first item, an empty list or an SDK error leaves null
     * in the cache and calls classifyListener.error. Both listeners may be null.
     */
    public static void preloadSelfRender(Context context,
                                   BasisEntry basisEntry,
                                   ClassifyListener classifyListener, PreloadListener preloadListener) {
        // Stores null under the id before loading, so the slot holds no ad from an earlier preload
        // while this load runs.
        AdCacheService.getInstance().put(basisEntry.getLuckId(), null);
        Map<String, Object> adOptions = new HashMap<>();
        // The requested width is 80 percent of the screen width in dp, truncated to int: a
        // 360dp-wide screen gives 288.
        adOptions.put("ad_key_width", (int) (DisplayUtils.getScreenWidthDp(context) * 0.8));
        adOptions.put("ad_key_height", 0);
        final WMNativeAd windSelfRenderAd = new WMNativeAd(context, new WMNativeAdRequest(basisEntry.getLuckId(), null, 3, adOptions));


        // The listener is attached before loadAd, so it is in place for this load.
        windSelfRenderAd.setAdSourceStatusListener(new BiddingListener());

        // onError and onFeedAdLoad are the two result callbacks, and every path through either one
        // ends by calling preloadListener.
        windSelfRenderAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onError(WindMillError error, String s) {
                Log.e("sig","预加载  自渲染信息流失败"+error.getMessage());
                AdCacheService.getInstance().put(basisEntry.getLuckId(), null);
                // An error is reported twice: first with code 0 and an empty message, which is the
                // same call the success path makes, then with code 2 and the SDK error message.
                AdReporter.getInstance().reportAd(0,
                        PlateStringUtils.getString(R.string.eftvvvo), basisEntry.getLuckId(),
                        "",
                        basisEntry.getPositionName(),
                        basisEntry.getPositionId());
                AdReporter.getInstance().reportAd(2,
                        PlateStringUtils.getString(R.string.eftvvvo), basisEntry.getLuckId(),
                        error.getMessage(),
                        basisEntry.getPositionName(),
                        basisEntry.getPositionId());
                // The order is fixed: the classify listener is told first, then the preload
                // listener gets the incremented count.
                if (classifyListener != null) {
                    classifyListener.error(error.getMessage());
                }
                if (preloadListener != null) {
                    preloadListener.onLoadFinished(++loadCount);
                }
            }

            @Override
            public void onFeedAdLoad(String s) {
                AdReporter.getInstance().reportAd(0,
                        PlateStringUtils.getString(R.string.eftvvvo), basisEntry.getLuckId(),
                        "",
                        basisEntry.getPositionName(),
                        basisEntry.getPositionId());
                // The list is read back from the ad object after the callback, and only its first
                // element decides the result.
                List<WMNativeAdData> ads = windSelfRenderAd.getNativeADDataList();
                if (ads != null && ads.size() > 0) {
                    // A non-express first item is the case this method accepts; an express item is
                    // turned away with the message "express ad", the reverse of preloadNativeFeed.
                    if (!ads.get(0).isExpressAd()) {
                        Log.e("sig","预缓存 自渲染信息流成功");
                        AdCacheService.getInstance().put(basisEntry.getLuckId(), windSelfRenderAd);
                        if (classifyListener != null) {
                            classifyListener.success();
                        }
                    } else {
                        Log.e("sig","预缓存 自渲染信息流失败 是原生");
                        AdCacheService.getInstance().put(basisEntry.getLuckId(), null);
                        if (classifyListener != null) {
                            classifyListener.error("express ad");
                        }
                    }
                } else {
                    // With a null or empty list, the cache keeps the null stored before the load,
                    // and code 2 is reported with "no feed ad".
                    AdReporter.getInstance().reportAd(2,
                            PlateStringUtils.getString(R.string.eftvvvo), basisEntry.getLuckId(),
                            "no feed ad",
                            basisEntry.getPositionName(),
                            basisEntry.getPositionId());
                    if (classifyListener != null) {
                        classifyListener.error("no feed ad");
                    }
                }
                // Runs after every branch above, so an express or empty result still advances
                // loadCount.
                if (preloadListener != null) {
                    preloadListener.onLoadFinished(++loadCount);
                }
            }
        });
        // Called as soon as loadAd returns, without waiting for a callback, so it runs once per
        // call whatever the result.
        AdReporter.getInstance().uploadJhCountEvent();
    }

    /**
     * Preloads an interstitial. The context is cast straight to Activity, so any other Context
     * throws ClassCastException. The listener is set before the load starts; the play, click and
     * close callbacks do nothing here.
     */
    public static void preloadInterstitial(Context context,
                                              BasisEntry basisEntry, ClassifyListener classifyListener, PreloadListener preloadListener) {
        AdCacheService.getInstance().put(basisEntry.getLuckId(), null);
        final WMInterstitialAd interstitialAd = new WMInterstitialAd((Activity) context, new WMInterstitialAdRequest(basisEntry.getLuckId(), null, null));
        interstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                AdReporter.getInstance().reportAd(0,
                        PlateStringUtils.getString(R.string.eftvvvo), basisEntry.getLuckId(),
                        "",
                        basisEntry.getPositionName(),
                        basisEntry.getPositionId());
                // A load success is cached only if isReady also returns true at that moment.
                // Otherwise it is handled like a failure: null is stored, code 2 is reported and
                // classifyListener.error is called.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    Log.e("sig","预缓存成功 插屏");
                    AdCacheService.getInstance().put(basisEntry.getLuckId(), interstitialAd);
                    if (classifyListener != null) {
                        classifyListener.success();
                    }
                } else {
                    Log.e("sig","预缓存失败isAdReady为false 插屏");
                    AdCacheService.getInstance().put(basisEntry.getLuckId(), null);
                    AdReporter.getInstance().reportAd(2,
                            PlateStringUtils.getString(R.string.eftvvvo), basisEntry.getLuckId(),
                            "isAdReady为false",
                            basisEntry.getPositionName(),
                            basisEntry.getPositionId());
                    if (classifyListener != null) {
                        classifyListener.error("windInterstitialAd isAdReady为false");
                    }
                }
                // Both the ready and the not-ready branches reach this point, so loadCount
                // advances after every success callback.
                if (preloadListener != null) {
                    preloadListener.onLoadFinished(++loadCount);
                }
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {

            }

            // Follows the native error path: null is stored, code 0 is reported with an empty
            // message, then code 2 with the SDK message, and then both listeners are told.
            @Override
            public void onInterstitialAdLoadError(WindMillError error, String placementId) {
                Log.e("sig","预加载 插屏 失败" + error.getMessage());
                AdCacheService.getInstance().put(basisEntry.getLuckId(), null);
                AdReporter.getInstance().reportAd(0,
                        PlateStringUtils.getString(R.string.eftvvvo), basisEntry.getLuckId(),
                        "",
                        basisEntry.getPositionName(),
                        basisEntry.getPositionId());
                AdReporter.getInstance().reportAd(2,
                        PlateStringUtils.getString(R.string.eftvvvo), basisEntry.getLuckId(),
                        error.getMessage(),
                        basisEntry.getPositionName(),
                        basisEntry.getPositionId());
                if (classifyListener != null) {
                    classifyListener.error(error.getMessage());
                }
                if (preloadListener != null) {
                    preloadListener.onLoadFinished(++loadCount);
                }
            }

            @Override
            public void onInterstitialAdPlayError(WindMillError error, String placementId) {

            }
        });
        // The bidding listener, the load and the count upload run only when the fresh object is
        // not ready yet. If it already is, nothing is loaded, the cache keeps the null stored at
        // the start, and this method calls no listener.
        if (!interstitialAd.isReady()) {
            AdCacheService.getInstance().put(basisEntry.getLuckId(), null);
            interstitialAd.setAdSourceStatusListener(new BiddingListener());
            interstitialAd.loadAd();
            AdReporter.getInstance().uploadJhCountEvent();
        }
    }

    /**
     * Preloads a rewarded video with the same steps as preloadInterstitial: the cache slot is
     * cleared, the context is cast to Activity, the listener is attached, and the load is guarded.
     * The play, click, close and reward callbacks do nothing here.
     */
    public static void preloadRewardVideo(Context context,
                                                BasisEntry basisEntry, ClassifyListener classifyListener, PreloadListener preloadListener) {
        AdCacheService.getInstance().put(basisEntry.getLuckId(), null);
        final WMRewardAd rewardVideoAd = new WMRewardAd((Activity) context, new WMRewardAdRequest(basisEntry.getLuckId(), null, null));
        rewardVideoAd.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                AdReporter.getInstance().reportAd(0,
                        PlateStringUtils.getString(R.string.eftvvvo), basisEntry.getLuckId(),
                        "",
                        basisEntry.getPositionName(),
                        basisEntry.getPositionId());
                // As with interstitials, a loaded ad is cached only when isReady confirms it. A
                // success callback with isReady false reports code 2 and calls
                // classifyListener.error.
                if (rewardVideoAd != null && rewardVideoAd.isReady()) {
                    Log.e("sig","预缓存 激励成功");
                    AdCacheService.getInstance().put(basisEntry.getLuckId(), rewardVideoAd);
                    if (classifyListener != null) {
                        classifyListener.success();
                    }
                } else {
                    Log.e("sig","预缓存 激励失败isAdReady为false");
                    AdCacheService.getInstance().put(basisEntry.getLuckId(), null);
                    AdReporter.getInstance().reportAd(2,
                            PlateStringUtils.getString(R.string.eftvvvo), basisEntry.getLuckId(),
                            "isAdReady为false",
                            basisEntry.getPositionName(),
                            basisEntry.getPositionId());
                    if (classifyListener != null) {
                        classifyListener.error("windRewardedVideoAd isAdReady为false");
                    }
                }
                if (preloadListener != null) {
                    preloadListener.onLoadFinished(++loadCount);
                }

            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {

            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {

            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {

            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {


            }

            // Error path: null is stored, codes 0 and 2 are reported, and then the classify
            // listener and the preload listener are told, in that order.
            @Override
            public void onVideoAdLoadError(WindMillError error, String placementId) {
                Log.e("sig","预缓存 激励失败 " + error.getMessage());
                AdCacheService.getInstance().put(basisEntry.getLuckId(), null);
                AdReporter.getInstance().reportAd(0,
                        PlateStringUtils.getString(R.string.eftvvvo), basisEntry.getLuckId(),
                        "",
                        basisEntry.getPositionName(),
                        basisEntry.getPositionId());
                AdReporter.getInstance().reportAd(2,
                        PlateStringUtils.getString(R.string.eftvvvo), basisEntry.getLuckId(),
                        error.getMessage(),
                        basisEntry.getPositionName(),
                        basisEntry.getPositionId());
                if (classifyListener != null) {
                    classifyListener.error(error.getMessage());
                }
                if (preloadListener != null) {
                    preloadListener.onLoadFinished(++loadCount);
                }

            }

            @Override
            public void onVideoAdPlayError(WindMillError error, String placementId) {

            }
        });
        // Same guard as for the interstitial: if the object is already ready, nothing is loaded
        // and this method calls no listener.
        if (!rewardVideoAd.isReady()) {
            AdCacheService.getInstance().put(basisEntry.getLuckId(), null);
            rewardVideoAd.setAdSourceStatusListener(new BiddingListener());
            rewardVideoAd.loadAd();
            AdReporter.getInstance().uploadJhCountEvent();
        }

    }

    /**
     * Preloads the splash ad for the fixed placement AdPlacements.SPLASH_PID instead of a
     * BasisEntry id. The result is handled through SplashAdWrapper, which is passed to the
     * WMSplashAd constructor and then bound to the ad and to classifyListener. This method never
     * touches loadCount and takes no PreloadListener.
     */
    public static void preloadSplash(Context context, ClassifyListener classifyListener) {
        Map<String, Object> adOptions = new HashMap<>();
        // Each side is the screen size plus 100dp in pixels: on a display where 100dp is 300px, a
        // 1080 by 2400 screen requests 1380 by 2700.
        adOptions.put("ad_key_width", ScreenUtils.getScreenWidth(context) + DisplayUtils.dpToPx(100f));
        adOptions.put("ad_key_height", ScreenUtils.getFullScreenHeight(context) + DisplayUtils.dpToPx(100f));

        WMSplashAdRequest splashAdRequest = new WMSplashAdRequest(AdPlacements.SPLASH_PID, null, adOptions);
        SplashAdWrapper adWrapper = new SplashAdWrapper();
        WMSplashAd splashAd = new WMSplashAd((Activity) context, splashAdRequest, adWrapper);
        // The wrapper is bound to this ad and to classifyListener before loadAdOnly is called.
        adWrapper.bindAd(context, splashAd, null, null, null, false, classifyListener);
        // The ad is put in the cache first and replaced with null just below when it is not ready,
        // so the slot keeps this object only when isReady is already true.
        AdCacheService.getInstance().put(AdPlacements.SPLASH_PID, splashAd);

        if (!splashAd.isReady()) {
            AdCacheService.getInstance().put(AdPlacements.SPLASH_PID, null);
            splashAd.setAdSourceStatusListener(new BiddingListener());
            splashAd.loadAdOnly();
            AdReporter.getInstance().uploadJhCountEvent();
        }
    }

    /**
     * Preloads a full-screen ad with the same WMInterstitialAd type and placement-id flow as
     * preloadInterstitial. Only the log text differs, so both produce the same cache entries and
     * listener calls.
     */
    public static void preloadFullScreen(Context context,
                            BasisEntry basisEntry, ClassifyListener classifyListener, PreloadListener  preloadListener) {

        AdCacheService.getInstance().put(basisEntry.getLuckId(), null);
        final WMInterstitialAd interstitialAd = new WMInterstitialAd((Activity) context, new WMInterstitialAdRequest(basisEntry.getLuckId(), null, null));

        interstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                AdReporter.getInstance().reportAd(0,
                        PlateStringUtils.getString(R.string.eftvvvo), basisEntry.getLuckId(),
                        "",
                        basisEntry.getPositionName(),
                        basisEntry.getPositionId());
                if (interstitialAd != null && interstitialAd.isReady()) {
                    Log.e("sig","预缓存成功 全屏");
                    AdCacheService.getInstance().put(basisEntry.getLuckId(), interstitialAd);
                    if (classifyListener != null) {
                        classifyListener.success();
                    }
                } else {
                    Log.e("sig","预缓存失败isAdReady为false 全屏");
                    AdCacheService.getInstance().put(basisEntry.getLuckId(), null);
                    AdReporter.getInstance().reportAd(2,
                            PlateStringUtils.getString(R.string.eftvvvo), basisEntry.getLuckId(),
                            "isAdReady为false",
                            basisEntry.getPositionName(),
                            basisEntry.getPositionId());
                    if (classifyListener != null) {
                        classifyListener.error("windInterstitialAd isAdReady为false");
                    }
                }
                if (preloadListener != null) {
                    preloadListener.onLoadFinished(++loadCount);
                }

            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdLoadError(WindMillError error, String placementId) {
                Log.e("sig","预加载 全屏失败" + error.getMessage());
                AdCacheService.getInstance().put(basisEntry.getLuckId(), null);
                AdReporter.getInstance().reportAd(0,
                        PlateStringUtils.getString(R.string.eftvvvo), basisEntry.getLuckId(),
                        "",
                        basisEntry.getPositionName(),
                        basisEntry.getPositionId());
                AdReporter.getInstance().reportAd(2,
                        PlateStringUtils.getString(R.string.eftvvvo), basisEntry.getLuckId(),
                        error.getMessage(),
                        basisEntry.getPositionName(),
                        basisEntry.getPositionId());
                if (classifyListener != null) {
                    classifyListener.error(error.getMessage());
                }
                if (preloadListener != null) {
                    preloadListener.onLoadFinished(++loadCount);
                }
            }

            @Override
            public void onInterstitialAdPlayError(WindMillError error, String placementId) {

            }
        });

        // Same ready guard: the bidding listener, the load and the count upload run only for an
        // object that is not ready yet.
        if (!interstitialAd.isReady()) {
            AdCacheService.getInstance().put(basisEntry.getLuckId(), null);
            interstitialAd.setAdSourceStatusListener(new BiddingListener());
            interstitialAd.loadAd();
            AdReporter.getInstance().uploadJhCountEvent();
        }
    }
    /**
     * Loads a native ad for express rendering and caches it only when the first item is an express
     * ad, the reverse of preloadSelfRender. Takes no listeners, so the result shows up only in the
     * cache and in AdReporter, and loadCount is not touched.
     */
    public static void preloadNativeFeed(Context context,
                                              BasisEntry basisEntry) {
        AdCacheService.getInstance().put(basisEntry.getLuckId(), null);
        // The width and height options are the same as in preloadSelfRender: 80 percent of the
        // screen width in dp and a height of 0.
        Map<String, Object> adOptions = new HashMap<>();
        adOptions.put("ad_key_width", (int) (DisplayUtils.getScreenWidthDp(context) * 0.8));
        adOptions.put("ad_key_height", 0);

        final WMNativeAd windFeedAd = new WMNativeAd(context, new WMNativeAdRequest(basisEntry.getLuckId(), null, 3, adOptions));

        // Attached before loadAd, and unconditionally, as in preloadSelfRender.
        windFeedAd.setAdSourceStatusListener(new BiddingListener());

        windFeedAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            // Stores null and reports code 0, then code 2 with the SDK message; no listener is
            // told.
            @Override
            public void onError(final WindMillError error, String s) {
                Log.e("sig","预加载  信息流失败 " + error.getMessage());
                AdCacheService.getInstance().put(basisEntry.getLuckId(), null);
                AdReporter.getInstance().reportAd(0,
                        PlateStringUtils.getString(R.string.eftvvvo), basisEntry.getLuckId(),
                        "",
                        basisEntry.getPositionName(),
                        basisEntry.getPositionId());
                AdReporter.getInstance().reportAd(2,
                        PlateStringUtils.getString(R.string.eftvvvo), basisEntry.getLuckId(),
                        error.getMessage(),
                        basisEntry.getPositionName(),
                        basisEntry.getPositionId());
            }

            // Code 0 is reported before the list is checked, so it is sent even when the result is
            // then rejected.
            @Override
            public void onFeedAdLoad(String s) {
                AdReporter.getInstance().reportAd(0,
                        PlateStringUtils.getString(R.string.eftvvvo), basisEntry.getLuckId(),
                        "",
                        basisEntry.getPositionName(),
                        basisEntry.getPositionId());
                List<WMNativeAdData> ads = windFeedAd.getNativeADDataList();
                if (ads != null && ads.size() > 0) {
                    // An express first item is cached. A self-render first item stores null
                    // without a code 2 report, while an empty list reports code 2 and leaves in
                    // place the null stored at the start.
                    if (ads.get(0).isExpressAd()) {
                        Log.e("sig","预缓存 信息流成功");
                        AdCacheService.getInstance().put(basisEntry.getLuckId(), windFeedAd);
                    } else {
                        Log.e("sig","预缓存 信息流失败 是自渲染");
                        AdCacheService.getInstance().put(basisEntry.getLuckId(), null);
                    }
                } else {
                    AdReporter.getInstance().reportAd(2,
                            PlateStringUtils.getString(R.string.eftvvvo), basisEntry.getLuckId(),
                            "no feed ad",
                            basisEntry.getPositionName(),
                            basisEntry.getPositionId());

                }
            }
        });
        // Runs once per call right after the load is started, as in preloadSelfRender.
        AdReporter.getInstance().uploadJhCountEvent();


    }
}
