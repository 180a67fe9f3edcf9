/* Stand-in for the AMap (高德) navigation SDK: its jars need Android-native libraries and AMap's servers, which are
 * not available here, so this is a plain replacement written from this project's callers (called members only). */
package com.amap.api.navi.model;

import com.amap.api.maps.model.LatLng;

/** A route end point: name, position and place id. */
public class NaviPoi {
    private final String name;
    private final LatLng coordinate;
    private final String poiId;

    public NaviPoi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
        this.poiId = poiId;
    }

    public String getName() {
        return name;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }

    public String getPoiId() {
        return poiId;
    }
}
