/* Stand-in for the AMap (高德) navigation SDK: its jars need Android-native libraries and AMap's servers, which are
 * not available here, so this is a plain replacement written from this project's callers (called members only). */
package com.amap.api.navi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The navigation page: shows the travel mode, start and destination (no guidance without AMap's engine). */
public class AmapRouteActivity extends Activity {
    public static final String EXTRA_START_NAME = "amap_navi_start_name";
    public static final String EXTRA_END_NAME = "amap_navi_end_name";
    public static final String EXTRA_NAVI_TYPE = "amap_navi_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra(EXTRA_NAVI_TYPE);
        String mode = "RIDE".equals(type) ? "骑行导航" : "WALK".equals(type) ? "步行导航" : "驾车导航";
        TextView textView = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        textView.setTextSize(18);
        textView.setText(mode + "\n起点：" + getIntent().getStringExtra(EXTRA_START_NAME)
                + "\n终点：" + getIntent().getStringExtra(EXTRA_END_NAME));
        setContentView(textView);
    }
}
