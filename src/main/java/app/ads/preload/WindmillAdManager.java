package app.ads.preload;

import android.util.Log;

import com.androidx.basis.BasisTask;
import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import java.util.ArrayList;
import java.util.List;

import app.ads.sdk.nativead.BiddingListener;
import app.ads.report.AdCacheService;
import app.ads.report.AdLoadCallback;
import app.ads.report.AdReporter;
import app.splash.SplashAdBuilder;
import app.util.DecimalUtils;
import app.util.StringUtils;

public class WindmillAdManager extends SplashAdBuilder {
    public WMRewardAd rewardAd;
    public List<AdInfo> validAds;
    public WMInterstitialAd interstitialAd;
    public WMInterstitialAd fullScreenAd;
    public int retryCount = 0;
    public String logTag = "SigMixVideo";
    public int cachedCount = 0;


    public final void loadFullScreenAd() {
        WMInterstitialAdRequest fullScreenRequest = new WMInterstitialAdRequest(AdLoadCallback.FULL_SCREEN_KEY,null, null);
        fullScreenAd = new WMInterstitialAd(activity, fullScreenRequest);
        fullScreenAd.setInterstitialAdListener(new AdPreloader2());
        fullScreenAd.setAdSourceStatusListener(new BiddingListener());
        fullScreenAd.loadAd();
        AdReporter.getInstance().uploadJhCountEvent();
    }



    @Override
    public void getSecondPriceEntry() {
        if (null != callback && retryCount == 0) {
        if (StringUtils.isNotEmpty(AdLoadCallback.INTERSTITIAL_KEY)) {
            cachedCount++;
            callback.openPage(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.INTERSTITIAL_KEY);
        }
        if (StringUtils.isNotEmpty(AdLoadCallback.FULL_SCREEN_KEY)) {
            cachedCount++;
            callback.openPage(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.FULL_SCREEN_KEY);
        }
        if (StringUtils.isNotEmpty(AdLoadCallback.REWARD_KEY)) {
            cachedCount++;
            callback.openPage(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.REWARD_KEY);
        }
    }

    AdReporter.getInstance().reportRecords();

        validAds = new ArrayList<>();
    WMInterstitialAd windInterAd = (WMInterstitialAd) AdCacheService.getInstance().get(AdLoadCallback.INTERSTITIAL_KEY);
    WMInterstitialAd windFullAd = (WMInterstitialAd) AdCacheService.getInstance().get(AdLoadCallback.FULL_SCREEN_KEY);
    WMRewardAd windRewardedAd = (WMRewardAd) AdCacheService.getInstance().get(AdLoadCallback.REWARD_KEY);

        if (windInterAd != null) {
                List<AdInfo> interList = windInterAd.checkValidAdCaches();
        if (interList != null && interList.size() > 0) {
                AdInfo interAd = getBestAd(interList);
                validAds.add(interAd);
        }
        }

        if (windFullAd != null) {
                List<AdInfo> fullList = windFullAd.checkValidAdCaches();
        if (fullList != null && fullList.size() > 0) {
                AdInfo fullAd = getBestAd(fullList);
                validAds.add(fullAd);
        }
        }

        if (windRewardedAd != null) {
                List<AdInfo> videoList = windRewardedAd.checkValidAdCaches();
        if (videoList != null && videoList.size() > 0) {
                AdInfo videoAd = getBestAd(videoList);
                validAds.add(videoAd);
        }
        }

        if (validAds != null && validAds.size() > 0) {
                AdInfo bestAd = getBestAd(validAds);

        if (bestAd.getPlacementId().equals(AdLoadCallback.INTERSTITIAL_KEY)) {
        // 最优是插屏广告
                if (windInterAd != null) {
                        interstitialAd = windInterAd;
        if (interstitialAd.isReady()) {
                Log.e(logTag, "有缓存 windInterstitialAd to show");
                interstitialAd.setInterstitialAdListener(new AdPreloader());
                interstitialAd.show(activity, null);
                return;
        }
        }
        } else if (bestAd.getPlacementId().equals(AdLoadCallback.FULL_SCREEN_KEY)) {
        // 最优是全屏广告
                if (windFullAd != null) {
                        fullScreenAd = windFullAd;
        if (fullScreenAd.isReady()) {
                Log.e(logTag, "有缓存 windfullAd to show");
                fullScreenAd.setInterstitialAdListener(new AdPreloader2());
                fullScreenAd.show(activity, null);
                return;
        }
        }
        } else if (bestAd.getPlacementId().equals(AdLoadCallback.REWARD_KEY)) {
        // 最优是激励广告
                if (windRewardedAd != null) {
                        rewardAd = windRewardedAd;
        if (rewardAd.isReady()) {
                Log.e(logTag, "有缓存 windRewardedVideoAd to show");
                rewardAd.setRewardedAdListener(new CountCallback());
                rewardAd.show(activity, null);
                return;
        }
        }
        }
        }

            // 如果本地没有可用的缓存广告，则触发广告加载
                if (finishRound(retryCount, AdLoadCallback.INTERSTITIAL_KEY)) return;
                new Thread(this::loadAllAds).start();

    }

