/*
 * Loads a full-screen splash ad through the ATSplashAd SDK and shows it in the loader's container.
 * It reports request, error, show and close events to the inherited callback. show() displays an
 * ad that is already cached, or else sets a request size and starts a load whose result arrives in
 * SplashListener. The listener, show() and destroy() share splashAd and container, and container
 * is cleared once an ad is placed in it. Errors, timeouts and dismissal each end in destroy(),
 * which releases the SDK ad and then the base loader.
 */
package ads.splash;

import android.util.Log;

import com.androidx.basis.BasisTask;
import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

import java.util.HashMap;
import java.util.Map;

import app.util.DisplayUtils;
import app.util.ScreenUtils;
import app.ads.report.AdReporter;
import app.splash.BaseAdLoader;

public class ToponSplashAd extends BaseAdLoader {
    /**
     * Created on the first show() and reused after that. destroy() sets it to null, so a later
     * show() builds a new instance.
     */
    public ATSplashAd splashAd;
    public String logTag = "ToponSplash";
    /**
     * Passed to the ATSplashAd constructor as its fetch timeout, in milliseconds.
     */
    public int timeoutMs = 5000;

    @Override
    public void show() {
        try {
            if (callback != null) {
                // The request is reported before any SDK work, so it is recorded even when
                // construction or loading throws.
                callback.onRequest(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId());
            }
            AdReporter.getInstance().reportRecords();
            if (splashAd == null) {
                splashAd = new ATSplashAd(activity, entry.getLuckId(), new SplashListener(), timeoutMs,"");
            }
            // When a cached ad is ready, it is shown at once and no new load is issued.
            if (splashAd.isAdReady()) {//如果此时有广告在缓存中，直接展示
                Log.i(logTag, "SplashAd is ready to show.");
                if (splashAd != null && container != null) {
                    container.removeAllViews();
                    splashAd.show(activity, container);
                    // Clearing the container makes the null check in onAdLoaded skip a second show
                    // into the same view.
                    container = null;
                }
            } else {
                Log.i(logTag, "SplashAd isn't ready to show, start to request.");
                Map<String, Object> localExtras = new HashMap<String, Object>();

                //请求尺寸：屏幕宽、高各加100dp
                localExtras.put("key_width", ScreenUtils.getScreenWidth(activity) + DisplayUtils.dpToPx(100.0F));
                localExtras.put("key_height", ScreenUtils.getFullScreenHeight(activity)+DisplayUtils.dpToPx(100.0F));

                splashAd.setLocalExtra(localExtras);

                // The load runs asynchronously, and its outcome is delivered to SplashListener.
                splashAd.loadAd();
                AdReporter.getInstance().uploadJhCountEvent();

            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId(), e.getMessage());
            }
            destroy();
        }
    }


    /**
     * As an inner class, it reads the outer splashAd, container, callback and entry. Every event
     * except a click either shows the ad or ends in destroy().
     */
    public class SplashListener implements ATSplashAdListener {

        @Override
        public void onAdLoaded(boolean isTimeOut) {
            Log.d(logTag, "onAdLoaded...");
            // A load that finishes after the timeout is treated as an error and is not shown.
            if (isTimeOut) {//开屏广告load超时result.
                if (callback != null) {
                    callback.onError(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId(),"ad timeout");
                }
                destroy();
            } else {
                // If show() already used the container, it is null here, so the ad is not placed
                // twice.
                if (splashAd != null && container != null) {
                    container.removeAllViews();
                    splashAd.show(activity, container);
                    container = null;
                }
            }

        }

        @Override
        public void onNoAdError(AdError adError) {
            Log.d(logTag, "开屏广告加载错误......" + adError.getFullErrorInfo());
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId(), adError.getFullErrorInfo());
            }
            destroy();

        }

        @Override
        public void onAdLoadTimeout() {
            Log.i(logTag, "开屏广告加载超时.......");
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId(), "timeout");
            }
            destroy();

        }

        @Override
        public void onAdShow(ATAdInfo atAdInfo) {
            //开屏广告成功展示
            Log.d(logTag, "onAdShow...");
            if (callback != null) {
                //广告开始展示，上报展示信息
                callback.onShow(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId(),
                        atAdInfo.getNetworkPlacementId(),
                        atAdInfo.getAdsourceId(),
                        String.valueOf(atAdInfo.getEcpm()),
                        String.valueOf(atAdInfo.getNetworkFirmId()),null);
            }

            //广告展示上报
            AdReporter.getInstance().reportPrice(1,String.valueOf(atAdInfo.getEcpm()));

            //预加载开屏开关   打开之后会在缓存中又预加载一个开屏
            if (BasisTask.obBasisBuilder().isNeedPreload()&&AdReporter.getInstance().getPreKaiPSwitch() == 1) {
                if (enabled) {
                    // The preload uses the same enlarged request size as show() and has no
                    // listener, so its outcome is not reported here.
                    ATSplashAd  nextSplashAd = new ATSplashAd(activity, entry.getLuckId(), null);
                    Map<String, Object> localExtras = new HashMap<String, Object>();
                    localExtras.put("key_width", ScreenUtils.getScreenWidth(activity) + DisplayUtils.dpToPx(100.0F));
                    localExtras.put("key_height", ScreenUtils.getFullScreenHeight(activity)+DisplayUtils.dpToPx(100.0F));

                    nextSplashAd.setLocalExtra(localExtras);

                    nextSplashAd.loadAd();
                    AdReporter.getInstance().uploadJhCountEvent();
                }
            }

        }

        @Override
        public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
            Log.d(logTag, "onAdDismiss...");
            if (callback != null) {
                callback.onClose(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId());
            }
            // The callback is notified before destroy() releases the SDK ad.
            destroy();
        }


        @Override
        public void onAdClick(ATAdInfo atAdInfo) {
            Log.d(logTag, "onAdClick...");
        }
    }

    @Override
    public void destroy() {
        if (splashAd != null) {
            // Setting the field to null after release means a repeated destroy() call skips this
            // block.
            splashAd.onDestory();
            splashAd = null;
        }
        // Base cleanup runs last, after the SDK ad has been released.
        super.destroy();
    }


}
