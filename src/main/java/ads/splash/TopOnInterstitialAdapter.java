/*
 * Shows a TopOn interstitial for this loader and passes the SDK's events on to the inherited
 * callback and to AdReporter. show() creates the ATInterstitial for the entry's luck id on first
 * use and attaches a new listener. It then shows at once if an ad is already ready, or starts a
 * load that onInterstitialAdLoaded turns into a show. Close, load failure and most video errors
 * end in destroy(), which detaches the listener and drops the ad before the base cleanup. The
 * activity, entry, callback and enabled fields are inherited from BaseAdLoader.
 */
package ads.splash;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.androidx.basis.BasisTask;
import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;

import app.ads.report.AdReporter;
import app.splash.BaseAdLoader;

public class TopOnInterstitialAdapter extends BaseAdLoader {
    public String logTag = "ToponVideo";
    /**
     * Reused across show() calls until destroy() sets it to null, after which the next show()
     * builds a new instance.
     */
    public ATInterstitial interstitialAd;

    @Override
    public void show() {
        try {
            if (callback != null) {
                // The request is reported before any SDK work, so the callback sees it even if
                // construction below throws.
                callback.onRequest(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId());
            }
            AdReporter.getInstance().reportRecords();
            if (interstitialAd == null) {
                interstitialAd = new ATInterstitial(activity, entry.getLuckId());
            }

            // The listener is replaced on every call, so only the newest AdListener receives SDK
            // events.
            interstitialAd.setAdListener(new AdListener());
            if (interstitialAd.isAdReady()) {
                Log.i(logTag, "InteractionAd is ready to show.");
                interstitialAd.show(activity);
            } else {
                Log.i(logTag, "InteractionAd isn't ready to show, start to request.");
                // Loading is asynchronous, and the show happens later in onInterstitialAdLoaded.
                interstitialAd.load();
                AdReporter.getInstance().uploadJhCountEvent();
            }
        } catch (Exception e) {
            // Any exception from construction, loading or showing is reported with its message,
            // and then the adapter is torn down.
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId(), e.getMessage());
            }
            destroy();
        }
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            // Detaching the listener first keeps late SDK callbacks from reaching this loader
            // after teardown.
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
        super.destroy();
    }

    public class AdListener implements ATInterstitialExListener {

        @Override
        public void onInterstitialAdClicked(ATAdInfo entity) {
            Log.d(logTag, "onInterstitialAdClicked");
            if (callback != null) {
                callback.onClick(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId());
            }
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo entity) {
            Log.d(logTag, "onInterstitialAdShow");
            // The eCPM is sent as text, so an eCPM of 12.5 is reported as "12.5".
            AdReporter.getInstance().reportPrice(2, String.valueOf(entity.getEcpm()));
            if (callback != null) {
                callback.onShow(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId(), entity.getNetworkPlacementId(),
                        entity.getAdsourceId(), String.valueOf(entity.getEcpm()), String.valueOf(entity.getNetworkFirmId()), null);
            }
            // Preload the next interstitial once this one is on screen
            if (BasisTask.obBasisBuilder().isNeedPreload() && enabled) {
                // This instance is local, so the field still refers to the ad that is on screen.
                ATInterstitial interstitialAd = new ATInterstitial(activity, entry.getLuckId());
                interstitialAd.load();
                AdReporter.getInstance().uploadJhCountEvent();
            }
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo entity) {
            Log.d(logTag, "onInterstitialAdClose");
            if (callback != null) {
                callback.onClose(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId());
            }
            // Closing ends the session, and because the field becomes null the next show() starts
            // from a fresh instance.
            destroy();
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            Log.d(logTag, "onInterstitialAdLoadFail " + adError.getFullErrorInfo());
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId(), "AdLoadFail " + adError.getFullErrorInfo());
            }
            destroy();
        }

        @Override
        public void onInterstitialAdLoaded() {
            Log.d(logTag, "onInterstitialAdLoaded");
            // The null check covers a load that finishes after destroy() has already run.
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            }
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo entity) {

        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo entity) {

        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            Log.d(logTag, "onVideoError" + adError.getFullErrorInfo());
            // Errors with platform code 5002 are only logged, so the ad stays alive and the
            // callback gets no error.
            if (!"5002".equals(adError.getPlatformCode())) {
                if (callback != null) {
                    callback.onError(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId(), "VideoError "+adError.getFullErrorInfo());
                }
                destroy();
            }
        }

        @Override
        public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {

        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

        }
    }

}
