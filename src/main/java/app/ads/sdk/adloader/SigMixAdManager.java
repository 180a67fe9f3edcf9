/*
 * Picks a concrete ad loader for one request and relays that loader's events to the caller while
 * uploading report records for each one. A Builder collects the activity, entry, container,
 * callback and numeric options, and build() freezes them into this manager. load() then takes one
 * of two routes. With no entry, a preload manager is chosen by a global BasisTask flag. With an
 * entry, a loader is chosen from the entry's type id and from whether a container was supplied.
 * The chosen loader gets the private listener, which turns each event into an AdReporter upload
 * before or instead of calling the ResourceCallback.
 */
package app.ads.sdk.adloader;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.androidx.basis.BasisTask;
import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.provider.R;
import com.androidx.provider.callback.ResourceCallback;
import com.androidx.utils.PlateContextUtils;
import com.androidx.utils.PlateMmkvUtils;
import com.androidx.utils.PlateStringUtils;

import java.util.HashMap;
import java.util.Map;

import app.splash.BaseAdLoader;
import app.ads.sdk.nativead.NativeFeedAdLoader;
import app.ads.sdk.nativead.RewardVideoAd;
import app.ads.sdk.nativead.SplashAd;
import app.ads.sdk.nativead.VideoInterstitialAd;
import app.ads.preload.WindmillAdManager;
import app.nav.AdEventListener;
import app.ads.report.AdReporter;
import ads.splash.ToponSplashAd;
import ads.splash.TopOnInterstitialAdapter;
import ads.splash.ToponNativeAd;
import app.ads.topon.splash.ToponRewardVideoAd;
import app.ad.core.topon.nativead.ToponRenderInterAd;
import app.ads.core.nativead.dialog.SigRenderInterAd;
import app.util.NetworkUtils;

/**
 * 广告调用的具体实现
 */
public class SigMixAdManager {
    private final Activity activity;
    private final BasisEntry entry;
    private final ViewGroup container;
    private final ResourceCallback callback;
    private final boolean enabled;
    private final int requestType;
    private final int position;
    /**
     * Stays null until load() picks a loader; it is replaced on every successful load() call.
     */
    private BaseAdLoader adHandler;


    /**
     * Copies every Builder value once, so the manager's settings cannot change after build().
     */
    private SigMixAdManager(Builder builder) {
        this.activity = Builder.getActivity(builder);
        this.entry = Builder.getEntry(builder);
        this.container = Builder.getContainer(builder);
        this.enabled = Builder.isEnabled(builder);
        this.callback = Builder.getCallback(builder);
        this.requestType = Builder.getRequestType(builder);
        this.position = Builder.getPosition(builder);
    }

    /**
     * Starts the request; the first branch handles requests that carry no entry, so there is no
     * type id to dispatch on.
     */
    public void load() {
        if (entry == null) {
            Log.i("request source", "yBean null");
            // Fails early when there is no usable activity or no network: the callback gets
            // onClose then onError, and no loader is created.
            if (activity == null || activity.isFinishing() || !NetworkUtils.isNetworkAvailable(activity)) {
                Log.i("request source", "参数缺失 activity不存在");
                if (callback != null) {
                    callback.onClose();
                    callback.onError();
                }
                return;
            }
            // The loader here is decided only by the global BasisTask builder flag, not by
            // anything passed to this manager.
            if (BasisTask.obBasisBuilder().isOutLuckPositon()) {
                adHandler = new WindmillAdManager();
            } else {
                // Fully qualified because that preload class has the same simple name as this
                // class.
                adHandler = new app.ad.core.mix.preload.SigMixAdManager();
            }
            // Unlike the entry path, setEntry is not called here because entry is null.
            adHandler.setActivity(activity).setContainer(container)
                    .setEnabled(enabled).setCallback(listener).setPosition(position)
                    .setRequestType(requestType).show();
        } else {
            Log.i("request source", "luckTypeId=" + entry.getLuckTypeId() + "--luckId=" + entry.getLuckId());
            loadByType(entry.getLuckTypeId());
        }
    }

