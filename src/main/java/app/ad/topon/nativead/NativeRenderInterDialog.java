/*
 * Shows a prepared native ad in a full-window dialog that neither an outside touch nor the back
 * key can dismiss. The constructor only stores the host activity, ad material, views and prepare
 * info. onCreate inflates the dialog layout and finds the container. fillAdViews then copies the
 * title, description, icon, call-to-action, media, shake view and app info from the material into
 * widgets looked up in rootView. Each populated widget joins a click list and, for most, is also
 * set on prepareInfo; adView is placed in the container last, and app-info links open through the
 * stored activity.
 */
package app.ad.topon.nativead;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidx.provider.R;
import com.anythink.core.api.ATAdAppInfo;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.DisplayUtils;

public class NativeRenderInterDialog extends Dialog {
    public String tag = "ToponLoadRenderInter";
    /**
     * adView is the view finally attached to the dialog's container, while rootView is only where
     * the title, media, button and app-info widgets are looked up. A null rootView makes
     * fillAdViews fail on its first lookup and end in the catch block, leaving the container
     * empty.
     */
    public View adView, rootView;
    public ATNativeMaterial material;
    public FrameLayout container;
    public ATNativePrepareInfo prepareInfo;
    public Activity activity;
    public NativeRenderInterDialog(Activity context, ATNativeMaterial material,
                                   View adView, View rootView, ATNativePrepareInfo prepareInfo) {
        // Only stores references; nothing is looked up or rendered until onCreate, so the public
        // fields can still be replaced before the dialog is first shown.
        super(context, R.style.vabv_bswyd);
        activity = context;
        this.material = material;
        this.adView = adView;
        this.rootView = rootView;
        this.prepareInfo = prepareInfo;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gjfvpew_esosolq_wfrfwtx);
        // With both flags off, neither a touch outside the window nor the back key dismisses the
        // dialog, so it only goes away when dismissed from code.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // A transparent window background drops the default dialog frame color, so only the
        // inflated layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

    public final void initView() {
        // The container must be found before fillAdViews runs; otherwise its final null check
        // skips attaching adView.
        container = findViewById(R.id.ixqgy_hqocph);
        Log.d(tag, "RenderInterDialog onCreate:");
        fillAdViews();
    }

