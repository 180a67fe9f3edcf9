/*
 * Receives the WindMill SDK's events for one splash ad and passes them on to an AdEventListener, a
 * ClassifyListener, the ad cache and the reporter. Every handler reads only what bindAd stored.
 * When an ad loads and is ready, it is cached under placementId and shown once in the bound
 * container. On a load or present failure, or an ad that is not ready, the cache entry is set to
 * null, the callbacks are told, and, if a ClassifyListener is bound, two reports are sent before
 * listener.error. When the ad is presented, its scaled eCPM goes to onShow and reportPrice, and
 * another splash preload may start.
 */
package app.splash;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.androidx.basis.BasisTask;
import com.androidx.provider.R;
import com.androidx.provider.callback.ClassifyListener;
import com.androidx.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;

import app.nav.AdEventListener;
import cynoria.mediation.core.network.preload.AdPreloader;
import app.ads.report.AdCacheService;
import app.ads.report.AdPlacements;
import app.ads.report.AdReporter;
import app.util.DecimalUtils;

public class SplashAdWrapper implements WMSplashAdListener {

    public String TAG = "SigSplash";

    public AdEventListener callback;
    public Context context;
    /**
     * Read only in onSplashAdSuccessPresent, as one of three conditions for starting the next
     * preload.
     */
    public boolean preloadEnabled;
    public WMSplashAd splashAd;
    public String placementId;
    /**
     * The reports are sent only when this listener is set, and it is the one told success or error
     * after a load.
     */
    public ClassifyListener listener;
    /**
     * Cleared after the first showAd, so each bound container receives the ad at most once.
     */
    public ViewGroup container;

    @Override
    public void onSplashAdClicked(AdInfo adInfo) {
        Log.d(TAG, "onSplashAdClicked");
        if (callback != null) {
            callback.onClick(PlateStringUtils.getString(R.string.eftvvvo), placementId);
        }
    }

    @Override
    public void onSplashAdFailToLoad(WindMillError windMillError, String s) {
        Log.e(TAG, "预加载 开屏失败 " + windMillError.getMessage());
        // Replaces any ad cached for placementId with null, so the failed ad is not picked up from
        // the cache.
        AdCacheService.getInstance().put(placementId, null);
        if (callback != null) {
            callback.onError(PlateStringUtils.getString(R.string.eftvvvo), placementId, windMillError.getMessage());
        }
        if (listener != null) {
            // Sends type 0 with an empty message, then type 2 with the error text, both tagged
            // with the position name and id of the entry looked up with BASIS_ZERO.
            AdReporter.getInstance().reportAd(0, PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.SPLASH_PID,
                    "", AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionName(), AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionId());
            AdReporter.getInstance().reportAd(2, PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.SPLASH_PID, windMillError.getMessage(),
                    AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionName(), AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionId());
            listener.error(windMillError.getMessage());
        }
    }

    @Override
    public void onSplashAdFailToPresent(WindMillError windMillError, String s) {
        Log.e(TAG, "开屏广告展示失败 " + windMillError.getMessage());
        // Same handling as a load failure: cache cleared, onError sent, and the two reports sent
        // before listener.error.
        AdCacheService.getInstance().put(placementId, null);
        if (callback != null) {
            callback.onError(PlateStringUtils.getString(R.string.eftvvvo), placementId, windMillError.getMessage());
        }
        if (listener != null) {
            AdReporter.getInstance().reportAd(0, PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.SPLASH_PID,
                    "", AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionName(), AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionId());
            AdReporter.getInstance().reportAd(2, PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.SPLASH_PID, windMillError.getMessage(),
                    AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionName(), AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionId());
            listener.error(windMillError.getMessage());
        }
    }

    @Override
    public void onSplashAdSuccessLoad(String s) {
        // A null splashAd, for example a load event before bindAd, takes the not-ready branch.
        boolean isReady = splashAd != null && splashAd.isReady();
        if (isReady) {
            Log.e(TAG, "预缓存 开屏成功");
            AdCacheService.getInstance().put(placementId, splashAd);
            if (container != null) {
                // Clears the container's old views so that only the splash ad is left in it.
                container.removeAllViews();
                splashAd.showAd(container);
                // Nulling it stops a later load event from showing into the same container.
                container = null;
            }
            if (listener != null) {
                listener.success();
            }
        } else {
            Log.e(TAG, "预缓存 开屏失败isAdReady为false");
            // A load that is not ready counts as a failure for the cache and the reports, but the
            // AdEventListener gets onClose, not onError.
            AdCacheService.getInstance().put(placementId, null);
            if (callback != null) {
                callback.onClose(PlateStringUtils.getString(R.string.eftvvvo), placementId);
            }
            if (listener != null) {
                AdReporter.getInstance().reportAd(0, PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.SPLASH_PID,
                        "", AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionName(), AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionId());
                AdReporter.getInstance().reportAd(2, PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.SPLASH_PID, "isAdReady为false",
                        AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionName(), AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionId());
                listener.error("sigSplashAd isAdReady为false");
            }
        }
    }

    @Override
    public void onSplashAdSuccessPresent(AdInfo adInfo) {
        Log.d(TAG, "onSplashAdSuccessPresent" + adInfo.geteCPM());
        if (callback != null) {
            // The eCPM is divided by "100" through DecimalUtils.divide2, and that same value goes
            // to onShow here and to reportPrice below.
            callback.onShow(PlateStringUtils.getString(R.string.eftvvvo), placementId, adInfo.getNetworkPlacementId(), adInfo.getNetworkName(), DecimalUtils.divide2(adInfo.geteCPM(), "100", 1), String.valueOf(adInfo.getNetworkId()), null);
        }
        AdReporter.getInstance().reportPrice(1, DecimalUtils.divide2(adInfo.geteCPM(), "100", 1));

        // A new preload starts only if the builder asks for preloading, the switch is exactly 1,
        // and preloadEnabled was passed as true.
        if (BasisTask.obBasisBuilder().isNeedPreload() && AdReporter.getInstance().getPreKaiPSwitch() == 1 && preloadEnabled) {
            AdPreloader.preloadSplash(context, null);
        }
    }

    @Override
    public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd iwmSplashEyeAd) {
        Log.d(TAG, "onSplashClosed");
        if (callback != null) {
            // onClose is also sent on the not-ready load path, so a listener can get onClose
            // without any onShow.
            callback.onClose(PlateStringUtils.getString(R.string.eftvvvo), placementId);
        }
    }

    /**
     * Only stores the references. A handler that runs before this call finds null fields and skips
     * the steps that need them.
     */
    public void bindAd(Context context, WMSplashAd sigSplashAd, ViewGroup container, String placementId, AdEventListener callback, boolean preloadEnabled, ClassifyListener listener) {
        this.context = context;
        this.splashAd = sigSplashAd;
        this.container = container;
        this.placementId = placementId;
        this.callback = callback;
        this.preloadEnabled = preloadEnabled;
        this.listener = listener;
    }
}
