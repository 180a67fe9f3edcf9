/*
 * Loads and displays a WindMill native feed ad inside the loader's container. show() sizes the ad,
 * then takes a preloaded WMNativeAd cached under the entry's id and clears that cache slot; if
 * there is none, or its first ad is not ready, it falls back to loadAd(), which requests a fresh
 * ad. Both paths put the first ready WMNativeAdData in nativeAdData and call showAd(). showAd()
 * binds the listeners, then either renders a template (express) ad, which is attached in
 * onADRenderSuccess, or connects a self-render ad to a new WMNativeAdContainer. Exposure reports
 * the show and price and may preload the next ad, while load and show errors go through callback
 * and end in destroy().
 */
package app.ads.sdk.nativead;

import android.util.Log;
import android.view.View;

import com.androidx.basis.BasisTask;
import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdContainer;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRequest;

import java.util.HashMap;
import java.util.Map;

import app.splash.BaseAdLoader;
import cynoria.mediation.core.network.preload.AdPreloader;
import app.ads.sdk.nativead.render.AdViewConfig;
import app.ads.report.AdCacheService;
import app.ads.report.AdReporter;
import app.util.DecimalUtils;
import app.util.DisplayUtils;

/**
 * 信息流
 */
public class NativeFeedAdLoader extends BaseAdLoader {
    /**
     * Log tag shared by every message in this loader, including the anonymous listeners.
     */
    public String TAG = "SigNative";

    /**
     * The ad currently being shown, set by show() or by loadAd()'s success callback and cleared by
     * destroy(); showAd() and bindAdListeners() read it, so it must be set before they run.
     */
    public WMNativeAdData nativeAdData;

    /**
     * Ad size in dp, recomputed by computeSize() on each show() and passed to the request options
     * in loadAd().
     */
    public int adWidth, adHeight;

    /**
     * 计算广告宽高
     */
    public final void computeSize() {
        // Position 0 uses the full screen width minus 20, and any other position uses 80% of it,
        // truncated; for a 360 dp screen that gives 340 or 288.
        adWidth = position == 0 ? DisplayUtils.getScreenWidthDp(activity) - 20 : (int) (DisplayUtils.getScreenWidthDp(activity) * 0.8);
        // The height is always sent as 0; no height is derived here.
        adHeight = 0;
    }

