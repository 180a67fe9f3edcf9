/* Stand-in for the AMap (高德) search SDK: its jars need AMap's servers, which are not available here, so this is a
 * plain replacement written from this project's callers (called members only). */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.help.PoiTable;

/** Reverse geocoding: the address of a point is the nearest place of the stand-in's table; posted to the main looper. */
public class GeocodeSearch {
    /** Coordinate type of AMap (GCJ-02). */
    public static final String AMAP = "autonavi";

    /** Receives the answers (result code 1000 = success). */
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * No request reaches AMap's servers; the code is always 1000, never a failure.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        PoiTable.Entry e = PoiTable.nearest(query.getPoint());
        final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(e.address(), e.city, e.district));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(result, 1000);
            }
        });
    }
}
