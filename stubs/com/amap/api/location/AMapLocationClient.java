/* Stand-in for the AMap (高德) location SDK: its jars need Android-native libraries and AMap's servers, which are not
 * available here, so this is a plain replacement written from this project's callers (called members only). */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.PoiTable;

/**
 * Reports the device's position: Android's last known position (GPS provider, then network provider), or error code 12
 * when there is none or the location permission is missing. Asked for an address, it gives the address and city of
 * the nearest place of the search stand-in's table, as its reverse geocoding does. Answers are posted to the main
 * looper; without "once location" they repeat every interval until stopLocation().
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable locate = this::locate;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Consent bookkeeping of the real SDK; nothing here depends on it. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        handler.removeCallbacks(locate);
        listener = null;
    }

    private void locate() {
        AMapLocation answer = lastKnown();
        if (listener != null) {
            listener.onLocationChanged(answer);
        }
        if (!option.isOnceLocation()) {
            handler.postDelayed(locate, option.getInterval());
        }
    }

    private AMapLocation lastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location found = null;
        try {
            if (manager != null) {
                found = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (found == null) {
                    found = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限", 0, 0, null, "");
        }
        if (found == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "没有可用的位置", 0, 0, null, "");
        }
        PoiTable.Entry place = PoiTable.nearest(new LatLonPoint(found.getLatitude(), found.getLongitude()));
        String address = option.isNeedAddress() ? place.address() : null;
        return new AMapLocation(0, "success", found.getLatitude(), found.getLongitude(), address,
                option.isNeedAddress() ? place.city : "");
    }
}
