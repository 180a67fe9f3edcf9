/*
 * Loads and shows one native ad through the AnyThink SDK inside the loader's container, reporting
 * request, show, click and error events to the inherited callback. show() creates the ATNative,
 * sizes the ad, then either shows an ad getNativeAd already returns or requests one, and
 * NativeLoadListener calls showAd when the load finishes. showAd binds event and dislike
 * listeners, then either lets the SDK render a template into a fresh ATNativeAdView or fills an
 * inflated layout through renderCustomAd before calling prepare. The fields adView and displayedAd
 * are shared across these steps and released by destroy on every error path.
 */
package ads.splash;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidx.basis.BasisTask;
import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.report.AdReporter;
import app.splash.BaseAdLoader;
import app.util.DisplayUtils;

public class ToponNativeAd extends BaseAdLoader {

    /**
     * Set by computeAdSize before any request, since requestAd and the preload in onAdImpressed
     * both pass adWidth to the SDK as key_width.
     */
    public int adWidth;
    /**
     * Always WRAP_CONTENT, so the ad's height follows its content.
     */
    public int adHeight;
    public String logTag = "ToponNative";

    /**
     * A new instance is made on each show(), and its load results arrive in NativeLoadListener.
     */
    public ATNative atNative;
    /**
     * Holds whatever getNativeAd returned right after the ATNative was built; showAd prefers it
     * over a fresh getNativeAd call.
     */
    public NativeAd nativeAd;

    /**
     * The ad actually bound in showAd; renderCustomAd reads this field, so it must be set before
     * rendering starts.
     */
    public NativeAd displayedAd;
    /**
     * In template mode a new ATNativeAdView made by showAd, in self-render mode the view found in
     * the inflated layout; destroy releases whichever is current.
     */
    public ATNativeAdView adView;

