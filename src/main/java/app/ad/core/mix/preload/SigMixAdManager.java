package app.ad.core.mix.preload;

import android.app.Dialog;
import android.util.Log;

import com.androidx.basis.BasisTask;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.splash.SplashAdBuilder;
import app.ads.report.AdCacheService;
import app.ads.report.AdLoadCallback;
import app.ads.report.AdReporter;
import app.ads.sdk.nativead.BiddingListener;
import app.ad.dialog.RenderInterDialog;
import app.util.DecimalUtils;
import app.util.DisplayUtils;
import app.util.StringUtils;


public class SigMixAdManager extends SplashAdBuilder {

    public int retryCount = 0;
    public String logTag = "SigMixVideo";

    public int adHeight = 0;
    public int adWidth = 0;
    public int adTypeCount = 0;

    public final void calcAdSize() {

        adWidth = position == 0 ? DisplayUtils.pxToDp(activity) - 20 : (int) (DisplayUtils.pxToDp(activity) * 0.8);


        adHeight = -2;

    }


    // 从缓存中取 eCPM 最高的广告展示，没有可用缓存时重新加载全部广告
    @Override
    public void getSecondPriceEntry() {

        if (callback != null && retryCount == 0) {
            if (StringUtils.isNotEmpty(AdLoadCallback.PLACEMENT_INTERSTITIAL)) {
                adTypeCount++;
                callback.openPage(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.PLACEMENT_INTERSTITIAL);
            }
            if (StringUtils.isNotEmpty(AdLoadCallback.PLACEMENT_INTERSTITIAL_2)) {
                adTypeCount++;
                callback.openPage(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.PLACEMENT_INTERSTITIAL_2);
            }
            if (StringUtils.isNotEmpty(AdLoadCallback.PLACEMENT_REWARD)) {
                adTypeCount++;
                callback.openPage(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.PLACEMENT_REWARD);
            }
            if (StringUtils.isNotEmpty(AdLoadCallback.PLACEMENT_NATIVE)) {
                adTypeCount++;
                callback.openPage(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.PLACEMENT_NATIVE);
            }
        }

        AdReporter.getInstance().reportRecords();


        calcAdSize();

        validAds = new ArrayList<>();

        WMInterstitialAd wmTempInterstitialAd = (WMInterstitialAd) AdCacheService.getInstance().get(AdLoadCallback.PLACEMENT_INTERSTITIAL);

        WMInterstitialAd wmFullScreenAd = (WMInterstitialAd) AdCacheService.getInstance().get(AdLoadCallback.PLACEMENT_INTERSTITIAL_2);

        WMRewardAd wmRewardedVideoAd = (WMRewardAd) AdCacheService.getInstance().get(AdLoadCallback.PLACEMENT_REWARD);

        WMNativeAd wMNativeAd = (WMNativeAd) AdCacheService.getInstance().get(AdLoadCallback.PLACEMENT_NATIVE);

        if (wmTempInterstitialAd != null) {
            List<AdInfo> list = wmTempInterstitialAd.checkValidAdCaches();
            if (list != null && list.size() > 0) {
                AdInfo temp = pickBestAd(list);
                validAds.add(temp);
            }
        }
        if (wmFullScreenAd != null) {
            List<AdInfo> list = wmFullScreenAd.checkValidAdCaches();
            if (list != null && list.size() > 0) {
                AdInfo temp = pickBestAd(list);
                validAds.add(temp);
            }
        }
        if (wmRewardedVideoAd != null) {
            List<AdInfo> list = wmRewardedVideoAd.checkValidAdCaches();
            if (list != null && list.size() > 0) {
                AdInfo temp = pickBestAd(list);
                validAds.add(temp);
            }
        }

        if (wMNativeAd != null) {

            List<AdInfo> list = wMNativeAd.checkValidAdCaches();

            if (list != null && list.size() > 0) {
                AdInfo temp = pickBestAd(list);
                validAds.add(temp);
            }
        }


        if (validAds == null || validAds.size() <= 0) {
            if (finishRound(retryCount, AdLoadCallback.PLACEMENT_INTERSTITIAL)) return;
            Thread thread = new Thread(() -> {
                loadRewardAd();
            });
            thread.start();
            return;


        }

        AdInfo adInfo = pickBestAd(validAds);
        if (adInfo.getPlacementId().equals(AdLoadCallback.PLACEMENT_INTERSTITIAL)) {
            if (wmTempInterstitialAd != null) {
                interstitialAd = wmTempInterstitialAd;
                if (interstitialAd.isReady()) {

                    Log.e(logTag, "有缓存 windInterstitialAd to show");
                    interstitialAd.setInterstitialAdListener(new AdPreloader());
                    interstitialAd.show(activity, null);
                    return;
                }
            }
        } else if (adInfo.getPlacementId().equals(AdLoadCallback.PLACEMENT_INTERSTITIAL_2)) {
            if (wmFullScreenAd != null) {
                fullScreenAd = wmFullScreenAd;
                if (fullScreenAd.isReady()) {

                    Log.e(logTag, "有缓存 windfullAd to show");
                    fullScreenAd.setInterstitialAdListener(new AdPreloader2());
                    fullScreenAd.show(activity, null);
                    return;
                }
            }
        } else if (adInfo.getPlacementId().equals(AdLoadCallback.PLACEMENT_REWARD)) {
            if (wmRewardedVideoAd != null) {
                rewardAd = wmRewardedVideoAd;
                if (rewardAd.isReady()) {


                    Log.e(logTag, "有缓存 windRewardedVideoAd to show");
                    rewardAd.setRewardedAdListener(new CountCallback());
                    rewardAd.show(activity, null);
                    return;
                }
            }
        } else if (adInfo.getPlacementId().equals(AdLoadCallback.PLACEMENT_NATIVE)) {
            if (wMNativeAd != null) {
                cachedCount = wMNativeAd;

                Log.e(logTag, "预缓存 wMNativeAd to show");

                if (cachedCount != null && cachedCount.getNativeADDataList() != null && cachedCount.getNativeADDataList().size() > 0) {
                    WMNativeAdData wmNativeAdData = cachedCount.getNativeADDataList().get(0);
                    if (wmNativeAdData.isReady() && !wmNativeAdData.isExpressAd()) {
                        showNativeDialog(wmNativeAdData);
                        return;
                    }
                }

            }

        }
        if (finishRound(retryCount, AdLoadCallback.PLACEMENT_INTERSTITIAL)) return;
        Thread thread = new Thread(() -> {
            loadRewardAd();
        });
        thread.start();
    }


