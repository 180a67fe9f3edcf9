package com.androidx.provider.tools;

import android.app.Activity;
import android.content.Context;

import com.androidx.provider.callback.ClassifyListener;
import com.androidx.utils.PlateInsideActivityUtil;

import app.adloader.AdLoader;
import app.adloader.ToponAdPreloader;
import app.ads.report.AdPlacements;

/**
 * Starts the ad preloading once the configuration has arrived and reports whether the splash is ready.
 */
public class LuckResult {

    public static void init(Context context, ClassifyListener listener) {
        // the placement ids come from the configuration, which may have arrived after they were first read
        AdPlacements.refresh();
        // the WindMill preloaders need an Activity; the app passes its application context
        Context host = context;
        // An Activity argument is used as is. Otherwise the newest tracked Activity is used, and
        // if there is none the original context is passed on unchanged.
        if (!(context instanceof Activity)) {
            Activity top = PlateInsideActivityUtil.getInstance().getTopActivity();
            if (top != null) {
                host = top;
            }
        }
        // Preloading starts before the splash readiness check.
        ToponAdPreloader.preloadAds(host);
        AdLoader.loadAd(host, 4, listener);
    }
}
