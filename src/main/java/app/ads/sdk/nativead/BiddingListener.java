package app.ads.sdk.nativead;

import android.util.Log;

import com.windmill.sdk.WMAdSourceStatusListener;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.AdInfo;

/**
 * Logs the bidding and load events of each ad source.
 */
public class BiddingListener implements WMAdSourceStatusListener {
    /**
     * Shared Logcat tag; filter on it to follow one bidding round across all ad sources.
     */
    public String tag = "SigBidding";

    @Override
    public void onAdSourceBiddingStart(AdInfo adInfo) {
        // Every callback dereferences adInfo (and error where one is given), so a null from the
        // SDK throws instead of logging.
        Log.d(tag, "onAdSourceBiddingStart " + adInfo.getNetworkName());
    }

    @Override
    public void onAdSourceBiddingSuccess(AdInfo adInfo) {
        Log.d(tag, "onAdSourceBiddingSuccess " + adInfo.getNetworkName() + " " + adInfo.geteCPM());
    }

    @Override
    public void onAdSourceBiddingFailed(AdInfo adInfo, WMAdapterError error) {
        Log.d(tag, "onAdSourceBiddingFailed " + adInfo.getNetworkName() + " " + error.getMessage());
    }

    @Override
    public void onAdSourceLoadStart(AdInfo adInfo) {
        Log.d(tag, "onAdSourceLoadStart " + adInfo.getNetworkName());
    }

    @Override
    public void onAdSourceLoadSuccess(AdInfo adInfo) {
        Log.d(tag, "onAdSourceLoadSuccess " + adInfo.getNetworkName() + " " + adInfo.geteCPM());
    }

    @Override
    public void onAdSourceLoadFailed(AdInfo adInfo, WMAdapterError error) {
        Log.d(tag, "onAdSourceLoadFailed " + adInfo.getNetworkName() + " " + error.getMessage());
    }
}