    public final void loadAllAds() {
        WMInterstitialAdRequest interstitialAdRequest = new WMInterstitialAdRequest(AdLoadCallback.PLACEMENT_INTERSTITIAL, null, null);
        interstitialAd = new WMInterstitialAd(activity, interstitialAdRequest);
        interstitialAd.setInterstitialAdListener(new AdPreloader());
        interstitialAd.setAdSourceStatusListener(new BiddingListener());
        interstitialAd.loadAd();
        AdReporter.getInstance().uploadJhCountEvent();

    }

    public final void refreshAdCache() {


        AdCacheService.getInstance().put(AdLoadCallback.PLACEMENT_NATIVE, null);

        HashMap<String, Object> tmpHashMap = new HashMap<String, Object>();
        tmpHashMap.put("ad_key_width", adWidth);
        tmpHashMap.put("ad_key_height", adHeight);

        if (cachedCount == null) {
            WMNativeAdRequest request = new WMNativeAdRequest(AdLoadCallback.PLACEMENT_NATIVE, null, 3, tmpHashMap);
            cachedCount = new WMNativeAd(activity, request);
        }




        cachedCount.setAdSourceStatusListener(new BiddingListener());
        cachedCount.loadAd(new WMNativeAd.NativeAdLoadListener() {


            @Override
            public void onError(WindMillError windMillError, String s) {

                Log.d(logTag, "onError: " + windMillError.getMessage());
                AdCacheService.getInstance().put(AdLoadCallback.PLACEMENT_NATIVE, null);

                retryCount++;
                AdReporter.getInstance().reportBasisError(2, PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.PLACEMENT_NATIVE, windMillError.getMessage(), null, null);
                if (retryCount >= adTypeCount) {
                    getSecondPriceEntry();
                }
            }

            @Override
            public void onFeedAdLoad(String s) {

                Log.d(logTag, "onFeedAdLoad:" + s);

                retryCount++;

                AdCacheService.getInstance().put(AdLoadCallback.PLACEMENT_NATIVE, cachedCount);

                if (retryCount >= adTypeCount) {
                    getSecondPriceEntry();
                }
            }
        });


        AdReporter.getInstance().uploadJhCountEvent();


    }

    public final void loadRewardVideo() {
        WMRewardAdRequest rewardedVideoAdRequest = new WMRewardAdRequest(AdLoadCallback.PLACEMENT_REWARD, null, null);

        rewardAd = new WMRewardAd(activity, rewardedVideoAdRequest);
        rewardAd.setRewardedAdListener(new CountCallback());
        rewardAd.setAdSourceStatusListener(new BiddingListener());
        rewardAd.loadAd();
        AdReporter.getInstance().uploadJhCountEvent();

    }