    /**
     * Any exception along the way, such as a missing view id in rootView, is logged and stops the
     * rest of the filling, including attaching adView.
     */
    public final void fillAdViews() {
        try {
            /**
             * 渲染组件
             */
            FrameLayout iconContainer = rootView.findViewById(R.id.toilqhb_jhxjdqx);

            TextView titleView = rootView.findViewById(R.id.fdpqxi_acqx);

            TextView descView = rootView.findViewById(R.id.rrumk);

            ImageView closeView = rootView.findViewById(R.id.btqgsmr);

            FrameLayout mediaContainer = rootView.findViewById(R.id.smukezl);

            FrameLayout shakeContainer = rootView.findViewById(R.id.uwspiy);

            Button ctaButton = rootView.findViewById(R.id.xnmz);

            List<View> mClickViewList = new ArrayList<>();


            String title = material.getTitle();
            // An empty or null title hides the view with GONE, so it takes no space and stays out
            // of both prepareInfo and the click list; the description below follows the same rule.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                //绑定native自渲染的view
                prepareInfo.setTitleView(titleView);
                mClickViewList.add(titleView);

                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }

            String descriptionText = material.getDescriptionText();
            if (!TextUtils.isEmpty(descriptionText)) {
                descView.setText(descriptionText);
                prepareInfo.setDescView(descView);
                mClickViewList.add(descView);

                descView.setVisibility(View.VISIBLE);
            } else {
                descView.setVisibility(View.GONE);
            }

            View adIconView = material.getAdIconView();
            String iconImage = material.getIconImageUrl();
            // Clearing first keeps repeated calls from stacking icons. An SDK-supplied icon view
            // takes priority over the URL, and the fallback ATNativeImageView is created on every
            // call but only added when there is an icon URL.
            iconContainer.removeAllViews();

            ATNativeImageView imageView = new ATNativeImageView(activity);
            if (adIconView != null) {
                iconContainer.addView(adIconView);

                prepareInfo.setIconView(adIconView);
                mClickViewList.add(adIconView);
                iconContainer.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(iconImage)) {
                    iconContainer.addView(imageView);
                    imageView.setImage(iconImage);
                    prepareInfo.setIconView(imageView);
                    mClickViewList.add(imageView);

                    iconContainer.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space in the layout when there
                    // is no icon at all.
                    iconContainer.setVisibility(View.INVISIBLE);
                }
            }
            String callToActionText = material.getCallToActionText();
            if (!TextUtils.isEmpty(callToActionText)) {
                ctaButton.setText(callToActionText);
                //绑定可点击区域
                prepareInfo.setCtaView(ctaButton);
                mClickViewList.add(ctaButton);

                ctaButton.setVisibility(View.VISIBLE);
            } else {
                ctaButton.setVisibility(View.GONE);
            }
            View adMediaView = material.getAdMediaView(mediaContainer);
            material.getImageUrlList();
            int width = material.getMainImageHeight();
            int height = material.getMainImageWidth();
            // w is the screen width in pixels less dpToPx(10), the width the media box is sized
            // against.
            int w = activity.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(10.0F);
            int h;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
            // When both sizes are known and height exceeds width, the box is w wide and scaled by
            // width/height: width 720, height 1280, w 1070 gives h = 720*1070/1280 = 601.
            // Otherwise the box fills the parent's width and its height uses a fixed 600:1024
            // ratio, so w 1070 gives 1070*600/1024 = 626. Multiplying before dividing keeps the
            // integer ratio from truncating to zero.
            if (height > 0 && width > 0 && height > width) {
                h = width * w / height;
                layoutParams.width = w;
                layoutParams.height = h;
            } else {
                h = 600;
                layoutParams.width = -1;
                layoutParams.height = w * h / 1024;
            }
            mediaContainer.removeAllViews();
            // An SDK-supplied media view takes priority over the main image URL; it joins the
            // click list but, unlike the fallback image, is not set on prepareInfo.
            if (adMediaView != null) {
                // A view can have only one parent, so the media view is detached from any earlier
                // parent first; addView would throw otherwise.
                if (adMediaView.getParent() != null) {
                    ((ViewGroup) adMediaView.getParent()).removeView(adMediaView);
                }
                layoutParams.gravity = Gravity.CENTER;
                adMediaView.setLayoutParams(layoutParams);
                mediaContainer.addView(adMediaView, layoutParams);

                //绑定广告视频元素
                mClickViewList.add(adMediaView);

                mediaContainer.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(material.getMainImageUrl())) {
                    ATNativeImageView nativeImageView = new ATNativeImageView(activity);
                    nativeImageView.setImage(material.getMainImageUrl());
                    nativeImageView.setLayoutParams(layoutParams);
                    mediaContainer.addView(nativeImageView, layoutParams);
                    //绑定主图
                    prepareInfo.setMainImageView(nativeImageView);


                    mClickViewList.add(nativeImageView);

                    mediaContainer.setVisibility(View.VISIBLE);
                } else {
                    mediaContainer.removeAllViews();
                    mediaContainer.setVisibility(View.GONE);
                }
            }

            //show shake
            int shakeWidth = DisplayUtils.dpToPx(100.0F);
            int shakeHeight = DisplayUtils.dpToPx(100.0F);
            // The shake view is requested at 100dp square and centered at that size; when the
            // material returns none, shakeContainer keeps whatever visibility the layout gave it.
            View mNativeHandView = material.getShakeView(shakeWidth, shakeHeight, null);
            if (mNativeHandView != null && shakeContainer != null) {
                shakeContainer.setVisibility(View.VISIBLE);
                shakeContainer.removeAllViews();

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(shakeWidth, shakeHeight);
                params.gravity = Gravity.CENTER;
                shakeContainer.addView(mNativeHandView, params);
            }

            // Sizes the ad choice badge at 40x10 dp in the bottom-right corner; prepareInfo only
            // receives the layout params here.
            FrameLayout.LayoutParams adLogLp = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(40.0F), DisplayUtils.dpToPx(10.0F));
            adLogLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            prepareInfo.setChoiceViewLayoutParams(adLogLp);

            // 关闭元素
            prepareInfo.setCloseView(closeView);

            // 添加可点击元素
            prepareInfo.setClickViewList(mClickViewList);

            // 创意区域的可点击区域
            if (prepareInfo instanceof ATNativePrepareExInfo) {
                // The creative click list always holds the CTA button, even when it was hidden for
                // lack of text, and is only set when prepareInfo is the extended type.
                List<View> creativeViewList = new ArrayList<>();

                creativeViewList.add(ctaButton);
                ATNativePrepareExInfo extraInfo = (ATNativePrepareExInfo) prepareInfo;
                extraInfo.setCreativeClickViewList(creativeViewList);
            }

            LinearLayout customView = rootView.findViewById(R.id.ecrkah_tsjvg);
            // Without app info the whole block is hidden; with it, each line or link is shown only
            // when its field is non-empty.
            ATAdAppInfo appInfo = material.getAdAppInfo();
            if (appInfo != null) {
                customView.setVisibility(View.VISIBLE);
                {

                    TextView permissionTv = rootView.findViewById(R.id.fkvma);

                    TextView permissionView = rootView.findViewById(R.id.djoes_kbqwo);

                    TextView privacyTv = rootView.findViewById(R.id.fwnhxxt);

                    TextView functionView = rootView.findViewById(R.id.xmvo_nlvaufl);


                    List<View> permissionClickList = new ArrayList<>();
                    List<View> privacyClickList = new ArrayList<>();
                    List<View> functionClickList = new ArrayList<>();

                    // app info
                    String permission = "";
                    // The summary joins name, version and publisher, each with its label;
                    // separators go before version and publisher, so a missing name leaves the
                    // string starting with " | ".
                    if (!TextUtils.isEmpty(appInfo.getAppName())) {
                        permission = permission + "应用名称：" + appInfo.getAppName();
                    }
                    if (!TextUtils.isEmpty(appInfo.getAppVersion())) {
                        permission = permission + " | " + "应用版本：" + appInfo.getAppVersion();
                    }
                    if (!TextUtils.isEmpty(appInfo.getPublisher())) {
                        permission = permission + " | " + "开发者：" + appInfo.getPublisher();
                    }
                    if (!TextUtils.isEmpty(permission)) {
                        permissionTv.setVisibility(View.VISIBLE);
                        permissionTv.setText(permission);
                    } else {
                        permissionTv.setVisibility(View.GONE);
                    }
                    // permissionTv goes into the function click list even when it was hidden
                    // because the summary was empty.
                    functionClickList.add(permissionTv);

                    // permission
                    if (!TextUtils.isEmpty(appInfo.getAppPermissonUrl())) {
                        permissionView.setVisibility(View.VISIBLE);
                        permissionClickList.add(permissionView);
                        bindUrlClick(permissionView, appInfo.getAppPermissonUrl());
                    } else {
                        // Clearing the listener when the URL is empty drops any link bound by an
                        // earlier call on the same rootView; the privacy and function links below
                        // follow the same rule.
                        permissionView.setVisibility(View.GONE);
                        permissionView.setOnClickListener(null);
                    }

                    // privacy
                    if (!TextUtils.isEmpty(appInfo.getAppPrivacyUrl())) {
                        privacyTv.setVisibility(View.VISIBLE);
                        privacyClickList.add(privacyTv);
                        bindUrlClick(privacyTv, appInfo.getAppPrivacyUrl());
                    } else {
                        privacyTv.setVisibility(View.GONE);
                        privacyTv.setOnClickListener(null);
                    }

                    // function
                    if (!TextUtils.isEmpty(appInfo.getFunctionUrl())) {
                        functionView.setVisibility(View.VISIBLE);
                        functionClickList.add(functionView);
                        bindUrlClick(functionView, appInfo.getFunctionUrl());
                    } else {
                        functionView.setOnClickListener(null);
                        functionView.setVisibility(View.GONE);
                    }

                    // The three lists reach prepareInfo only for the extended type; with the base
                    // type the URL clicks still work through bindUrlClick but the lists are
                    // discarded.
                    if (prepareInfo instanceof ATNativePrepareExInfo) {
                        ((ATNativePrepareExInfo) prepareInfo).setAppInfoClickViewList(functionClickList);
                        ((ATNativePrepareExInfo) prepareInfo).setPermissionClickViewList(permissionClickList);
                        ((ATNativePrepareExInfo) prepareInfo).setPrivacyClickViewList(privacyClickList);
                    }

                }

            } else {
                Log.e("new androidx component:", "appInfo null");
                customView.setVisibility(View.GONE);
            }


            // adView is attached last, after every widget and list is set up, so an exception
            // earlier skips this step.
            if (container != null) {
                container.removeAllViews();
                container.addView(adView);
            }
        } catch (Exception e) {
            Log.e(tag, e.getMessage());
        }
    }

    /**
     * Binds a click that opens url with ACTION_VIEW through the stored activity. NEW_TASK with
     * CLEAR_TASK starts the target in a fresh task, clearing any existing task for it. Failures
     * such as no app able to handle the URI are caught and printed instead of propagating out of
     * the click.
     */
    public final void bindUrlClick(View view, final String url) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    if (getActivity(NativeRenderInterDialog.this) != null) {
                        getActivity(NativeRenderInterDialog.this).startActivity(i);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Static accessor used from the anonymous listener; it returns the activity given to the
     * constructor, and the null check in bindUrlClick skips launching when it is null.
     */
    public static Activity getActivity(NativeRenderInterDialog nativeRenderInterDialog) {
        return nativeRenderInterDialog.activity;
    }
}
