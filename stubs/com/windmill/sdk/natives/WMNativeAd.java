/* Stand-in for the Windmill (ToBid) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.windmill.sdk.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WMAdSourceStatusListener;
import com.windmill.sdk.WMStandIn;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ads: a load (fills unless WMStandIn says no fill) gives the request's count of self-render ad data.
 * Every callback is posted to the main looper.
 */
public class WMNativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final WMNativeAdRequest request;
    private final List<WMNativeAdData> adDataList = new ArrayList<>();
    private WMAdSourceStatusListener statusListener;
    private boolean destroyed;

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        this.context = context;
        this.request = request;
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void loadAd(final NativeAdLoadListener listener) {
        final String placementId = request.getPlacementId();
        final boolean noFill = WMStandIn.isNoFill(placementId);
        final AdInfo adInfo = new AdInfo(placementId);
        handler.post(() -> {
            if (destroyed) return;
            if (statusListener != null) statusListener.onAdSourceLoadStart(adInfo);
            if (noFill) {
                if (statusListener != null) statusListener.onAdSourceLoadFailed(adInfo, new WMAdapterError("no fill"));
                if (listener != null) listener.onError(new WindMillError("no fill"), placementId);
                return;
            }
            adDataList.clear();
            for (int i = 0; i < request.getAdCount(); i++) {
                adDataList.add(new WMNativeAdData(context, placementId));
            }
            if (statusListener != null) statusListener.onAdSourceLoadSuccess(adInfo);
            if (listener != null) listener.onFeedAdLoad(placementId);
        });
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return adDataList;
    }

    /** One entry per loaded ad that is still ready. */
    public List<AdInfo> checkValidAdCaches() {
        List<AdInfo> list = new ArrayList<>();
        for (WMNativeAdData adData : adDataList) {
            if (adData.isReady()) list.add(new AdInfo(request.getPlacementId()));
        }
        return list;
    }

    public void destroy() {
        destroyed = true;
        for (WMNativeAdData adData : adDataList) {
            adData.destroy();
        }
        adDataList.clear();
    }

    public interface NativeAdLoadListener {
        void onError(WindMillError error, String placementId);

        void onFeedAdLoad(String placementId);
    }
}
