package app.ads.sdk.nativead.render;

import android.content.Context;
import android.view.View;

import app.ad.dialog.InterNativeAdRender;

/**
 * 信息流自渲染广告的视图. requestType 1: 只有文字区(标题、关闭、描述); 2: 只有素材区; 其它: 两者都有
 */
public class AdViewConfig extends InterNativeAdRender {

    public int requestType;

    public AdViewConfig(int requestType) {
        this.requestType = requestType;
    }

    /**
     * The base view must hold views tagged TAG_MEDIA, TAG_TITLE and TAG_DESC, or this throws
     * NullPointerException. The title is hidden through its parent so the whole title row goes
     * with it.
     */
    @Override
    public View createView(Context context, int adPatternType) {
        View root = super.createView(context, adPatternType);
        View media = root.findViewWithTag(TAG_MEDIA);
        View title = root.findViewWithTag(TAG_TITLE);
        View desc = root.findViewWithTag(TAG_DESC);
        media.setVisibility(requestType == 1 ? View.GONE : View.VISIBLE);
        ((View) title.getParent()).setVisibility(requestType == 2 ? View.GONE : View.VISIBLE);
        desc.setVisibility(requestType == 2 ? View.GONE : View.VISIBLE);
        return root;
    }
}
