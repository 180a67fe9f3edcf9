/*
 * Shows one native ad as an interstitial. show() builds an ATNative for the entry's placement and
 * uses an already cached ad if the SDK has one; otherwise it requests an ad, and the load callback
 * calls showAd(). showAd() inflates the ad layout and destroys any ad shown before. It then
 * attaches event and dislike listeners and either lets the SDK render a template ad or opens a
 * NativeRenderInterDialog for a self-rendered one, before binding the ad with prepare().
 * Impressions, clicks, closes and failures go to the inherited callback, and an impression may
 * start a background request for the next ad.
 */
package app.ad.core.topon.nativead;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidx.basis.BasisTask;
import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;

import java.util.HashMap;
import java.util.Map;

import app.splash.BaseAdLoader;
import app.ads.report.AdReporter;
import app.util.DisplayUtils;
import app.ad.topon.nativead.NativeRenderInterDialog;

public class ToponRenderInterAd extends BaseAdLoader {
    public String tag = "ToponLoadRenderInter";
    /**
     * Created only on the self-rendered path, where it is handed both to the dialog and to
     * prepare().
     */
    public ATNativePrepareInfo prepareInfo;
    public ATNativeAdView adView;
    public RelativeLayout adContainer;
    public ATNative atNative;
    /**
     * Ad taken from the cache in show(); while set, it wins over whatever the SDK returns later in
     * showAd().
     */
    public NativeAd nativeAd;
    /**
     * The ad actually bound to adView, kept so that the next showAd() and destroy() can release
     * it.
     */
    public NativeAd currentAd;
    /**
     * Pixel width sent as key_width in every request this class makes.
     */
    public int width;
    /**
     * Built once and then reused, so later self-rendered ads keep the first dialog; it is
     * dismissed on close.
     */
    public NativeRenderInterDialog renderDialog;

    // Mode 0 uses the screen width minus 20dp, any other mode 80% of the screen width.
    public final void computeWidth() {
        if (position == 0) {
            width = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(20.0F);
        } else {
            // On a 1080-pixel-wide screen, mode 0 gives 1020 when dpToPx(20) is 60, while other
            // modes give 864; the cast truncates any fraction.
            width = (int) (DisplayUtils.getScreenWidth(activity) * 0.8);
        }
    }