    public final void loadRewardAd() {

        if (StringUtils.isNotEmpty(AdLoadCallback.PLACEMENT_INTERSTITIAL)) {
            loadAllAds();
        }

        if (StringUtils.isNotEmpty(AdLoadCallback.PLACEMENT_INTERSTITIAL_2)) {
            loadInterstitialAd();
        }

        if (StringUtils.isNotEmpty(AdLoadCallback.PLACEMENT_REWARD)) {
            loadRewardVideo();
        }

        if (StringUtils.isNotEmpty(AdLoadCallback.PLACEMENT_NATIVE)) {
            refreshAdCache();
        }
    }


    public final void clearCache() {
        AdCacheService.getInstance().put(AdLoadCallback.PLACEMENT_INTERSTITIAL, null);
        AdCacheService.getInstance().put(AdLoadCallback.PLACEMENT_INTERSTITIAL_2, null);
        AdCacheService.getInstance().put(AdLoadCallback.PLACEMENT_REWARD, null);
        AdCacheService.getInstance().put(AdLoadCallback.PLACEMENT_NATIVE, null);

    }

    public final void loadInterstitialAd() {
        WMInterstitialAdRequest wmFullScreenAdRequest = new WMInterstitialAdRequest(AdLoadCallback.PLACEMENT_INTERSTITIAL_2, null, null);
        fullScreenAd = new WMInterstitialAd(activity, wmFullScreenAdRequest);
        fullScreenAd.setInterstitialAdListener(new AdPreloader2());
        fullScreenAd.setAdSourceStatusListener(new BiddingListener());
        fullScreenAd.loadAd();
        AdReporter.getInstance().uploadJhCountEvent();
    }

    public WMInterstitialAd interstitialAd;

    public WMInterstitialAd fullScreenAd;
    public WMRewardAd rewardAd;

    public WMNativeAd cachedCount;

    public List<AdInfo> validAds;

    public class AdPreloader implements WMInterstitialAdListener {



        @Override
        public void onInterstitialAdPlayStart(AdInfo p0) {
            Log.d(logTag, "onInterLoadSuccess" + p0.geteCPM());
            AdReporter.getInstance().reportPrice(2, DecimalUtils.divide2(p0.geteCPM(), "100", 1));
            if (callback != null) {
                callback.loadEntry(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.PLACEMENT_INTERSTITIAL, p0.getNetworkPlacementId(), p0.getNetworkName(), DecimalUtils.divide2(p0.geteCPM(), "100", 1), String.valueOf(p0.getNetworkId()), AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_ONE));
            }

            if (BasisTask.obBasisBuilder().isNeedPreload()) {
                clearCache();
                app.ad.preload.AdPreloader2.getInstance().preload(activity, null, true);
            }

        }



        @Override
        public void onInterstitialAdLoadSuccess(String p0) {
            Log.d(logTag, "onInterLoadSuccess");


            if (interstitialAd != null && interstitialAd.isReady()) {
                retryCount++;

                AdCacheService.getInstance().put(AdLoadCallback.PLACEMENT_INTERSTITIAL, interstitialAd);

                if (retryCount >= adTypeCount) {
                    getSecondPriceEntry();
                }


            } else {

                retryCount++;

                AdCacheService.getInstance().put(AdLoadCallback.PLACEMENT_INTERSTITIAL, null);

                if (callback != null) {
                    callback.closePage(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.PLACEMENT_INTERSTITIAL);
                }
                isTotalSwitchOn();
            }
        }

        @Override
        public void onInterstitialAdClicked(AdInfo p0) {
            Log.d(logTag, "onInterClicked");
            if (callback != null) {
                callback.setSummary(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.PLACEMENT_INTERSTITIAL);
            }
        }

        @Override
        public void onInterstitialAdPlayError(WindMillError p0, String p1) {
            Log.d(logTag, "onInterPlayError");
            if (callback != null) {
                callback.openPageWithRef(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.PLACEMENT_INTERSTITIAL, "VideoError " + p0.getMessage());
            }
            isTotalSwitchOn();
        }

        @Override
        public void onInterstitialAdPlayEnd(AdInfo p0) {
            Log.d(logTag, "onInterPlayEnd");
        }

        @Override
        public void onInterstitialAdClosed(AdInfo p0) {
            Log.d(logTag, "onInterClosed");
            if (callback != null) {
                callback.closePage(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.PLACEMENT_INTERSTITIAL);
            }
            isTotalSwitchOn();
        }

