/*
 * Preloads WindMill reward, interstitial, full-screen and native feed ads and stores each in the
 * shared AdCacheService under the entry's luck id, so later code can take a loaded ad from the
 * cache instead of requesting one. Each method first writes null to the cache slot, builds the SDK
 * ad object, attaches a listener, and only then starts loading, so callbacks cannot arrive before
 * the listener exists. Results come back asynchronously in those callbacks, which store either the
 * ad or null and send events through AdReporter. The three full-screen methods cast the context to
 * Activity (any other Context throws ClassCastException) and bump the static loadCount on every
 * finished load before passing it to the PreloadListener; the feed method has neither the counter
 * nor a listener.
 */
package ads.platform.core.windmill.preload;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.androidx.basis.fore.ent.BasisEntry;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.nav.PreloadListener;
import app.ads.report.AdCacheService;
import app.ads.report.AdReporter;
import app.util.DisplayUtils;
import app.ads.sdk.nativead.BiddingListener;

/**
 * 广告预加载工具类
 * 功能：提前加载广告到缓存
 * 包含：激励视频、插屏广告、全屏广告、信息流广告的预加载
 */
public class AdPreloader {

    // 预加载回调计数
    public static int loadCount = 0;

    /**
     * 预加载激励视频广告
     * @param context Activity上下文
     * @param entry 广告配置信息
     * @param listener 预加载完成回调
     */
    public static void preloadRewardVideo(Context context, BasisEntry entry, PreloadListener listener) {
        // 清除缓存项
        AdCacheService.getInstance().put(entry.getLuckId(), null);

        // 创建激励视频广告实例
        WMRewardAd rewardedAd = new WMRewardAd((Activity) context, new WMRewardAdRequest(entry.getLuckId(), null, null));

        // 设置广告加载监听器
        rewardedAd.setRewardedAdListener(new WMRewardAdListener() {
            // Event code 0 is sent on every load outcome, success or error, before the readiness
            // check; code 2 follows only when the load counts as failed, so each outcome sends one
            // or two events.
            @Override
            public void onVideoAdLoadSuccess(String s) {
                // 上报加载事件
                AdReporter.getInstance().reportAd(0, PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), "", entry.getPositionName(), entry.getPositionId());

                // 验证广告是否准备就绪并缓存
                if (rewardedAd != null && rewardedAd.isReady()) {
                    // Only an ad whose isReady() returns true is cached, so anything reading this
                    // slot gets either a showable ad or null, never a half-loaded one.
                    Log.e("sig", "预缓存 w激励成功");
                    AdCacheService.getInstance().put(entry.getLuckId(), rewardedAd);
                } else {
                    Log.e("sig", "预缓存 w激励失败isAdReady为false");
                    AdCacheService.getInstance().put(entry.getLuckId(), null);
                    // A load callback that still reports not ready is treated as a failure and
                    // reported with a fixed reason instead of an SDK message.
                    AdReporter.getInstance().reportAd(2, PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), "isAdReady为false", entry.getPositionName(), entry.getPositionId());
                }

                // 回调通知加载状态
                if (listener != null) {
                    // loadCount is static, never reset in this class and shared by all three
                    // full-screen preloaders, so numbers keep rising across calls: a reward
                    // success followed by an interstitial error hands the listeners 1 and then 2.
                    listener.onLoadFinished(++loadCount);
                }
            }

            // Writing null again overwrites whatever was put into the slot after the request
            // started, so a failed load always leaves this luck id empty.
            @Override
            public void onVideoAdLoadError(WindMillError windMillError, String s) {
                Log.e("sig", "预缓存 w激励失败 " + windMillError.getMessage());
                // 清除缓存项
                AdCacheService.getInstance().put(entry.getLuckId(), null);

                // 上报加载失败事件
                AdReporter.getInstance().reportAd(0, PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), "", entry.getPositionName(), entry.getPositionId());
                // The failure is reported as the same pair used for a not-ready ad, code 0 then
                // code 2, here carrying the SDK error message as the reason.
                AdReporter.getInstance().reportAd(2, PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), windMillError.getMessage(), entry.getPositionName(), entry.getPositionId());

