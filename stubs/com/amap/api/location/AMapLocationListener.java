/* Stand-in for the AMap (高德) location SDK: its jars need Android-native libraries and AMap's servers, which are not
 * available here, so this is a plain replacement written from this project's callers (called members only). */
package com.amap.api.location;

/** Receives the positions an AMapLocationClient reports. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
