package app.ads.sdk.nativead.render;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRender;

import java.util.ArrayList;
import java.util.List;

import app.util.DisplayUtils;

/**
 * 信息流自渲染广告的视图. requestType 1: 只有文字区(标题、关闭、描述); 2: 只有素材区; 其它: 两者都有
 */
public class AdViewConfig implements WMNativeAdRender<WMNativeAdData> {
    public static final String TAG_TITLE = "title";
    public static final String TAG_DESC = "desc";
    public static final String TAG_MEDIA = "media";
    public static final String TAG_CLOSE = "close";

    public int requestType;

    public AdViewConfig(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public View createView(Context context, int adPatternType) {
        int padding = DisplayUtils.dpToPx(8f);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        //文字区
        LinearLayout textPart = new LinearLayout(context);
        textPart.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        title.setTag(TAG_TITLE);
        title.setTextSize(15f);
        title.setTextColor(Color.BLACK);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ImageView close = new ImageView(context);
        close.setTag(TAG_CLOSE);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        header.addView(close, new LinearLayout.LayoutParams(DisplayUtils.dpToPx(20f), DisplayUtils.dpToPx(20f)));
        textPart.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView desc = new TextView(context);
        desc.setTag(TAG_DESC);
        desc.setTextSize(13f);
        desc.setTextColor(Color.DKGRAY);
        textPart.addView(desc, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(textPart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //素材区
        FrameLayout media = new FrameLayout(context);
        media.setTag(TAG_MEDIA);
        root.addView(media, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(160f)));

        switch (requestType) {
            case 1:
                textPart.setVisibility(View.VISIBLE);
                media.setVisibility(View.GONE);
                break;
            case 2:
                textPart.setVisibility(View.GONE);
                media.setVisibility(View.VISIBLE);
                break;
            default:
                textPart.setVisibility(View.VISIBLE);
                media.setVisibility(View.VISIBLE);
                break;
        }
        return root;
    }

    @Override
    public void renderAdView(View view, WMNativeAdData adData) {
        TextView title = view.findViewWithTag(TAG_TITLE);
        TextView desc = view.findViewWithTag(TAG_DESC);
        FrameLayout media = view.findViewWithTag(TAG_MEDIA);
        View close = view.findViewWithTag(TAG_CLOSE);
        title.setText(adData.getTitle());
        desc.setText(adData.getDesc());

        //点击视图事件集合
        List<View> clickViews = new ArrayList<>();
        clickViews.add(view);
        clickViews.add(title);
        clickViews.add(desc);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(media);
        //关闭按钮作为 dislike 视图, 点击后回调 DislikeInteractionCallback
        adData.bindViewForInteraction(view.getContext(), view, clickViews, creativeViews, close);
    }
}