    /**
     * 1.将已加载好广告的展示出来,若还未加载好，则重新加载
     * 2.若由于被预加载广，被立刻删除了，则重新加载
     */
    @Override
    public void show() {
        try {
            // The request is announced before any cache lookup, so it is reported once per show()
            // whichever path follows.
            if (callback != null)
                callback.onRequest(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId());
            // Pending records are flushed on each show, before the ad source is chosen.
            AdReporter.getInstance().reportRecords();

            // Size must be set before loadAd(), which copies adWidth and adHeight into the request
            // options.
            computeSize();

            //1.缓存中是否有广告
            if (AdCacheService.getInstance().get(entry.getLuckId()) != null && AdCacheService.getInstance().get(entry.getLuckId()) instanceof WMNativeAd) {
                // The cache stores objects of any type, so only a WMNativeAd passes the instanceof
                // check above; anything else goes to the reload branch.
                WMNativeAd wMNativeAd = (WMNativeAd) AdCacheService.getInstance().get(entry.getLuckId());
                Log.e(TAG, "预缓存 to show");

                //2.移除缓存中已有的广告
                AdCacheService.getInstance().put(entry.getLuckId(), null);

                //3.show出预加载广告
                if (wMNativeAd != null && wMNativeAd.getNativeADDataList() != null && wMNativeAd.getNativeADDataList().size() > 0) {
                    // Only the first ad in the list is used, even if the cached result holds
                    // several.
                    nativeAdData = wMNativeAd.getNativeADDataList().get(0);

                    // A cached ad can go stale while it waits, so isReady() is checked again
                    // before it is shown.
                    if (nativeAdData != null && nativeAdData.isReady())
                        showAd();
                    else {
                        //4.不可用，则重新加载下一条广告
                        Log.e(TAG, "isReady为false -> 重新加载");
                        // The cache slot was already emptied above, so a fresh request is made
                        // instead of retrying the stale ad.
                        loadAd();
                    }
                } else {
                    //5.该数据有误，则重新加载下一条广告
                    Log.e(TAG, "wMNativeAd为null -> 重新加载");
                    loadAd();
                }
            } else {
                //6.该缓存中没有可使用广告，重新加载下一条广告
                Log.e(TAG, "广告object为null -> 重新加载");
                // The usual path when nothing was preloaded for this id.
                loadAd();
            }
        } catch (Exception e) {
            // Any exception in the selection logic is reported as an error for this id, and the
            // loader is then torn down.
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), e.getMessage());
            }
            destroy();
        }
    }

    /**
     * 显示广告
     */
    public final void showAd() {
        try {
            //判断nativeAdData，获取相关数据，显示对应的广告
            Log.d(TAG, "onFeedAdLoad: " + nativeAdData.isExpressAd());
            // Listeners are bound before render() or connectAdToView(), so that render, exposure
            // and click events raised during display are not missed.
            bindAdListeners(nativeAdData);
            // A template ad is drawn by the SDK and only reaches the container later, through
            // onADRenderSuccess; a self-render ad is attached right away below.
            if (nativeAdData.isExpressAd()) {
                //模板渲染的广告，渲染成功后在回调中添加view
                nativeAdData.render();
            } else {
                //自渲染广告，需要自己添加view
                WMNativeAdContainer wmNativeAdContainer = new WMNativeAdContainer(activity);
                // requestType picks the layout that AdViewConfig uses to fill the self-render
                // container.
                AdViewConfig adRender = new AdViewConfig(requestType);
                nativeAdData.connectAdToView(activity, wmNativeAdContainer, adRender);
                // With no container the ad is connected but never placed on screen; otherwise any
                // previous content is replaced.
                if (container != null) {
                    container.removeAllViews();
                    container.addView(wmNativeAdContainer);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), e.getMessage());
            }
            destroy();
        }
    }

    /**
     * 重新加载
     */
    public final void loadAd() {
        // Clears the cache slot first, so a later show() cannot pick up an old preloaded ad for
        // this id while the new request is in flight.
        AdCacheService.getInstance().put(entry.getLuckId(), null);

        //placement id
        final String placementId = entry.getLuckId();
        // Carries the width and height from computeSize() into the request.
        Map<String, Object> options = new HashMap<>();
        options.put("ad_key_width", adWidth);
        options.put("ad_key_height", adHeight);
        WMNativeAdRequest request = new WMNativeAdRequest(placementId, null, 3, options);

        WMNativeAd nativeAd = new WMNativeAd(activity, request);
        // Receives the ad-source status events for this request.
        nativeAd.setAdSourceStatusListener(new BiddingListener());

        // Loading is asynchronous, so the callbacks below run after loadAd() has returned.
        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onError(WindMillError windMillError, String s) {
                Log.d(TAG, "onError:" + windMillError.getMessage());
                if (callback != null)
                    callback.onError(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), windMillError.getMessage());
                // A failed load ends the loader after the error has been reported.
                destroy();
            }

            @Override
            public void onFeedAdLoad(String s) {
                //请求成功的回调
                if (nativeAd != null && nativeAd.getNativeADDataList() != null && nativeAd.getNativeADDataList().size() > 0) {
                    // As in show(), only the first returned ad is considered.
                    nativeAdData = nativeAd.getNativeADDataList().get(0);

                    if (nativeAdData != null && nativeAdData.isReady()) {
                        showAd();
                        return;
                    }
                }
                // Reached when the list is empty or its first ad is not ready; both cases are
                // reported under the same message.
                if (callback != null)
                    callback.onError(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), "no ready feed ad");
                destroy();
            }
        });

        //埋点统计
        AdReporter.getInstance().uploadJhCountEvent();
    }

    /**
     * 添加广告交互回调
     */
    public final void bindAdListeners(WMNativeAdData nativeAdData) {
        //设置广告交互监听
        nativeAdData.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            // A display error is reported and the ad is released; no retry is made.
            @Override
            public void onADError(AdInfo adInfo, WindMillError error) {
                Log.d(TAG, "----------onADError----------:" + error.getMessage());

                if (callback != null)
                    callback.onError(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), error.getMessage());
                destroy();
            }

            @Override
            public void onADExposed(AdInfo adInfo) {
                Log.d(TAG, "----------onADExposed----------");
                // The eCPM is divided by 100 (1250 becomes 12.5), and the same value goes to both
                // onShow and reportPrice.
                if (callback != null)
                    callback.onShow(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), adInfo.getNetworkPlacementId(), adInfo.getNetworkName(), DecimalUtils.divide2(adInfo.geteCPM(), "100", 1), String.valueOf(adInfo.getNetworkId()), null);
                AdReporter.getInstance().reportPrice(3, DecimalUtils.divide2(adInfo.geteCPM(), "100", 1));

                //预加载
                if (BasisTask.obBasisBuilder().isNeedPreload() && enabled) {
                    // The preload type follows the kind just shown, so a template ad preloads a
                    // template ad and a self-render ad preloads a self-render ad.
                    if (nativeAdData.isExpressAd()) {
                        //3.1、模板预加载
                        Log.e(TAG, "预加载  原生信息流start");
                        AdPreloader.preloadNativeFeed(activity, entry);
                    } else {
                        //3.2、自渲染预加载
                        Log.e(TAG, "预加载  自渲染信息流start");
                        AdPreloader.preloadSelfRender(activity, entry, null, null);
                    }
                }
            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                Log.d(TAG, "----------onADClicked----------");
                if (callback != null)
                    callback.onClick(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId());
            }

            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float v, float v1) {
                Log.d(TAG, "----------onADRenderSuccess----------");
                // Template ads become visible only here, replacing whatever the container held.
                if (container != null) {
                    container.removeAllViews();
                    container.addView(view);
                }
            }
        });

        //视频回调
        if (nativeAdData.getAdPatternType() == 4) {
            // These media callbacks only log; no playback state is kept or reported.
            nativeAdData.setMediaListener(new WMNativeAdData.NativeADMediaListener() {

                @Override
                public void onVideoLoad() {
                    Log.d(TAG, "----------onVideoLoad----------");
                }

                @Override
                public void onVideoError(WindMillError error) {
                    Log.d(TAG, "----------onVideoError----------" + error.getMessage());
                }

                @Override
                public void onVideoStart() {
                    Log.d(TAG, "----------onVideoStart----------");
                }

                @Override
                public void onVideoPause() {
                    Log.d(TAG, "----------onVideoPause----------");
                }

                @Override
                public void onVideoResume() {
                    Log.d(TAG, "----------onVideoResume----------");
                }

                @Override
                public void onVideoCompleted() {
                    Log.d(TAG, "----------onVideoCompleted----------");
                }
            });
        }

        //下载事件监听
        if (nativeAdData.getInteractionType() == 1) {
            // These download callbacks only log; download progress is not passed to callback.
            nativeAdData.setDownloadListener(new WMNativeAdData.AppDownloadListener() {
                @Override
                public void onIdle() {
                    Log.d(TAG, "----------onIdle----------");
                }

                @Override
                public void onDownloadActive(long total, long current, String fileName, String appName) {
                    Log.d(TAG, "----------onDownloadActive----------");
                }

                @Override
                public void onDownloadPaused(long total, long current, String fileName, String appName) {
                    Log.d(TAG, "----------onDownloadPaused----------");
                }

                @Override
                public void onDownloadFailed(long total, long current, String fileName, String appName) {
                    Log.d(TAG, "----------onDownloadFailed----------");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    Log.d(TAG, "----------onDownloadFinished----------");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Log.d(TAG, "----------onInstalled----------");
                }
            });
        }

        //设置 dislike点击回调
        nativeAdData.setDislikeInteractionCallback(activity, new WMNativeAdData.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                Log.d(TAG, "----------onShow----------");
            }

            @Override
            public void onSelected(int postion, String msg, boolean enforce) {
                Log.d(TAG, "----------onSelected----------");
                // Choosing a dislike reason only empties the container; nativeAdData is not
                // destroyed here.
                if (container != null) container.removeAllViews();
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "----------onCancel----------");
            }
        });
    }

    @Override
    public void destroy() {
        // The field is nulled after destroy, so a second destroy() call, for example one error
        // after another, skips the ad data.
        if (nativeAdData != null) {
            nativeAdData.destroy();
            nativeAdData = null;
        }
        // Base-class cleanup runs after the ad data has been released.
        super.destroy();
    }
}