    /**
     * Dispatches on the type id; each candidate id is built by decrypting a string resource and
     * parsing it with Integer.parseInt, which throws NumberFormatException if the decrypted text
     * is not an integer.
     */
    private void loadByType(int typeId) {
        if (activity == null || activity.isFinishing() || !NetworkUtils.isNetworkAvailable(activity)) {
            Log.i("request source", "参数缺失");
            if (callback != null) {
                callback.onClose();
                callback.onError();
            }
            return;
        }
        // Without a container, only loaders that need no host view are chosen. The first matching
        // comparison wins, so reordering the branches changes which loader handles an id that
        // matches more than one resource.
        if (container == null) {
            // Two different resources map to the same interstitial loader here; the next branch
            // does the same for the video interstitial.
            if (typeId == Integer.parseInt(AdReporter.getInstance().decryptString(PlateStringUtils.getString(R.string.tvjuh_sfxujt))) || typeId == Integer.parseInt(AdReporter.getInstance().decryptString(PlateStringUtils.getString(R.string.qvwvu)))) {
                adHandler = new TopOnInterstitialAdapter();
            } else if (typeId == Integer.parseInt(AdReporter.getInstance().decryptString(PlateStringUtils.getString(R.string.wqzz))) || typeId == Integer.parseInt(AdReporter.getInstance().decryptString(PlateStringUtils.getString(R.string.hhutd_rstzc)))) {
                adHandler = new VideoInterstitialAd();
            } else if (typeId == Integer.parseInt(AdReporter.getInstance().decryptString(PlateStringUtils.getString(R.string.csveyd)))) {
                adHandler = new ToponRewardVideoAd();
            } else if (typeId == Integer.parseInt(AdReporter.getInstance().decryptString(PlateStringUtils.getString(R.string.zcqweyz_hjfs)))) {
                adHandler = new RewardVideoAd();
            } else if (typeId == Integer.parseInt(AdReporter.getInstance().decryptString(PlateStringUtils.getString(R.string.rnypp_psren)))) {
                adHandler = new SigRenderInterAd();
            } else if (typeId == Integer.parseInt(AdReporter.getInstance().decryptString(PlateStringUtils.getString(R.string.aimq_wnfhrsh)))) {
                adHandler = new ToponRenderInterAd();
            } else if (typeId == Integer.parseInt(AdReporter.getInstance().decryptString(PlateStringUtils.getString(R.string.tvjgm))))
                adHandler = new ToponSplashAd();
            else if (typeId == Integer.parseInt(AdReporter.getInstance().decryptString(PlateStringUtils.getString(R.string.qmsojkm))))
                adHandler = new SplashAd();
            else {
                // An unknown type id ends the request with onClose then onError, and adHandler is
                // not assigned.
                Log.i("request source", "资源Id没有");
                if (callback != null) {
                    callback.onClose();
                    callback.onError();
                }
                return;
            }
        } else {
            // With a container, the same resource ids as the render-interstitial branches above
            // select view-embedded native loaders instead.
            if (typeId == Integer.parseInt(AdReporter.getInstance().decryptString(PlateStringUtils.getString(R.string.aimq_wnfhrsh)))) {
                adHandler = new ToponNativeAd();
            } else if (typeId == Integer.parseInt(AdReporter.getInstance().decryptString(PlateStringUtils.getString(R.string.rnypp_psren)))) {
                adHandler = new NativeFeedAdLoader();
            } else if (typeId == Integer.parseInt(AdReporter.getInstance().decryptString(PlateStringUtils.getString(R.string.tvjgm)))) {
                adHandler = new ToponSplashAd();
            } else if (typeId == Integer.parseInt(AdReporter.getInstance().decryptString(PlateStringUtils.getString(R.string.qmsojkm)))) {
                adHandler = new SplashAd();
            } else {
                Log.i("request source", "资源Id没有");
                if (callback != null) {
                    callback.onClose();
                    callback.onError();
                }
                return;
            }
        }
        // The entry is forwarded only on this path, so loaders can read its position and type
        // data.
        adHandler.setActivity(activity).setContainer(container).setEnabled(enabled).setEntry(entry)
                .setCallback(listener).setPosition(position).setRequestType(requestType).show();
    }

    /**
     * Shared by every loader created here; each handler reports first and then notifies the
     * caller's callback when one is set.
     */
    private final AdEventListener listener = new AdEventListener() {
        @Override
        public void onShow(String source, String placementId, String luckSdkName, String luckId, String revenue, String precisionType, BasisEntry bean) {
            // Increments the persistent show counter and uploads the revenue record before the
            // caller sees onShow.
            reportEcpm(source, placementId, luckSdkName, luckId, revenue, precisionType, bean);
            if (callback != null)
                callback.onShow();
        }

        @Override
        public void onRequest(String source, String placementId) {
            // Report type codes used in this class: 0 request, 1 show, 2 error, 3 click, 4 close.
            reportEvent(0, source, placementId);
        }

        @Override
        public void onClick(String source, String placementId) {
            // Sends an Intent with the action "background" through the global context before the
            // click is reported.
            PlateContextUtils.mContext.sendBroadcast(new Intent("background"));
            reportEvent(3, source, placementId);
        }

        @Override
        public void onClose(String source, String placementId) {
            reportEvent(4, source, placementId);
            if (callback != null)
                callback.onClose();
        }

        @Override
        public void onError(String source, String placementId, String msg) {
            // Mirrors the pre-show failure path: an error is reported, then the caller gets
            // onClose followed by onError.
            reportError(source, placementId, msg);
            if (callback != null) {
                callback.onClose();
                callback.onError();
            }
        }

        @Override
        public void onRewardFinish(int typeId, String slotId) {
            if (callback != null)
                callback.onRewardFinish(typeId, slotId);
        }

        @Override
        public void onNoReward() {
            if (callback != null)
                callback.onError();
        }
    };