        @Override
        public void onInterstitialAdLoadError(WindMillError p0, String p1) {
            Log.d(logTag, "onInterLoadError " + p0.getMessage());

            AdCacheService.getInstance().put(AdLoadCallback.PLACEMENT_INTERSTITIAL, null);

            retryCount++;

            AdReporter.getInstance().reportBasisError(2, PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.PLACEMENT_INTERSTITIAL, "VideoError " + p0.getMessage(), null, null);
            if (retryCount >= adTypeCount) {
                getSecondPriceEntry();
            }
        }
    }


    // 取 eCPM 最高的广告
    public final AdInfo pickBestAd(List<AdInfo> adInfoList) {
        AdInfo selectedAd = adInfoList.get(0);
        for (AdInfo adInfo : adInfoList) {
            if (DecimalUtils.greaterThan(adInfo.geteCPM(), selectedAd.geteCPM())) {
                selectedAd = adInfo;
            }
        }
        return selectedAd;
    }


    public class AdPreloader2 implements WMInterstitialAdListener {

        @Override
        public void onInterstitialAdLoadSuccess(String p0) {
            Log.d(logTag, "onFullLoadSuccess");
            if ((fullScreenAd != null) && (fullScreenAd.isReady())) {
                retryCount++;

                AdCacheService.getInstance().put(AdLoadCallback.PLACEMENT_INTERSTITIAL_2, fullScreenAd);

                if (retryCount >= adTypeCount) {
                    getSecondPriceEntry();
                }
            } else {
                retryCount++;
                AdCacheService.getInstance().put(AdLoadCallback.PLACEMENT_INTERSTITIAL_2, null);

                if (callback != null) {
                    callback.closePage(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.PLACEMENT_INTERSTITIAL_2);
                }

                isTotalSwitchOn();
            }

        }

        @Override
        public void onInterstitialAdClicked(AdInfo p0) {
            Log.d(logTag, "onFullClicked");
            if (callback != null) {
                callback.setSummary(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.PLACEMENT_INTERSTITIAL_2);
            }
        }


        @Override
        public void onInterstitialAdLoadError(WindMillError p0, String p1) {
            Log.d(logTag, "onFullAdLoadError " + p0.getMessage());
            AdCacheService.getInstance().put(AdLoadCallback.PLACEMENT_INTERSTITIAL_2, null);

            retryCount++;

            AdReporter.getInstance().reportBasisError(2, PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.PLACEMENT_INTERSTITIAL_2, "VideoError " + p0.getMessage(), null, null);
            if (retryCount >= adTypeCount) {
                getSecondPriceEntry();
            }
        }

        @Override
        public void onInterstitialAdPlayStart(AdInfo p0) {
            Log.d(logTag, "onFullPlayStart " + p0.geteCPM());
            AdReporter.getInstance().reportPrice(2, DecimalUtils.divide2(p0.geteCPM(), "100", 1));
            if (callback != null) {
                callback.loadEntry(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.PLACEMENT_INTERSTITIAL_2, p0.getNetworkPlacementId(), p0.getNetworkName(), DecimalUtils.divide2(p0.geteCPM(), "100", 1), String.valueOf(p0.getNetworkId()), AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_TWO));
            }
            if (BasisTask.obBasisBuilder().isNeedPreload()) {
                clearCache();
                app.ad.preload.AdPreloader2.getInstance().preload(activity, null, true);
            }
        }



        @Override
        public void onInterstitialAdPlayError(WindMillError p0, String p1) {
            Log.d(logTag, "onFullPlayError");
            if (callback != null) {
                callback.openPageWithRef(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.PLACEMENT_INTERSTITIAL_2, "VideoError " + p0.getMessage());
            }
            isTotalSwitchOn();
        }

        @Override
        public void onInterstitialAdPlayEnd(AdInfo p0) {
            Log.d(logTag, "onFullPlayEnd");

        }

        @Override
        public void onInterstitialAdClosed(AdInfo p0) {
            Log.d(logTag, "onFullAdClosed");

            if (callback != null) {
                callback.closePage(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.PLACEMENT_INTERSTITIAL_2);
            }


            isTotalSwitchOn();
        }


    }


    public class CountCallback implements WMRewardAdListener {


        @Override
        public void onVideoAdLoadSuccess(String p0) {
            Log.d(logTag, "onRewardLoadSuccess");

            if ((rewardAd != null) && (rewardAd.isReady())) {

                retryCount++;

                AdCacheService.getInstance().put(AdLoadCallback.PLACEMENT_REWARD, rewardAd);

                if (retryCount >= adTypeCount) {
                    getSecondPriceEntry();
                }

            } else {
                retryCount++;
                AdCacheService.getInstance().put(AdLoadCallback.PLACEMENT_REWARD, null);

                if (callback != null) {
                    callback.closePage(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.PLACEMENT_REWARD);
                }
                isTotalSwitchOn();
            }

        }


        @Override
        public void onVideoAdClicked(AdInfo p0) {
            Log.d(logTag, "onRewardAdClicked");

            if (callback != null) {
                callback.setSummary(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.PLACEMENT_REWARD);
            }
        }


        @Override
        public void onVideoAdLoadError(WindMillError p0, String p1) {
            Log.d(logTag, "onRewardAdLoadError " + p0.getMessage());

            AdCacheService.getInstance().put(AdLoadCallback.PLACEMENT_REWARD, null);

            retryCount++;

            AdReporter.getInstance().reportBasisError(2, PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.PLACEMENT_REWARD, "VideoError " + p0.getMessage(), null, null);
            if (retryCount >= adTypeCount) {
                getSecondPriceEntry();
            }
        }

        @Override
        public void onVideoAdClosed(AdInfo p0) {
            Log.d(logTag, "onRewardAdClosed");

            if (callback != null) {
                callback.closePage(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.PLACEMENT_REWARD);
            }
            isTotalSwitchOn();
        }

        @Override
        public void onVideoAdPlayError(WindMillError p0, String p1) {
            Log.d(logTag, "onRewardAdPlayError");
            if (callback != null) {
                callback.openPageWithRef(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.PLACEMENT_REWARD, "VideoError " + p0.getMessage());
            }
            isTotalSwitchOn();
        }

        @Override
        public void onVideoRewarded(AdInfo p0, WMRewardInfo p1) {
            Log.d(logTag, "激励广告下发激励......");


        }


        @Override
        public void onVideoAdPlayStart(AdInfo p0) {
            Log.d(logTag, "onRewardAdPlayStart " + p0.geteCPM());
            AdReporter.getInstance().reportPrice(4, DecimalUtils.divide2(p0.geteCPM(), "100", 1));
            if (callback != null) {
                callback.loadEntry(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.PLACEMENT_REWARD, p0.getNetworkPlacementId(), p0.getNetworkName(), DecimalUtils.divide2(p0.geteCPM(), "100", 1), String.valueOf(p0.getNetworkId()), AdReporter.getInstance().getBasisEntryByPid(BasisTask.BASIS_FOUR));
            }
            if (BasisTask.obBasisBuilder().isNeedPreload()) {
                clearCache();
                app.ad.preload.AdPreloader2.getInstance().preload(activity, null, true);
            }
        }

        @Override
        public void onVideoAdPlayEnd(AdInfo p0) {
            Log.d(logTag, "onRewardAdPlayEnd");

        }
    }


    @Override
    public void isTotalSwitchOn() {
        if (interstitialAd != null) {
            if (AdCacheService.getInstance().get(AdLoadCallback.PLACEMENT_INTERSTITIAL) == interstitialAd) AdCacheService.getInstance().put(AdLoadCallback.PLACEMENT_INTERSTITIAL, null);
            interstitialAd.destroy();
            interstitialAd = null;
        }


        if (fullScreenAd != null) {
            if (AdCacheService.getInstance().get(AdLoadCallback.PLACEMENT_INTERSTITIAL_2) == fullScreenAd) AdCacheService.getInstance().put(AdLoadCallback.PLACEMENT_INTERSTITIAL_2, null);
            fullScreenAd.destroy();
            fullScreenAd = null;
        }
        if (rewardAd != null) {
            if (AdCacheService.getInstance().get(AdLoadCallback.PLACEMENT_REWARD) == rewardAd) AdCacheService.getInstance().put(AdLoadCallback.PLACEMENT_REWARD, null);
            rewardAd.destroy();
            rewardAd = null;
        }

        if (cachedCount != null) {
            if (AdCacheService.getInstance().get(AdLoadCallback.PLACEMENT_NATIVE) == cachedCount) AdCacheService.getInstance().put(AdLoadCallback.PLACEMENT_NATIVE, null);
            cachedCount.destroy();
            cachedCount = null;
        }
        super.isTotalSwitchOn();



    }


    public final void showNativeDialog(WMNativeAdData wmNativeAdData) {
        Dialog mInterDialog = new RenderInterDialog(activity, wmNativeAdData, callback, true);
        if (!(activity.isFinishing() || activity.isDestroyed()) && !mInterDialog.isShowing()) {
            mInterDialog.show();
        }

    }


}
