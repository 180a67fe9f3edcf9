/*
 * Loads and shows a WindMill interstitial for the entry's placement id. It reuses a ready ad from
 * AdCacheService when one exists, and otherwise requests a fresh ad that is shown as soon as it
 * loads. The inner listener turns SDK events into callback calls, reports price, and starts a
 * preload once playback begins. Load and play errors, closing, and a not-ready ad after loading
 * each end in destroy, which releases the SDK object. The interstitialAd field is shared by show,
 * loadAd, destroy and the listener.
 */
package app.ads.sdk.nativead;

import android.app.Activity;
import android.util.Log;

import cynoria.mediation.core.network.preload.AdPreloader;
import app.ads.report.AdCacheService;
import app.ads.report.AdReporter;
import app.splash.BaseAdLoader;
import app.util.DecimalUtils;

import com.androidx.basis.BasisTask;
import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;

/**
 * Interstitial video ad shown through the WindMill SDK.
 */
public class VideoInterstitialAd extends BaseAdLoader {
    /**
     * Holds either a newly created ad or one taken from the cache; the listener reads it, and
     * destroy nulls it.
     */
    public WMInterstitialAd interstitialAd;
    public String tag="SigVideo";

    /**
     * Listeners are attached before loadAd so no early event is missed; showing happens later in
     * onInterstitialAdLoadSuccess.
     */
    public final void loadAd() {
        interstitialAd = new WMInterstitialAd(activity, new WMInterstitialAdRequest(entry.getLuckId(), null, null));
        interstitialAd.setInterstitialAdListener(new InterstitialEventListener());
        interstitialAd.setAdSourceStatusListener(new BiddingListener());
        interstitialAd.loadAd();
        AdReporter.getInstance().uploadJhCountEvent();
    }

    // Preloads the next ad, picking the loader by the entry's type id.
    public final void preloadByType(){
        // The entry's type id is compared with two configured ids to choose an interstitial or a
        // full-screen preload; any other type id preloads nothing. Integer.parseInt throws
        // NumberFormatException if a decoded string is not numeric.
        if (BasisTask.obBasisBuilder().isNeedPreload()&& enabled) {
            if (entry.getLuckTypeId() == Integer.parseInt(AdReporter.getInstance().decryptString(PlateStringUtils.getString(R.string.hhutd_rstzc)))) {
                AdPreloader.preloadInterstitial(activity, entry, null, null);
            } else if (entry.getLuckTypeId() == Integer.parseInt(AdReporter.getInstance().decryptString(PlateStringUtils.getString(R.string.wqzz)))) {
                AdPreloader.preloadFullScreen(activity, entry, null, null);
            }
        }
    }
    @Override
    public void show() {
        // Any exception from the request, cache lookup or show is reported through onError, and
        // the loader is then torn down.
        try {
            if (callback != null) {
                callback.onRequest(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId());
            }
            AdReporter.getInstance().reportRecords();
            // The cached object is used only if it is a WMInterstitialAd; null or any other type
            // falls through to a fresh load.
            if (AdCacheService.getInstance().get(entry.getLuckId()) != null
                    && AdCacheService.getInstance().get(entry.getLuckId()) instanceof WMInterstitialAd) {
                interstitialAd = (WMInterstitialAd) AdCacheService.getInstance().get(entry.getLuckId());
                if (interstitialAd.isReady()) {
                    Log.e(tag, "有缓存 to show");
                    // The cache slot is cleared before showing so the same ad instance is not
                    // handed out twice.
                    AdCacheService.getInstance().put(entry.getLuckId(), null);
                    // A cached ad may still carry the listener of the loader that created it, so
                    // it is rebound here to route its events to this instance.
                    interstitialAd.setInterstitialAdListener(new InterstitialEventListener());
                    interstitialAd.show(activity, null);
                }else {
                    Log.e(tag, "无缓存 isReady false");
                    loadAd();
                }
            }else {
                Log.e(tag, "无缓存  windInterstitialAd null");
                loadAd();
            }
        } catch (Exception e){
            if (callback != null){
                callback.onError(PlateStringUtils.getString(R.string.eftvvvo),entry.getLuckId(),e.getMessage());
            }
            destroy();
        }
    }

    @Override
    public void destroy() {
        // The null check lets destroy run repeatedly without touching a released ad; several
        // listener paths call it.
        if(interstitialAd!=null){
            interstitialAd.destroy();
            interstitialAd=null;
        }
        super.destroy();
    }

    public class InterstitialEventListener implements WMInterstitialAdListener {

        @Override
        public void onInterstitialAdLoadSuccess(String placementId) {
            Log.d(tag, "onInterstitialAdLoadSuccess");
            // An ad requested through loadAd is shown right away; if the field was cleared or the
            // ad is not ready, the caller gets onClose instead.
            if (interstitialAd != null && interstitialAd.isReady()) {
                interstitialAd.show(activity, null);
            } else {
                AdCacheService.getInstance().put(entry.getLuckId(), null);
                if (callback != null) {
                    callback.onClose(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId());
                }
                destroy();
            }
        }
        @Override
        public void onInterstitialAdPlayStart(AdInfo adInfo) {
            Log.d(tag, "onInterstitialAdPlayStart " + adInfo.geteCPM());
            // The eCPM is converted once with DecimalUtils.divide2, and the same result is both
            // reported as price and passed to onShow.
            AdReporter.getInstance().reportPrice(2, DecimalUtils.divide2(adInfo.geteCPM(), "100", 1));
            if (callback != null) {
                callback.onShow(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), adInfo.getNetworkPlacementId(), adInfo.getNetworkName(),
                        DecimalUtils.divide2(adInfo.geteCPM(), "100", 1), String.valueOf(adInfo.getNetworkId()), null);
            }
            // Preloading starts only once playback begins, so the next ad can load while this one
            // plays.
            preloadByType();
        }
        @Override
        public void onInterstitialAdLoadError(WindMillError windMillError, String placementId) {
            Log.d(tag, "onInterstitialAdLoadError " + windMillError.getMessage());
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), "VideoError " + windMillError.getMessage());
            }
            destroy();
        }
        @Override
        public void onInterstitialAdPlayError(WindMillError windMillError, String placementId) {
            Log.d(tag, "onInterstitialAdPlayError" + windMillError.getMessage());
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId(), "VideoError " + windMillError.getMessage());
            }
            destroy();
        }
        @Override
        public void onInterstitialAdPlayEnd( AdInfo adInfo) {
            // Play end needs no action; cleanup waits for onInterstitialAdClosed.
            Log.d(tag, "onInterstitialAdPlayEnd");
        }
        @Override
        public void onInterstitialAdClicked(AdInfo adInfo) {
            Log.d(tag, "onInterstitialAdClicked");
            if (callback != null) {
                callback.onClick(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId());
            }
        }
        @Override
        public void onInterstitialAdClosed(AdInfo adInfo) {
            Log.d(tag, "onInterstitialAdClosed");
            if (callback != null) {
                callback.onClose(PlateStringUtils.getString(R.string.eftvvvo), entry.getLuckId());
            }
            // Closing is the normal end of a shown ad, so the SDK object is released here.
            destroy();
        }
    }
}
