/* Stand-in for the AMap (高德) navigation SDK: its jars need Android-native libraries and AMap's servers, which are
 * not available here, so this is a plain replacement written from this project's callers (called members only). */
package com.amap.api.navi.model;

import java.util.List;

/** A calculated route: its points, length in metres, time in seconds and label text. */
public class AMapNaviPath {
    private final List<NaviLatLng> coordList;
    private final int allLength;
    private final int allTime;
    private final String labels;

    public AMapNaviPath(List<NaviLatLng> coordList, int allLength, int allTime, String labels) {
        this.coordList = coordList;
        this.allLength = allLength;
        this.allTime = allTime;
        this.labels = labels;
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public int getAllLength() {
        return allLength;
    }

    public int getAllTime() {
        return allTime;
    }

    public String getLabels() {
        return labels;
    }
}
