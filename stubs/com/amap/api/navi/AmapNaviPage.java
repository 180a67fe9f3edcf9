/* Stand-in for the AMap (高德) navigation SDK: its jars need Android-native libraries and AMap's servers, which are
 * not available here, so this is a plain replacement written from this project's callers (called members only). */
package com.amap.api.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Opens the navigation page (AmapRouteActivity, which must be declared in the manifest) with start and destination. */
public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private AmapNaviPage() {
    }

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    /**
     * Way points, page type and callback are dropped here; AMap's page uses them.
     */
    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        Intent intent = new Intent(context, AmapRouteActivity.class);
        intent.putExtra(AmapRouteActivity.EXTRA_START_NAME, params.start == null ? "" : params.start.getName());
        intent.putExtra(AmapRouteActivity.EXTRA_END_NAME, params.end == null ? "" : params.end.getName());
        intent.putExtra(AmapRouteActivity.EXTRA_NAVI_TYPE, params.naviType == null ? "" : params.naviType.name());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
