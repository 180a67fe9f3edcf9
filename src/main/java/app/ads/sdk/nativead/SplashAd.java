package app.ads.sdk.nativead;

import android.util.Log;

import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdRequest;

import java.util.HashMap;
import java.util.Map;

import app.ads.report.AdCacheService;
import app.ads.report.AdReporter;
import app.splash.BaseAdLoader;
import app.splash.SplashAdWrapper;
import app.util.DisplayUtils;
import app.util.ScreenUtils;

/**
 * Splash ad shown through the WindMill SDK into the container.
 */
public class SplashAd extends BaseAdLoader {
    /**
     * Reused by show(): a cached WMSplashAd replaces it, and destroy() only clears the reference.
     */
    public WMSplashAd splashAd;
    public String tag = "SigSplash";

    /**
     * Builds a new WMSplashAd on every call. Requested size is screen width and full display
     * height, each plus 100dp in px. At density 3.0, 100dp is 300px, so a 1080px-wide screen asks
     * for 1380.
     */
    public final void loadAd() {
        Map<String, Object> options = new HashMap<>();
        //请求尺寸：屏幕宽、高各加100dp
        options.put("ad_key_width", ScreenUtils.getScreenWidth(activity) + DisplayUtils.dpToPx(100f));
        options.put("ad_key_height", ScreenUtils.getFullScreenHeight(activity) + DisplayUtils.dpToPx(100f));
        //the wrapper shows the ad into the container once loaded and reports impression, click and close
        SplashAdWrapper adWrapper = new SplashAdWrapper();
        splashAd = new WMSplashAd(activity, new WMSplashAdRequest(entry.getLuckId(), null, options), adWrapper);
        // The wrapper is bound before loadAdOnly, so it already holds the container and callback
        // when load events arrive.
        adWrapper.bindAd(activity, splashAd, container, entry.getLuckId(), callback, enabled, null);
        splashAd.setAdSourceStatusListener(new BiddingListener());
        splashAd.loadAdOnly();
        // Counts one ad request for each load.
        AdReporter.getInstance().uploadJhCountEvent();
    }

    @Override
    public void show() {
        try {
            if (callback != null) {
                callback.onRequest(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId());
            }
            AdReporter.getInstance().reportRecords();
            // A cached ad is used only if it is a WMSplashAd and isReady(). Its cache entry is
            // then cleared so the same ad is never shown twice.
            if (AdCacheService.getInstance().get(entry.getLuckId()) instanceof WMSplashAd
                    && ((WMSplashAd) AdCacheService.getInstance().get(entry.getLuckId())).isReady()) {
                //如果此时有广告在缓存中，直接展示
                Log.e(tag, "有缓存 to show");
                splashAd = (WMSplashAd) AdCacheService.getInstance().get(entry.getLuckId());
                AdCacheService.getInstance().put(entry.getLuckId(), null);
                // Without a container the cached ad still leaves the cache but is not shown.
                if (container != null) {
                    container.removeAllViews();
                    splashAd.showAd(container);
                    // Nulled after showing so a later destroy() does not remove the ad's views.
                    container = null;
                }
            } else {
                Log.e(tag, "无缓存 request");
                loadAd();
            }
        } catch (Exception e) {
            // Any exception ends in onError and releases the loader.
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), e.getMessage());
            }
            destroy();
        }
    }

    @Override
    public void destroy() {
        if (splashAd != null) {
            splashAd = null;
        }
        super.destroy();
    }
}
