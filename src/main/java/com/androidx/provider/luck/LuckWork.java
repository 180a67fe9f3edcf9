package com.androidx.provider.luck;

import android.app.Activity;
import android.view.ViewGroup;

import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.provider.callback.ResourceCallback;

import app.ads.sdk.adloader.SigMixAdManager;

/**
 * Entry points of the app into the ad loaders.
 */
public class LuckWork {

    // Interstitial, full screen or reward video: shown over the activity
    public static void loadV(Activity activity, BasisEntry entry, boolean enabled, ResourceCallback callback) {
        // Each call builds a fresh manager; nothing is cached between loads.
        new SigMixAdManager.Builder(activity, entry).setEnabled(enabled).setCallback(callback).build().load();
    }

    // Splash: shown in the container
    public static void loadS(Activity activity, BasisEntry entry, ViewGroup container, boolean enabled, ResourceCallback callback) {
        // enabled is passed through as is; these methods never check it themselves.
        new SigMixAdManager.Builder(activity, entry).setContainer(container).setEnabled(enabled).setCallback(callback).build().load();
    }

    // Native feed: shown in the container, laid out by type
    public static void loadN(Activity activity, BasisEntry entry, ViewGroup container, boolean enabled, int type) {
        // No callback is set, so the caller gets no show, close or error events.
        new SigMixAdManager.Builder(activity, entry).setContainer(container).setEnabled(enabled).setRequestType(type).build().load();
    }
}
