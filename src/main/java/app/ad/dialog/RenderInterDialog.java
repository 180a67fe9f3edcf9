/*
 * Shows a WindMill native ad inside a dialog that cannot be cancelled, and passes the ad's
 * lifecycle on to an AdEventListener. The constructor only stores its arguments. onCreate then
 * prepares the window and calls renderAd, which registers callbacks through setListeners and
 * connects the ad to a WMNativeAdContainer. Those callbacks share the adData and adContainer
 * fields with renderAd and recycle. Exposure reports a price and may start a preload, an error or
 * a dislike choice ends in recycle, and a successful render puts the rendered view into the
 * container.
 */
package app.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.androidx.basis.BasisTask;
import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAdContainer;
import com.windmill.sdk.natives.WMNativeAdData;

import app.nav.AdEventListener;
import cynoria.mediation.core.network.preload.AdPreloader;
import app.ad.preload.SigMixAdPreloader;
import app.ads.report.AdCacheService;
import app.ads.report.AdPlacements;
import app.ads.report.AdReporter;
import app.util.DecimalUtils;

public class RenderInterDialog extends Dialog {
    public String TAG = "SigRenderInterVideo";
    /**
     * Set to null by recycle, so a repeated recycle call skips destroy and only calls dismiss
     * again.
     */
    public WMNativeAdData adData;
    public AdEventListener adListener;
    public FrameLayout adContainer;

    public Activity activity;
    /**
     * Read only when the ad is exposed, to pick between the mix preloader and the self-render
     * preload.
     */
    public boolean luckMode;

    /**
     * @param nativeAdData   待渲染的广告数据
     * @param adListener     回调适配
     * @param luckMode       曝光后是否走 mix luck 预加载
     */
    public RenderInterDialog(Activity activity, WMNativeAdData nativeAdData, AdEventListener adListener, boolean luckMode) {
        super(activity, com.androidx.provider.R.style.vabv_bswyd);
        this.activity = activity;
        this.adData = nativeAdData;
        this.adListener = adListener;
        this.luckMode = luckMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.androidx.provider.R.layout.gjfvpew_esosolq_wfrfwtx);
        // With both turned off, the back key and outside taps leave the dialog open, so it closes
        // only through recycle (on error or dislike selection) or a call from outside.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // A colour value of 0 is fully transparent, so only the inflated layout is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Runs after setContentView because renderAd looks up the container view in the inflated
        // layout.
        renderAd();
    }

    public final void recycle() {
        Log.d(TAG, "----------onRecycle----------:");
        // The null check lets the ad's resources be released only once, even if recycle runs again
        // from another callback.
        if (adData != null) {
            //释放物料资源
            adData.destroy();
            adData = null;
        }
        dismiss();
    }

    // 清空缓存中的插屏渲染条目
    public final void clearCache() {
        // Stores null under four placement IDs. The mix preload runs right after this, so all four
        // entries are null when it starts.
        AdCacheService.getInstance().put(AdPlacements.INTERSTITIAL_PID,null);
        AdCacheService.getInstance().put(AdPlacements.FULL_SCREEN_PID,null);
        AdCacheService.getInstance().put(AdPlacements.REWARD_PID,null);
        AdCacheService.getInstance().put(AdPlacements.NATIVE_PID,null);
    }


    /**
     * 渲染信息流模板广告
     */
    public final void renderAd() {

        adContainer = findViewById(com.androidx.provider.R.id.ixqgy_hqocph);
        Log.d(TAG, "RenderInterDialog onCreate:");
        // When the ad is null or not ready, no listeners are set and no view is attached, so the
        // dialog shows the empty layout.
        if (adData != null && adData.isReady()) {
            Log.d(TAG, "nativeAdData: " + adData.isExpressAd());
            //设置回调
            setListeners(adData);
            WMNativeAdContainer nativeAdContainer = new WMNativeAdContainer(activity);
            InterNativeAdRender adRender = new InterNativeAdRender();
            //渲染成功后，适配渲染视图
            adData.connectAdToView(activity, nativeAdContainer, adRender);
            // If the layout has no view with this ID, the ad is still connected but its container
            // is never added to the screen.
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.addView(nativeAdContainer);
            }
        }
    }

    public final void setListeners(WMNativeAdData nativeAdData) {
        nativeAdData.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo adInfo) {
                Log.d(TAG, "----------onADExposed----------");
                if (adListener != null) {
                    // The price given here is the same DecimalUtils.divide2 result from the eCPM
                    // and "100" that is reported just below.
                    adListener.onShow(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.NATIVE_PID, adInfo.getNetworkPlacementId(), adInfo.getNetworkName(), DecimalUtils.divide2(adInfo.geteCPM(), "100", 1), String.valueOf(adInfo.getNetworkId()),AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_FIVE));

                }

                AdReporter.getInstance().reportPrice(3, DecimalUtils.divide2(adInfo.geteCPM(), "100", 1));

                //预加载
                if (BasisTask.obBasisBuilder().isNeedPreload()) {
                    if (luckMode) {
                        Log.e(TAG, "预加载  mix luck");
                        clearCache();
                        SigMixAdPreloader.getInstance().preload(activity, null, true);

                    } else {
                        Log.e(TAG, "预加载  自渲染信息流start");
                        AdPreloader.preloadSelfRender(activity, AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_FIVE), null, null);
                    }

                }
            }

            @Override
            public void onADError(AdInfo adInfo, WindMillError windMillError) {
                Log.d(TAG, "----------onADError----------:" + windMillError.getMessage());
                if (adListener != null) {
                    adListener.onError(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.NATIVE_PID, windMillError.getMessage());
                }

                // The listener is told about the error first, then recycle destroys the ad and
                // dismisses the dialog.
                recycle();
            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                Log.d(TAG, "----------onADClicked----------");
                if (adListener != null) {
                    adListener.onClick(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.NATIVE_PID);
                }
            }

            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float v, float v1) {
                Log.d(TAG, "----------onADRenderSuccess---------");
                // Replaces the WMNativeAdContainer that renderAd attached with the view the SDK
                // rendered.
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                }
            }

        });

        //只有Feed自渲染设置才会回调此监听
        if (nativeAdData.getInteractionType() == 1) {
            // Every download callback only logs; no download progress or result is passed to
            // adListener.
            nativeAdData.setDownloadListener(new WMNativeAdData.AppDownloadListener() {
                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d(TAG, "----------onDownloadActive----------");

                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d(TAG, "----------onDownloadPaused----------");

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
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

                @Override
                public void onIdle() {
                    Log.d(TAG, "----------onIdle----------");

                }
            });
        }

        nativeAdData.setDislikeInteractionCallback(activity, new WMNativeAdData.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                Log.d(TAG, "----------onShow----------");
            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                // Clears the container, reports a close to the listener, then recycles. A dislike
                // selection is the only path here that reports onClose.
                Log.d(TAG, "----------onSelected----------:" + i);
                if (adContainer != null) {
                    adContainer.removeAllViews();
                }

                if (adListener != null) {
                    Log.d(TAG, "----------onClose----------:" + i);
                    adListener.onClose(PlateStringUtils.getString(R.string.eftvvvo), AdPlacements.NATIVE_PID);
                }

                recycle();

            }

            @Override
            public void onCancel() {
                Log.d(TAG, "----------onCancel----------");
            }
        });

    }

}