    public final void computeAdSize() {
        // Position 0 takes the screen width minus 20dp, any other position 80% of it; e.g. a
        // 1080px screen at density 3 gives 1020 for position 0 and 864 otherwise.
        adWidth = position == 0
                ? DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(20.0F)
                : (int) (DisplayUtils.getScreenWidth(activity) * 0.8);
        adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 直接请求
     */
    @Override
    public void show() {
        // Any exception here destroys the loader and reports onError instead of reaching the
        // caller.
        try {
            if (callback != null) {
                callback.onRequest(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId());
            }

            AdReporter.getInstance().reportRecords();
            atNative = new ATNative(activity, entry.getLuckId(), new NativeLoadListener());

            // Must run before requestAd, which sends adWidth with the request.
            computeAdSize();
            nativeAd = atNative.getNativeAd();
            // If the SDK already returns an ad it is shown at once; otherwise the request's result
            // comes back through NativeLoadListener.
            if (nativeAd != null) {
                Log.i(logTag, "NativeAd is ready to show.");
                showAd();
            } else {
                Log.i(logTag, "NativeAd isn't ready to show, start to request.");
                AdReporter.getInstance().uploadJhCountEvent();
                requestAd();
            }
        } catch (Exception e) {
            destroy();
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId(), e.getMessage());
            }
        }
    }

    /**
     * 展示广告
     */
    public final void showAd() {
        try {
            if (atNative == null) return;
            //优先展示已经初始化的nativeAd
            NativeAd displayedAd = nativeAd != null ? nativeAd : atNative.getNativeAd();
            if (displayedAd != null) {
                this.displayedAd = displayedAd;
                ATNativePrepareInfo atNativePrepareInfo = null;
                //普通listener回调
                displayedAd.setNativeEventListener(new NativeEventListener());
                //dislike回调
                displayedAd.setDislikeCallbackListener(new DislikeListener());
                //判断当前广告材料是否是模板渲染信息模式
                if (displayedAd.isNativeExpress()) {
                    Log.i(logTag, "topon native 模版");
                    //模版样式模式
                    adView = new ATNativeAdView(activity);
                    // A fresh ATNativeAdView has no parent, so the container is cleared and the ad
                    // view added whenever a container exists.
                    adView.removeAllViews();
                    if (adView.getParent() == null && container != null) {
                        container.removeAllViews();
                        container.addView(adView, new FrameLayout.LayoutParams(adWidth, adHeight));
                    }
                    //绑定容器
                    displayedAd.renderAdContainer(adView, null);
                } else {
                    Log.i(logTag, "topon native 自渲染");
                    //自渲染模式
                    atNativePrepareInfo = new ATNativePrepareInfo();
                    ATNativeMaterial atNativeMaterial = displayedAd.getAdMaterial();
                    // Must run before prepare below, because it replaces adView with the layout's
                    // ad view and fills the prepare info prepare receives.
                    renderCustomAd(atNativeMaterial, atNativePrepareInfo);
                }
                //准备展示
                displayedAd.prepare(adView, atNativePrepareInfo);
            }
        } catch (Exception e) {
            // Also catches exceptions that renderCustomAd logs and rethrows.
            destroy();
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId(), e.getMessage());
            }
        }
    }

    /**
     * 请求广告
     */
    public final void requestAd() {
        // Does nothing if show() has not built the ATNative yet.
        if (null != atNative) {
            // The same three extras are sent by the preload in onAdImpressed; adWidth must already
            // be computed.
            Map<String, Object> localExtras = new HashMap<String, Object>();
            localExtras.put("key_width", adWidth);
            localExtras.put("tt_image_height", 0);
            localExtras.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);
            atNative.setLocalExtra(localExtras);
            atNative.makeAdRequest();
        }
    }

    /**
     * 自渲染广告展示
     */
    public final void renderCustomAd(ATNativeMaterial nativeMaterial, ATNativePrepareInfo atNativePrepareInfo) {
        try {
            // Inflated without a parent; the whole layout is added to the container only after
            // binding succeeds.
            View adContentView = LayoutInflater.from(activity).inflate(R.layout.klpny_xjwjly_mkffcme, null, false);

            adView = adContentView.findViewById(R.id.molj_aefz);

            LinearLayout adRoot = adContentView.findViewById(R.id.kwbj);
            TextView title = adContentView.findViewById(R.id.sgqdscf);
            ImageView closeView = adContentView.findViewById(R.id.rkkpt);
            FrameLayout mediaView = adContentView.findViewById(R.id.pbhnul_bidam);
            FrameLayout adIconView = adContentView.findViewById(R.id.bfkr_bcsn);
            TextView desc = adContentView.findViewById(R.id.puooj_nkacps);
            FrameLayout mShakeView = adContentView.findViewById(R.id.bhpjpo_ilif);

            RelativeLayout type1 = adContentView.findViewById(R.id.woor);
            RelativeLayout type2 = adContentView.findViewById(R.id.vcyi_mcceq);
            // requestType 1 shows only the first block and 2 only the second; any other value
            // shows both.
            switch (requestType) {
                case 1:
                    type1.setVisibility(View.VISIBLE);
                    type2.setVisibility(View.GONE);
                    break;

                case 2:
                    type1.setVisibility(View.GONE);
                    type2.setVisibility(View.VISIBLE);
                    break;

                default:
                    type1.setVisibility(View.VISIBLE);
                    type2.setVisibility(View.VISIBLE);
                    break;
            }

            //点击视图事件集合
            List<View> mClickViews = new ArrayList<>();

            // The root is always clickable; title, description, icon and main media are added only
            // when the material provides them.
            mClickViews.add(adRoot);   //加入父容器响应广告事件
            //标题
            String titleStr = nativeMaterial.getTitle();
            // An empty or null title hides the title view and leaves it out of the click list; the
            // description below follows the same rule.
            if (!TextUtils.isEmpty(titleStr)) {
                title.setText(titleStr);
                atNativePrepareInfo.setTitleView(title);  //加入标题视图响应广告事件
                mClickViews.add(title);
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
            //描述
            String descStr = nativeMaterial.getDescriptionText();
            if (!TextUtils.isEmpty(descStr)) {
                desc.setText(descStr);
                atNativePrepareInfo.setDescView(desc);  //加入描述视图响应广告事件
                mClickViews.add(desc);
                desc.setVisibility(View.VISIBLE);
            } else {
                desc.setVisibility(View.GONE);
            }
            //icon
            View iconView = nativeMaterial.getAdIconView();
            String iconUrl = nativeMaterial.getIconImageUrl();
            //新建iconImageView对象
            adIconView.removeAllViews();
            ATNativeImageView iconImageView = new ATNativeImageView(activity);
            // A view supplied by the SDK wins over the icon URL; with neither, the frame is
            // INVISIBLE so it still holds its space.
            if (iconView != null) {
                adIconView.addView(iconView);
                atNativePrepareInfo.setIconView(iconView);//加入iconView视图响应广告事件
                mClickViews.add(iconView);
                adIconView.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(iconUrl)) {
                adIconView.addView(iconImageView);
                //将iconImageView设置为图片
                iconImageView.setImage(iconUrl);
                //加入IconView视图响应广告事件
                atNativePrepareInfo.setIconView(iconImageView);
                mClickViews.add(iconImageView);
                adIconView.setVisibility(View.VISIBLE);
            } else {
                adIconView.setVisibility(View.INVISIBLE);
            }
            //mainimage
            View mainView = nativeMaterial.getAdMediaView(mediaView);
            int imageHeight = nativeMaterial.getMainImageHeight();
            int imageWidth = nativeMaterial.getMainImageWidth();
            // Width available to the main image: screen width minus 10dp, an 8-bit-free plain int
            // used by both sizing branches.
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(10.0F);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Landscape images keep their aspect ratio with integer division; e.g. screenWidth
            // 1050 and a 1280x720 image give 1050*720/1280 = 590. Square, portrait or unknown
            // sizes fall back to a 1024:600 ratio, 1050*600/1024 = 615.
            if (imageHeight > 0 && imageWidth > imageHeight) {
                int finalHeight = (screenWidth * imageHeight / imageWidth);
                lp.width = screenWidth;
                lp.height = finalHeight;
            } else {
                lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
                lp.height = screenWidth * 600 / 1024;
            }
            // Clears any media from an earlier render so only one main view is shown.
            mediaView.removeAllViews();
            if (mainView != null) {
                // A View can have only one parent, and addView throws if the SDK's media view is
                // still attached elsewhere.
                if (mainView.getParent() != null) {
                    ((ViewGroup) mainView.getParent()).removeView(mainView);
                }
                lp.gravity = Gravity.CENTER;
                mainView.setLayoutParams(lp);
                mediaView.addView(mainView, lp);
                //加入MainView视图响应广告事件
                mClickViews.add(mainView);
                mediaView.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(nativeMaterial.getMainImageUrl())) {
                //新建mainImageView对象
                ATNativeImageView mainImageView = new ATNativeImageView(activity);
                mainImageView.setImage(nativeMaterial.getMainImageUrl());
                //大图按屏幕按比例缩放，默认的LayoutParams
                mainImageView.setLayoutParams(lp);
                mediaView.addView(mainImageView, lp);
                atNativePrepareInfo.setMainImageView(mainImageView);
                //加入MainImageView视图响应广告事件
                mClickViews.add(mainImageView);
                mediaView.setVisibility(View.VISIBLE);
            } else {
                // With no media at all the frame is GONE, so it takes no space, unlike the icon
                // frame.
                mediaView.removeAllViews();
                mediaView.setVisibility(View.GONE);
            }
            //摇一摇视图
            int shakeWidth = DisplayUtils.dpToPx(100.0F);
            int shakeHeight = DisplayUtils.dpToPx(100.0F);
            View shakeView = nativeMaterial.getShakeView(shakeWidth, shakeHeight, null);
            // The shake view is added only when the SDK offers one and the layout has a frame for
            // it; otherwise that frame is left as the layout defines it.
            if (shakeView != null && mShakeView != null) {
                mShakeView.setVisibility(View.VISIBLE);
                mShakeView.removeAllViews();
                FrameLayout.LayoutParams shakeParam =
                        new FrameLayout.LayoutParams(shakeWidth, shakeHeight);
                shakeParam.gravity = Gravity.CENTER;
                mShakeView.addView(shakeView, shakeParam);
            }
            //AdChoice视图
            FrameLayout.LayoutParams choiceParam = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(40.0F), DisplayUtils.dpToPx(10.0F));
            choiceParam.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            atNativePrepareInfo.setChoiceViewLayoutParams(choiceParam);
            //关闭广告图标
            atNativePrepareInfo.setCloseView(closeView);
            //注册视图交互事件
            atNativePrepareInfo.setClickViewList(mClickViews);
            //绑定这些视图到广告
            displayedAd.renderAdContainer(adView, adRoot);

            // Replaces whatever the container held with the full inflated layout, not only adView.
            if (container != null) {
                container.removeAllViews();
                container.addView(adContentView);
            }
        } catch (Exception e) {
            // Logged and rethrown so showAd's handler destroys the loader and reports the error.
            Log.e(logTag, e.getMessage());
            throw e;
        }
    }

    /**
     * 负责处理直接请求到的广告
     */
    public class NativeLoadListener implements ATNativeNetworkListener {

        /**
         * Called after makeAdRequest succeeds; showAd then reads the loaded ad from atNative
         * because nativeAd is still null.
         */
        @Override
        public void onNativeAdLoaded() {
            Log.i(logTag, "onNativeAdLoaded");
            showAd();
        }

        @Override
        public void onNativeAdLoadFail(AdError adError) {
            // On failure the loader releases its views and reports the SDK's full error text as
            // the message.
            Log.i(logTag, "onNativeAdLoadFail:" + adError.getFullErrorInfo());
            destroy();
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId(), adError.getFullErrorInfo());
            }
        }
    }

    /**
     * Listener监听类——负责处理广告曝光和点击
     */
    public class NativeEventListener implements ATNativeEventListener {

        //广告的曝光回调
        @Override
        public void onAdImpressed(ATNativeAdView view, ATAdInfo adInfo) {
            // Reports the show with the placement ids and eCPM from adInfo, then sends the eCPM to
            // the reporter as well.
            Log.d(logTag, "onAdImpressed");
            if (callback != null) {
                callback.onShow(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId(),
                        adInfo.getNetworkPlacementId(), adInfo.getAdsourceId(),
                        String.valueOf(adInfo.getEcpm()), String.valueOf(adInfo.getNetworkFirmId()), null);
            }
            AdReporter.getInstance().reportPrice(3, String.valueOf(adInfo.getEcpm()));

            // Preloads only when the global builder asks for it and this loader is enabled; the
            // request has no listener and uses the same extras as requestAd.
            if (BasisTask.obBasisBuilder().isNeedPreload() && enabled) {
                //预加载下一条广告
                ATNative atn = new ATNative(activity, entry.getLuckId(), null);
                Map<String, Object> localExtras = new HashMap<String, Object>();
                localExtras.put("key_width", adWidth);
                localExtras.put("tt_image_height", 0);
                localExtras.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);
                atn.setLocalExtra(localExtras);
                atn.makeAdRequest();
                AdReporter.getInstance().uploadJhCountEvent();
            }
        }

        //广告的点击回调
        @Override
        public void onAdClicked(ATNativeAdView view, ATAdInfo adInfo) {
            // Only forwards the click to the callback; the SDK handles the click action itself.
            Log.d(logTag, "onAClick");
            if (callback != null) {
                callback.onClick(PlateStringUtils.getString(R.string.ymmxqhg), entry.getLuckId());
            }
        }

        /**
         * Video progress callbacks are accepted but ignored.
         */
        @Override
        public void onAdVideoStart(ATNativeAdView view) {

        }

        @Override
        public void onAdVideoEnd(ATNativeAdView view) {

        }

        @Override
        public void onAdVideoProgress(ATNativeAdView view, int progress) {

        }
    }

    /**
     * dislike监听类——负责处理关闭按钮的点击
     */
    public static class DislikeListener extends ATNativeDislikeListener {

        /**
         * Static, so it touches no loader state: it only detaches the ad view from its parent,
         * without calling destroy or the callback.
         */
        @Override
        public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    /**
     * Safe to call before anything loaded because each view is checked for null; it is called from
     * every error path before onError.
     */
    @Override
    public void destroy() {
        if (adView != null) {
            adView.destory();
        }
        if (displayedAd != null) {
            displayedAd.destory();
        }
        super.destroy();
    }
}