    public final void loadAllAds() {
        if (StringUtils.isNotEmpty(AdLoadCallback.INTERSTITIAL_KEY)) {
            loadInterstitialAd();
        }
        if (StringUtils.isNotEmpty(AdLoadCallback.FULL_SCREEN_KEY)) {
            loadFullScreenAd();
        }
        if (StringUtils.isNotEmpty(AdLoadCallback.REWARD_KEY)) {
            loadRewardAd();
        }
    }

    public final void refreshAdCache() {
        AdCacheService.getInstance().put(AdLoadCallback.INTERSTITIAL_KEY, null);
        AdCacheService.getInstance().put(AdLoadCallback.FULL_SCREEN_KEY, null);
        AdCacheService.getInstance().put(AdLoadCallback.REWARD_KEY, null);
    }

    public final void loadRewardAd() {
        WMRewardAdRequest videoRequest = new WMRewardAdRequest(AdLoadCallback.REWARD_KEY,null, null);
        rewardAd = new WMRewardAd(activity, videoRequest);
        rewardAd.setRewardedAdListener(new CountCallback());
        rewardAd.setAdSourceStatusListener(new BiddingListener());
        rewardAd.loadAd();
        AdReporter.getInstance().uploadJhCountEvent();

    }

    public final void loadInterstitialAd() {
        WMInterstitialAdRequest interstitialAdRequest = new WMInterstitialAdRequest(AdLoadCallback.INTERSTITIAL_KEY,null, null);
        interstitialAd = new WMInterstitialAd(activity, interstitialAdRequest);
        interstitialAd.setInterstitialAdListener(new AdPreloader());
        interstitialAd.setAdSourceStatusListener(new BiddingListener());
        interstitialAd.loadAd();
        AdReporter.getInstance().uploadJhCountEvent();

    }

    public final AdInfo getBestAd(List<AdInfo> adInfoList) {
        AdInfo bestAd = adInfoList.get(0);
        for (AdInfo video : adInfoList) {
            if (DecimalUtils.greaterThan(video.geteCPM(), bestAd.geteCPM())) {
                bestAd = video;
            }
        }
        return bestAd;
    }