    @Override
    public void show() {
        try {
            if (callback != null) {
                // onRequest is reported before anything else, so the callback sees the request
                // even if a later step throws and ends in onError.
                callback.onRequest(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId());
            }
            AdReporter.getInstance().reportRecords();
            // 1.create nativeAd.
            atNative = new ATNative(activity, entry.getLuckId(), new NativeLoadListener());
            // Must run before requestAd(), which copies width into the request extras.
            computeWidth();
            // 2.get Cached Ad.
            nativeAd = atNative.getNativeAd();
            if (nativeAd != null) {
                Log.i(tag, "NativeAd is ready to show.");
                showAd();
            } else {
                Log.i(tag, "NativeAd isn't ready to show, start to request.");
                AdReporter.getInstance().uploadJhCountEvent();
                requestAd();
            }
        } catch (Exception e) {
            destroy();
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId(),e.getMessage());
            }
        }
    }

    public final void showAd() {
        try {

            // atNative is set only by show(), so calling this earlier does nothing.
            if (atNative == null) {
                return;
            }
            ATAdStatusInfo adStatusInfo = atNative.checkAdStatus();
            // Goes on if a cached ad was kept or the SDK reports one ready; otherwise it returns
            // silently with no callback.
            if(this.nativeAd == null && !adStatusInfo.isReady()) return;
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            // A new layout is inflated on every call, but adView and adContainer are taken from it
            // only the first time, so later calls keep the first views.
            View adLayoutView = layoutInflater.inflate(R.layout.ulxpdf_pgie_cblwtxz, null, false);
            if (adView == null) {
                adView = adLayoutView.findViewById(R.id.molj_aefz);
            }
            if (adContainer == null) {
                adContainer = (RelativeLayout) adLayoutView.findViewById(R.id.kwbj);
            }
            // On the request path nativeAd is still null, so the freshly loaded ad comes from
            // getNativeAd().
            NativeAd nativeAd = this.nativeAd != null ? this.nativeAd : atNative.getNativeAd();
            // 3.show native ad.
            if (nativeAd != null) {
                // The previously bound ad is released before replacement, so only one ad stays
                // attached to adView.
                if (currentAd != null) {
                    currentAd.destory();
                }
                currentAd = nativeAd;
                currentAd.setNativeEventListener(new NativeEventListener());
                currentAd.setDislikeCallbackListener(new AdDislikeListener());
                // Template ads render into adView with no container; self-rendered ads need the
                // dialog and adContainer.
                if (nativeAd.isNativeExpress()) {

                    Log.i(tag, "topon Render 模版");
                    currentAd.renderAdContainer(adView, null);

                } else {
                    //Let advert render by yourself.
                    Log.i(tag, "topon render 自渲染");
                    prepareInfo = new ATNativePrepareInfo();
                    if (renderDialog == null)
                        renderDialog = new NativeRenderInterDialog(activity, currentAd.getAdMaterial(), adLayoutView, adContainer, prepareInfo);
                    // The dialog is shown only while the activity is alive, but the ad is rendered
                    // into the container either way.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        renderDialog.show();
                    }
                    currentAd.renderAdContainer(adView, adContainer);
                }
                // Binds tracking to adView with prepareInfo, which on the self-rendered path was
                // also handed to the dialog.
                currentAd.prepare(adView, prepareInfo);
            }
        } catch (Exception e) {
            destroy();
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId(),e.getMessage());
            }
        }
    }

    public final void requestAd() {
        if (atNative != null) {
            Map<String, Object> localMap = new HashMap();
            //It's in Pixel.
            localMap.put("key_width", width);
            localMap.put("tt_image_height", 0);
            localMap.put("gdtad_height", -2);
            atNative.setLocalExtra(localMap);
            // The result arrives in NativeLoadListener, which either shows the ad or tears down
            // and reports the error.
            atNative.makeAdRequest();
        }
    }

    @Override
    public void destroy() {
        if (adView != null) {
            // Releases the SDK view and the bound ad before the base-class cleanup.
            adView.destory();
        }
        if (currentAd != null) {
            currentAd.destory();
        }
        super.destroy();
    }

    public class NativeLoadListener implements ATNativeNetworkListener {

        @Override
        public void onNativeAdLoaded() {
            Log.i(tag, "onNativeAdLoaded");
            // Shows the ad that has just loaded.
            showAd();
        }

        @Override
        public void onNativeAdLoadFail(AdError adError) {
            Log.i(tag, "onNativeAdLoadFail:" + adError.getFullErrorInfo());
            // Cleanup runs before onError, so the callback sees an already released loader.
            destroy();
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId(),adError.getFullErrorInfo());
            }
        }
    }


    public class NativeEventListener implements ATNativeEventListener {

        @Override
        public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
            Log.d(tag, "onAdImpressed");
            if (callback != null) {
                // eCPM and network firm id are turned into strings by joining them with an empty
                // string.
                callback.onShow(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId(),entity.getNetworkPlacementId(),entity.getAdsourceId(), entity.getEcpm()+"",entity.getNetworkFirmId()+"", null);
            }

            AdReporter.getInstance().reportPrice(3,entity.getEcpm()+"");
            // Request the next ad in the background after an impression.
            if (BasisTask.obBasisBuilder().isNeedPreload() && enabled) {
                ATNative atn = new ATNative(activity, entry.getLuckId(), null);

                Map<String, Object> map = new HashMap<>();
                //It's in Pixel.
                map.put("key_width", width);
                map.put("tt_image_height", 0);
                map.put("gdtad_height", -2);
                atn.setLocalExtra(map);

                atn.makeAdRequest();
                AdReporter.getInstance().uploadJhCountEvent();
            }
        }

        @Override
        public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
            Log.d(tag, "onAClick");
            if (callback != null) {
                callback.onClick(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId());
            }

        }

        @Override
        public void onAdVideoStart(ATNativeAdView entity) {
            Log.d(tag, "onAdVideoStart");
        }

        @Override
        public void onAdVideoEnd(ATNativeAdView entity) {
            Log.d(tag, "onAdVideoEnd");
        }

        @Override
        public void onAdVideoProgress(ATNativeAdView entity, int progress) {
            Log.d(tag, "onAdVideoProgress");
        }
    }

    public class AdDislikeListener extends ATNativeDislikeListener {

        @Override
        public void onAdCloseButtonClick(ATNativeAdView convertView, ATAdInfo entity) {
            Log.i(tag, "onAdCloseButtonClick.");

            // The ad view is detached only when it still has a parent.
            if (convertView.getParent() != null) {
                ((ViewGroup) convertView.getParent()).removeView(convertView);

            }
            if (callback != null) {
                callback.onClose(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId());
            }
            if (renderDialog != null) {
                renderDialog.dismiss();
            }
            // destroy() comes last, so the view and ad are released only after the close has been
            // reported and the dialog dismissed.
            destroy();
        }

    }



}
