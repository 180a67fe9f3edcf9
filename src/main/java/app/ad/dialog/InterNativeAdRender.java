package app.ad.dialog;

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
 * 插屏样式自渲染广告的视图: 标题、关闭、描述、素材区
 */
public class InterNativeAdRender implements WMNativeAdRender<WMNativeAdData> {
    /**
     * renderAdView() finds the child views by these tags, so createView() and renderAdView() must
     * use the same values.
     */
    public static final String TAG_TITLE = "title";
    public static final String TAG_DESC = "desc";
    public static final String TAG_MEDIA = "media";
    public static final String TAG_CLOSE = "close";

    /**
     * Builds the card in code: a header row with a bold title and a 24dp close icon, then the
     * description, then a 180dp media frame 8dp below.
     */
    @Override
    public View createView(Context context, int adPatternType) {
        int padding = DisplayUtils.dpToPx(12f);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        title.setTag(TAG_TITLE);
        title.setTextSize(16f);
        title.setTextColor(Color.BLACK);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        // Width 0 with weight 1 gives the title all the header width left after the close icon.
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ImageView close = new ImageView(context);
        close.setTag(TAG_CLOSE);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        header.addView(close, new LinearLayout.LayoutParams(DisplayUtils.dpToPx(24f), DisplayUtils.dpToPx(24f)));
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView desc = new TextView(context);
        desc.setTag(TAG_DESC);
        desc.setTextSize(14f);
        desc.setTextColor(Color.DKGRAY);
        root.addView(desc, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout media = new FrameLayout(context);
        media.setTag(TAG_MEDIA);
        LinearLayout.LayoutParams mediaParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(180f));
        mediaParams.topMargin = DisplayUtils.dpToPx(8f);
        root.addView(media, mediaParams);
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
        // The whole card, the title and the description all register clicks. media is the creative
        // view and close is the dislike view.
        clickViews.add(view);
        clickViews.add(title);
        clickViews.add(desc);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(media);
        //关闭按钮作为 dislike 视图, 点击后回调 DislikeInteractionCallback
        adData.bindViewForInteraction(view.getContext(), view, clickViews, creativeViews, close);
    }
}