    @Override
    public void isTotalSwitchOn() {
        if (null != interstitialAd) {
            if (AdCacheService.getInstance().get(AdLoadCallback.INTERSTITIAL_KEY) == interstitialAd) AdCacheService.getInstance().put(AdLoadCallback.INTERSTITIAL_KEY, null);
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (null != fullScreenAd) {
            if (AdCacheService.getInstance().get(AdLoadCallback.FULL_SCREEN_KEY) == fullScreenAd) AdCacheService.getInstance().put(AdLoadCallback.FULL_SCREEN_KEY, null);
            fullScreenAd.destroy();
            fullScreenAd = null;
        }
        if (null != rewardAd) {
            if (AdCacheService.getInstance().get(AdLoadCallback.REWARD_KEY) == rewardAd) AdCacheService.getInstance().put(AdLoadCallback.REWARD_KEY, null);
            rewardAd.destroy();
            rewardAd = null;
        }
        super.isTotalSwitchOn();
    }

    public class AdPreloader implements WMInterstitialAdListener {
        public AdPreloader() {}

        @Override
        public void onInterstitialAdLoadSuccess(String s) {
            Log.d(logTag, "onInterLoadSuccess");
            if (interstitialAd == null || !interstitialAd.isReady()) {
                retryCount++;
                AdCacheService.getInstance().put(AdLoadCallback.INTERSTITIAL_KEY, null);
                if (callback != null) {
                    callback.closePage(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.INTERSTITIAL_KEY);
                }
                isTotalSwitchOn();
            } else {
                retryCount++;
                AdCacheService.getInstance().put(AdLoadCallback.INTERSTITIAL_KEY, interstitialAd);

                if (retryCount  >= cachedCount) {
                    getSecondPriceEntry();
                }
            }
        }

        @Override
        public void onInterstitialAdPlayStart(AdInfo adInfo) {
            Log.d(logTag, "onInterLoadSuccess" +  adInfo.geteCPM());
            AdReporter.getInstance().reportPrice(2,
                    DecimalUtils.divide2(adInfo.geteCPM(),"100",1));
            if (callback != null) {
                callback.loadEntry(PlateStringUtils.getString(R.string.eftvvvo),
                        AdLoadCallback.INTERSTITIAL_KEY,adInfo.getNetworkPlacementId(),
                        adInfo.getNetworkName(), DecimalUtils.divide2(adInfo.geteCPM(),"100",1),
                        String.valueOf(adInfo.getNetworkId()), AdReporter.getInstance()
                                .getBasisEntryByPid(BasisTask.BASIS_ELEVEN));
            }
            if (BasisTask.obBasisBuilder().isNeedPreload()) {
                // 删除本地缓存
                refreshAdCache();
                // 重新预加载广告
                WindmillPreloader.getInstance().preload(activity,null, true);
            }
        }

        @Override
        public void onInterstitialAdPlayError(WindMillError windMillError, String s) {
            Log.d(logTag, "onInterPlayError");
            if (callback != null) {
                callback.openPageWithRef(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.INTERSTITIAL_KEY, "VideoError " + windMillError.getMessage());
            }
            isTotalSwitchOn();
        }

        @Override
        public void onInterstitialAdPlayEnd(AdInfo adInfo) {
            Log.d(logTag, "onInterPlayEnd");

        }

        @Override
        public void onInterstitialAdClicked(AdInfo adInfo) {
            Log.d(logTag, "onInterClicked");

            if (null != callback) {
                callback.setSummary(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.INTERSTITIAL_KEY);
            }
        }

        @Override
        public void onInterstitialAdClosed(AdInfo adInfo) {
            Log.d(logTag, "onInterClosed");
            if (callback != null) {
                callback.closePage(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.INTERSTITIAL_KEY);
            }
            isTotalSwitchOn();
        }

        @Override
        public void onInterstitialAdLoadError(WindMillError windMillError, String s) {
            Log.d(logTag, "onInterLoadError " + windMillError.getMessage());
            AdCacheService.getInstance().put(AdLoadCallback.INTERSTITIAL_KEY, null);
            retryCount++;
            AdReporter.getInstance().reportBasisError(2, PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.INTERSTITIAL_KEY,
                    "VideoError " + windMillError.getMessage(), null, null);
            if (retryCount  >= cachedCount) {
                getSecondPriceEntry();
            }
        }
    }

    public class AdPreloader2 implements WMInterstitialAdListener {
        public AdPreloader2() {}

        @Override
        public void onInterstitialAdLoadSuccess(String s) {
            Log.d(logTag, "onFullLoadSuccess");
            if (fullScreenAd == null || !fullScreenAd.isReady()) {
                retryCount++;
                AdCacheService.getInstance().put(AdLoadCallback.FULL_SCREEN_KEY, null);
                if (callback != null) {
                    callback.closePage(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.FULL_SCREEN_KEY);
                }
                isTotalSwitchOn();
            } else {
                retryCount++;
                AdCacheService.getInstance().put(AdLoadCallback.FULL_SCREEN_KEY, fullScreenAd);
                if (retryCount  >= cachedCount) {
                    getSecondPriceEntry();
                }
            }
        }

        @Override
        public void onInterstitialAdPlayStart(AdInfo adInfo) {
            Log.d(logTag, "onFullPlayStart " +  adInfo.geteCPM());
            AdReporter.getInstance().reportPrice(2,
                    DecimalUtils.divide2(adInfo.geteCPM(),"100",1));
            if (callback != null) {
                callback.loadEntry(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.FULL_SCREEN_KEY,
                        adInfo.getNetworkPlacementId(),
                        adInfo.getNetworkName(), DecimalUtils.divide2(adInfo.geteCPM(),"100",1),
                        String.valueOf(adInfo.getNetworkId()), AdReporter.getInstance()
                                .getBasisEntryByPid(BasisTask.BASIS_TWELVE));
            }
            if (BasisTask.obBasisBuilder().isNeedPreload()) {
                // 删除本地缓存
                refreshAdCache();
                // 重新预加载广告
                WindmillPreloader.getInstance().preload(activity,null, true);
            }
        }

        @Override
        public void onInterstitialAdPlayError(WindMillError windMillError, String s) {
            Log.d(logTag, "onFullPlayError");
            if (callback != null) {
                callback.openPageWithRef(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.FULL_SCREEN_KEY, "VideoError " + windMillError.getMessage());
            }
            isTotalSwitchOn();
        }

        @Override
        public void onInterstitialAdPlayEnd(AdInfo adInfo) {
            Log.d(logTag, "onFullPlayEnd");
        }

        @Override
        public void onInterstitialAdClicked(AdInfo adInfo) {
            Log.d(logTag, "onFullClicked");

            if (null != callback) {
                callback.setSummary(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.FULL_SCREEN_KEY);
            }
        }

        @Override
        public void onInterstitialAdClosed(AdInfo adInfo) {
            Log.d(logTag, "onFullAdClosed");
            if (callback != null) {
                callback.closePage(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.FULL_SCREEN_KEY);
            }
            isTotalSwitchOn();
        }

        @Override
        public void onInterstitialAdLoadError(WindMillError windMillError, String s) {
            Log.d(logTag, "onFullAdLoadError " + windMillError.getMessage());
            AdCacheService.getInstance().put(AdLoadCallback.FULL_SCREEN_KEY, null);
            retryCount++;
            AdReporter.getInstance().reportBasisError(2, PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.FULL_SCREEN_KEY,
                    "VideoError " + windMillError.getMessage(), null, null);
            if (retryCount  >= cachedCount) {
                getSecondPriceEntry();
            }
        }
    }

    public class CountCallback implements WMRewardAdListener {
        public CountCallback() {}

        @Override
        public void onVideoAdLoadSuccess(String s) {
            Log.d(logTag, "onRewardLoadSuccess");
            if (rewardAd == null || !rewardAd.isReady()) {
                retryCount++;
                AdCacheService.getInstance().put(AdLoadCallback.REWARD_KEY, null);
                if (callback != null) {
                    callback.closePage(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.REWARD_KEY);
                }
                isTotalSwitchOn();
            } else {
                retryCount++;
                AdCacheService.getInstance().put(AdLoadCallback.REWARD_KEY, rewardAd);
                if (retryCount  >= cachedCount) {
                    getSecondPriceEntry();
                }
            }
        }

        @Override
        public void onVideoAdPlayStart(AdInfo adInfo) {
            Log.d(logTag, "onRewardAdPlayStart " + adInfo.geteCPM());
            AdReporter.getInstance().reportPrice(4,
                    DecimalUtils.divide2(adInfo.geteCPM(),"100",1));
            if (callback != null) {
                callback.loadEntry(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.REWARD_KEY,
                        adInfo.getNetworkPlacementId(),
                        adInfo.getNetworkName(), DecimalUtils.divide2(adInfo.geteCPM(),"100",1),
                        String.valueOf(adInfo.getNetworkId()), AdReporter.getInstance()
                                .getBasisEntryByPid(BasisTask.BASIS_THIRTEEN));
            }
            if (BasisTask.obBasisBuilder().isNeedPreload()) {
                // 删除本地缓存
                refreshAdCache();
                // 重新预加载广告
                WindmillPreloader.getInstance().preload(activity,null, true);
            }
        }

        @Override
        public void onVideoAdPlayError(WindMillError windMillError, String s) {
            Log.d(logTag, "onRewardAdPlayError");
            if (callback != null) {
                callback.openPageWithRef(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.REWARD_KEY, "VideoError " + windMillError.getMessage());
            }
            isTotalSwitchOn();
        }

        @Override
        public void onVideoAdLoadError(WindMillError windMillError, String s) {
            Log.d(logTag, "onRewardAdLoadError " + windMillError.getMessage());
            AdCacheService.getInstance().put(AdLoadCallback.REWARD_KEY, null);
            retryCount++;
            AdReporter.getInstance().reportBasisError(2, PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.REWARD_KEY,
                    "VideoError " + windMillError.getMessage(), null, null);
            if (retryCount  >= cachedCount) {
                getSecondPriceEntry();
            }
        }

        @Override
        public void onVideoAdPlayEnd(AdInfo adInfo) {
            Log.d(logTag, "onRewardAdPlayEnd");
        }

        @Override
        public void onVideoAdClosed(AdInfo adInfo) {
            Log.d(logTag, "onRewardAdClosed");
            if (null != callback) {
                callback.closePage(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.REWARD_KEY);
            }
            isTotalSwitchOn();
        }

        @Override
        public void onVideoAdClicked(AdInfo adInfo) {
            Log.d(logTag, "onRewardAdClicked");
            if (null != callback) {
                callback.setSummary(PlateStringUtils.getString(R.string.eftvvvo), AdLoadCallback.REWARD_KEY);
            }
        }

        @Override
        public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
            Log.d(logTag, "激励广告下发激励......");
        }
    }
}