                // 回调通知加载状态
                if (listener != null) {
                    // Errors are counted too, so the listener sees one increment per finished load
                    // and receives completions, not successes.
                    listener.onLoadFinished(++loadCount);
                }
            }

            // 以下为未使用的广告事件空方法（保持接口完整性）
            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {}
            // Playback, click, close and reward callbacks do nothing here; this listener reacts
            // only to load outcomes.
            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {}
            @Override
            public void onVideoAdPlayError(WindMillError windMillError, String s) {}
            @Override
            public void onVideoAdClicked(AdInfo adInfo) {}
            @Override
            public void onVideoAdClosed(AdInfo adInfo) {}
            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {}
        });

        // 若广告未准备好则开始加载
        if (!rewardedAd.isReady()) {
            // Loading starts only when isReady() is false; if it reports true, no load is started,
            // neither load callback fires from this call and the listener is not notified, leaving
            // the slot null from the first put.
            AdCacheService.getInstance().put(entry.getLuckId(), null);
            // The source status listener is attached before loadAd so events from this load's
            // bidding reach it.
            rewardedAd.setAdSourceStatusListener(new BiddingListener());
            // loadAd returns at once; the outcome arrives later in the listener above, which
            // captures rewardedAd and entry.
            rewardedAd.loadAd();
            // The count event is sent when a load is started, not when it finishes, so it counts
            // requests whether or not they succeed.
            AdReporter.getInstance().uploadJhCountEvent(); // 统计加载次数
        }
    }

    /**
     * 预加载插屏广告
     * @param context Activity上下文
     * @param entry 广告配置信息
     * @param listener 预加载完成回调
     */
    public static void preloadInterstitial(Context context, BasisEntry entry, PreloadListener listener) {
        // 初始化缓存
        AdCacheService.getInstance().put(entry.getLuckId(), null);

        // 创建插屏广告实例
        WMInterstitialAd interstitialAd = new WMInterstitialAd((Activity) context, new WMInterstitialAdRequest(entry.getLuckId(), null, null));

        // 设置广告加载监听器
        interstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
            // Same flow as the reward callback: report code 0, cache the ad only if isReady() is
            // true, otherwise store null and report code 2.
            @Override
            public void onInterstitialAdLoadSuccess(String s) {
                // 上报加载事件
                AdReporter.getInstance().reportAd(0, PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), "", entry.getPositionName(), entry.getPositionId());

                // 验证广告是否准备就绪并缓存
                if (interstitialAd != null && interstitialAd.isReady()) {
                    Log.e("sig", "预缓存成功 w插屏");
                    AdCacheService.getInstance().put(entry.getLuckId(), interstitialAd);
                } else {
                    Log.e("sig", "预缓存失败isAdReady为false w插屏");
                    AdCacheService.getInstance().put(entry.getLuckId(), null);
                    AdReporter.getInstance().reportAd(2, PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), "isAdReady为false", entry.getPositionName(), entry.getPositionId());
                }

                // 回调通知加载状态
                if (listener != null) {
                    // Shares the same static loadCount as the reward and full-screen preloaders,
                    // so the number passed here depends on every earlier finished load.
                    listener.onLoadFinished(++loadCount);
                }
            }

            @Override
            public void onInterstitialAdLoadError(WindMillError windMillError, String s) {
                // The error path clears the slot and reports codes 0 and 2, matching the reward
                // error handling.
                Log.e("sig", "预加载 w插屏 失败" + windMillError.getMessage());
                // 清除缓存项
                AdCacheService.getInstance().put(entry.getLuckId(), null);

                // 上报加载失败事件
                AdReporter.getInstance().reportAd(0, PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), "", entry.getPositionName(), entry.getPositionId());
                AdReporter.getInstance().reportAd(2, PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), windMillError.getMessage(), entry.getPositionName(), entry.getPositionId());

                // 回调通知加载状态
                if (listener != null) {
                    listener.onLoadFinished(++loadCount);
                }
            }

            // 以下为未使用的广告事件空方法（保持接口完整性）
            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {}
            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {}
            @Override
            public void onInterstitialAdPlayError(WindMillError windMillError, String s) {}
            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {}
            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {}
        });

        // 若广告未准备好则开始加载
        if (!interstitialAd.isReady()) {
            // As in the reward preloader, a ready instance skips loading entirely and no callback
            // or listener notification follows.
            AdCacheService.getInstance().put(entry.getLuckId(), null);
            interstitialAd.setAdSourceStatusListener(new BiddingListener());
            interstitialAd.loadAd();
            AdReporter.getInstance().uploadJhCountEvent(); // 统计加载次数
        }
    }

    /**
     * 预加载全屏广告（与插屏广告使用相同API）
     * @param context Activity上下文
     * @param entry 广告配置信息
     * @param listener 预加载完成回调
     */
    public static void preloadFullScreen(Context context, BasisEntry entry, PreloadListener listener) {
        // 初始化缓存
        AdCacheService.getInstance().put(entry.getLuckId(), null);

        // 复用插屏广告API创建实例
        WMInterstitialAd interstitialFullScreenAd = new WMInterstitialAd((Activity) context, new WMInterstitialAdRequest(entry.getLuckId(), null, null));

        // 设置广告加载监听器
        interstitialFullScreenAd.setInterstitialAdListener(new WMInterstitialAdListener() {
            // Full-screen uses the same WMInterstitialAd class and cache keying as
            // preloadInterstitial; entries that share a luck id share one slot, and the last
            // callback to write wins.
            @Override
            public void onInterstitialAdLoadSuccess(String s) {
                // 上报加载事件
                AdReporter.getInstance().reportAd(0, PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), "", entry.getPositionName(), entry.getPositionId());

                // 验证广告是否准备就绪并缓存
                if (interstitialFullScreenAd != null && interstitialFullScreenAd.isReady()) {
                    Log.e("sig", "预缓存成功 w全屏");
                    // The cached object is a WMInterstitialAd, so readers of this slot get the
                    // same type as from preloadInterstitial.
                    AdCacheService.getInstance().put(entry.getLuckId(), interstitialFullScreenAd);
                } else {
                    Log.e("sig", "预缓存失败isAdReady为false w全屏");
                    AdCacheService.getInstance().put(entry.getLuckId(), null);
                    AdReporter.getInstance().reportAd(2, PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), "isAdReady为false", entry.getPositionName(), entry.getPositionId());
                }

                // 回调通知加载状态
                if (listener != null) {
                    // This count also feeds the shared static loadCount.
                    listener.onLoadFinished(++loadCount);
                }
            }

            @Override
            public void onInterstitialAdLoadError(WindMillError windMillError, String s) {
                Log.e("sig", "预加载 w全屏失败" + windMillError.getMessage());
                // 清除缓存项
                AdCacheService.getInstance().put(entry.getLuckId(), null);

                // 上报加载失败事件
                AdReporter.getInstance().reportAd(0, PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), "", entry.getPositionName(), entry.getPositionId());
                AdReporter.getInstance().reportAd(2, PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), windMillError.getMessage(), entry.getPositionName(), entry.getPositionId());

                // 回调通知加载状态
                if (listener != null) {
                    listener.onLoadFinished(++loadCount);
                }
            }

            // 以下为未使用的广告事件空方法（保持接口完整性）
            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {}
            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {}
            @Override
            public void onInterstitialAdPlayError(WindMillError windMillError, String s) {}
            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {}
            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {}
        });

        // 若广告未准备好则开始加载
        if (!interstitialFullScreenAd.isReady()) {
            // Loading starts only when the instance is not already ready, exactly as in the other
            // two full-screen preloaders.
            AdCacheService.getInstance().put(entry.getLuckId(), null);
            interstitialFullScreenAd.setAdSourceStatusListener(new BiddingListener());
            interstitialFullScreenAd.loadAd();
            AdReporter.getInstance().uploadJhCountEvent(); // 统计加载次数
        }
    }

    /**
     * 预加载信息流广告
     * @param context 上下文
     * @param entry 广告配置信息
     */
    public static void preloadFeed(Context context, BasisEntry entry) {
        // 初始化缓存
        AdCacheService.getInstance().put(entry.getLuckId(), null);

        // 设置信息流广告参数（宽高等）
        final Map<String, Object> map = new HashMap<>();
        // The width is 80% of the screen width in dp, truncated to int: a 360 dp screen gives 288.
        map.put("ad_key_width", (int) (DisplayUtils.getScreenWidthDp(context) * 0.8));
        map.put("ad_key_height", 0); // 高度自适应

        // 创建信息流广告实例
        final WMNativeAd windNativeAd = new WMNativeAd(context, new WMNativeAdRequest(entry.getLuckId(), null, 3, map));

        // 设置竞价监听器
        windNativeAd.setAdSourceStatusListener(new BiddingListener());

        // 加载广告
        windNativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            // The results are read from windNativeAd.getNativeADDataList() rather than from the
            // callback argument; no listener is notified and loadCount is not touched on any path.
            @Override
            public void onFeedAdLoad(String s) {
                // 上报加载事件
                AdReporter.getInstance().reportAd(0, PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), "", entry.getPositionName(), entry.getPositionId());

                // 获取广告数据列表
                final List<WMNativeAdData> needAdData = windNativeAd.getNativeADDataList();

                // 验证广告数据是否有效
                if (needAdData != null && needAdData.size() > 0) {
                    // Only the first entry of the list is checked; if it is an express ad the
                    // whole WMNativeAd is cached, whatever the other entries are.
                    if (needAdData.get(0).isExpressAd()) { // 判断是否为模板渲染广告
                        Log.e("sig", "预缓存 w信息流成功");
                        AdCacheService.getInstance().put(entry.getLuckId(), windNativeAd);
                    } else {
                        Log.e("sig", "预缓存 w信息流失败 是自渲染");
                        // A non-express first entry leaves the slot null but, unlike the
                        // empty-list case, sends no code 2 event.
                        AdCacheService.getInstance().put(entry.getLuckId(), null);
                    }
                } else {
                    // An empty or null list reports code 2 with a fixed reason and does not write
                    // the cache, which keeps the null stored before loading.
                    AdReporter.getInstance().reportAd(2, PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), "no feed ad", entry.getPositionName(), entry.getPositionId());
                }
            }

            // Unlike the full-screen preloaders, this method has no readiness guard: loadAd and
            // the count upload after it run on every call.
            @Override
            public void onError(WindMillError windMillError, String s) {
                Log.e("sig", "预加载  w信息流失败 " + windMillError.getMessage());
                // 清除缓存项
                AdCacheService.getInstance().put(entry.getLuckId(), null);

                // 上报加载失败事件
                AdReporter.getInstance().reportAd(0, PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), "", entry.getPositionName(), entry.getPositionId());
                // Errors send the same 0 then 2 pair as the other preloaders, with the SDK message
                // as the reason.
                AdReporter.getInstance().reportAd(2, PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), windMillError.getMessage(), entry.getPositionName(), entry.getPositionId());
            }
        });

        // 上报广告加载触发事件
        AdReporter.getInstance().uploadJhCountEvent();
    }
}
