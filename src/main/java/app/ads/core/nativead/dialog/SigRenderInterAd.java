/*
 * Shows a native feed ad inside a dialog, preferring an ad pre-cached under the entry's id and
 * falling back to a fresh load. show() reports the request, computes the ad size and takes the
 * cached object. It then calls showDialog() directly or goes through loadAd(), whose load listener
 * also ends in showDialog(). mWMNativeAdData is the state handed to the dialog and released by
 * destroy(). The failure branches shown report to callback when it is set and then call destroy().
 */
package app.ads.core.nativead.dialog;

import android.app.Dialog;
import android.util.Log;

import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRequest;

import java.util.HashMap;
import java.util.Map;

import app.ads.sdk.nativead.BiddingListener;
import app.ads.report.AdCacheService;
import app.ads.report.AdReporter;
import app.splash.BaseAdLoader;
import app.util.DisplayUtils;
import app.ad.dialog.RenderInterDialog;

/**
 * 以弹窗展示信息流广告，优先使用预缓存的广告
 */
public class SigRenderInterAd extends BaseAdLoader {

    /**
     * Used only as the log tag for this loader's messages.
     */
    public String tag = "SigRenderInterVideo";

    /**
     * The single ad being shown; set before showDialog() reads it, and released and nulled in
     * destroy().
     */
    public WMNativeAdData mWMNativeAdData;
    /**
     * Filled by computeSize() and sent as the load request's size parameters.
     */
    public int mWidth, mHeight;


    @Override
    public void show() {
        try {
            if (callback != null) {
                callback.onRequest(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId());
            }
            AdReporter.getInstance().reportRecords();
            computeSize();
            // Anything in the cache that is not a WMNativeAd, including null, goes to loadAd().
            if (AdCacheService.getInstance().get(entry.getLuckId()) != null && (AdCacheService.getInstance().get(entry.getLuckId()) instanceof WMNativeAd)) {
                WMNativeAd wMNativeAd = (WMNativeAd) AdCacheService.getInstance().get(entry.getLuckId());
                Log.e(tag, "预缓存 to show");
                // Clearing the slot before use means a cached ad is consumed at most once; the
                // next show() for this id starts from a fresh load.
                AdCacheService.getInstance().put(entry.getLuckId(), null);
                // Only the first ad in the list is used, and only if isReady(); otherwise a new
                // load is started.
                if (wMNativeAd != null && wMNativeAd.getNativeADDataList() != null && wMNativeAd.getNativeADDataList().size() > 0) {
                    mWMNativeAdData = wMNativeAd.getNativeADDataList().get(0);
                    if (mWMNativeAdData != null && mWMNativeAdData.isReady()) {
                        showDialog();
                    } else {
                        Log.e(tag, "isReady为false -> 重新加载");
                        loadAd();
                    }
                } else {
                    Log.e(tag, "wMNativeAd为null -> 重新加载");
                    loadAd();
                }
            } else {
                Log.e(tag, "广告object为null -> 重新加载");
                loadAd();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), e.getMessage());
            }
            destroy();
        }
    }

    /**
     * 计算广告宽高
     */
    public final void computeSize() {
        // For a 360 dp wide screen, position 0 gives 360 - 20 = 340, and any other position gives
        // (int)(360 * 0.8) = 288; height 0 is passed as is.
        mWidth = position == 0 ? DisplayUtils.getScreenWidthDp(activity) - 20 : (int) (DisplayUtils.getScreenWidthDp(activity) * 0.8);
        mHeight = 0;
    }

    /**
     * 显示广告
     */
    public final void showDialog() {
        try {
            // Only non-express ads are rendered in RenderInterDialog; an express ad, or a
            // finishing or destroyed activity, falls through to the error report.
            if (!mWMNativeAdData.isExpressAd()) {
                Dialog dialog = new RenderInterDialog(activity, mWMNativeAdData, callback, false);
                if (!activity.isFinishing() && !activity.isDestroyed() && !dialog.isShowing()) {
                    dialog.show();
                    // Returning here keeps the error report and destroy() below from running after
                    // a successful show.
                    return;
                }
            }
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), "express ad or activity finishing");
            }
            destroy();
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), e.getMessage());
            }
            destroy();
        }
    }

    /**
     * 加载信息流广告
     */
    public final void loadAd() {
        // Clears any cached object so nothing stale for this id is reused alongside the new load.
        AdCacheService.getInstance().put(entry.getLuckId(), null);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ad_key_width", mWidth);
        parameters.put("ad_key_height", mHeight);
        WMNativeAdRequest wMAdRequest = new WMNativeAdRequest(entry.getLuckId(), null, 3, parameters);
        WMNativeAd mAd = new WMNativeAd(activity, wMAdRequest);
        // BiddingListener is attached before loadAd() so that it is in place for this load.
        mAd.setAdSourceStatusListener(new BiddingListener());
        mAd.loadAd(new WMNativeAd.NativeAdLoadListener() {

            @Override
            public void onError(WindMillError error, String placementId) {
                Log.d(tag, "onError:" + error.getMessage());
                if (callback != null) {
                    callback.onError(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), error.getMessage());
                }
                destroy();
            }

            @Override
            public void onFeedAdLoad(String placementId) {
                // Uses the same first-ad and isReady() checks as the cached path in show().
                if (mAd != null && mAd.getNativeADDataList() != null && mAd.getNativeADDataList().size() > 0) {
                    mWMNativeAdData = mAd.getNativeADDataList().get(0);
                    if (mWMNativeAdData != null && mWMNativeAdData.isReady()) {
                        showDialog();
                        return;
                    }
                }
                if (callback != null) {
                    callback.onError(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), "no ready feed ad");
                }
                destroy();
            }

        });
        // Called right after the load request is issued, whatever its later outcome.
        AdReporter.getInstance().uploadJhCountEvent();
    }

    @Override
    public void destroy() {
        // The ad data is released before the base cleanup, and nulling it makes a second destroy()
        // call skip the release.
        if (mWMNativeAdData != null) {
            mWMNativeAdData.destroy();
            mWMNativeAdData = null;
        }
        super.destroy();
    }

}