    /**
     * Builds a plain event record with no revenue fields and no fallback entry, so the position
     * fields come only from this manager's entry.
     */
    private void reportEvent(int type, String source, String placementId) {
        Map<String, Object> reportMap = buildReportMap(type, source, placementId, null);
        AdReporter.getInstance().uploadReport(reportMap);
    }

    private void reportEcpm(String source, String placementId, String luckSdkName, String luckId, String revenue, String precisionType, BasisEntry bean) {
        // Read, write, then read again: if the stored count is 4, it becomes 5 and "pig" is
        // reported as "5".
        int dvIntervalCountSumAll = PlateMmkvUtils.getInt("dvIntervalCountSumAll");
        PlateMmkvUtils.set("dvIntervalCountSumAll", dvIntervalCountSumAll + 1);
        Map<String, Object> map = buildReportMap(1, source, placementId, bean);
        map.put("m_ktnetwork_name", luckSdkName);
        map.put("m_ktnetwork_slot_id", luckId);
        // A null or empty revenue is reported as 0; any other non-numeric text makes
        // Double.parseDouble throw.
        map.put("price", TextUtils.isEmpty(revenue) ? 0 : Double.parseDouble(revenue));
        map.put("wz", precisionType);
        map.put("pig", "" + PlateMmkvUtils.getInt("dvIntervalCountSumAll"));
        // Reports "1" or "0" from a persisted boolean that defaults to false when unset.
        map.put("carrier", PlateMmkvUtils.getBoolean("isLoadEcpmLocal", false) ? "1" : "0");
        AdReporter.getInstance().uploadReport(map);
    }

    /**
     * Error messages are cut to their first 50 characters, so an 80-character message keeps
     * indices 0 to 49; null becomes an empty string.
     */
    private void reportError(String source, String placementId, String errMsg) {
        Map<String, Object> map = buildReportMap(2, source, placementId, null);
        if (errMsg != null && errMsg.length() > 50)
            errMsg = errMsg.substring(0, 50);
        map.put("msg", errMsg == null ? "" : errMsg);
        AdReporter.getInstance().uploadReport(map);
    }

    /**
     * This manager's entry takes priority over the bean passed by the loader for the position
     * fields. When both are null, the bt_pname and bt_pid keys are left out. The source string is
     * always stored decrypted.
     */
    private Map<String, Object> buildReportMap(int type, String source, String placementId, BasisEntry bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("bt_id", placementId);
        map.put("report_type", type);
        if (null != entry) {
            map.put("bt_pname", entry.getPositionName());
            map.put("bt_pid", entry.getPositionId());
        } else if (null != bean) {
            map.put("bt_pname", bean.getPositionName());
            map.put("bt_pid", bean.getPositionId());
        }
        map.put("source", AdReporter.getInstance().decryptString(source));
        return map;
    }

    /**
     * Activity and entry are fixed in the constructor; every other setting is optional and
     * defaults to null, false or 0.
     */
    public static class Builder {
        private final Activity activity;
        private final BasisEntry entry;
        private ViewGroup container;
        private ResourceCallback callback;
        private boolean enabled;
        private int requestType;
        private int position;

        public Builder(Activity activity, BasisEntry bean) {
            this.activity = activity;
            this.entry = bean;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Leaving the container null steers loadByType to the full-screen loader set.
         */
        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setCallback(ResourceCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setRequestType(int requestType) {
            this.requestType = requestType;
            return this;
        }

        /**
         * Each call returns a new manager holding the values set so far.
         */
        public SigMixAdManager build() {
            return new SigMixAdManager(this);
        }

        /**
         * These static readers let the manager's private constructor pull the Builder's private
         * fields.
         */
        private static ViewGroup getContainer(Builder builder) {
            return builder.container;
        }

        private static BasisEntry getEntry(Builder builder) {
            return builder.entry;
        }

        private static ResourceCallback getCallback(Builder builder) {
            return builder.callback;
        }

        private static int getPosition(Builder builder) {
            return builder.position;
        }

        private static int getRequestType(Builder builder) {
            return builder.requestType;
        }

        private static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        private static Activity getActivity(Builder builder) {
            return builder.activity;
        }
    }
}
