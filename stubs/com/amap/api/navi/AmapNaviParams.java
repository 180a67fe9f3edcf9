/* Stand-in for the AMap (高德) navigation SDK: its jars need Android-native libraries and AMap's servers, which are
 * not available here, so this is a plain replacement written from this project's callers (called members only). */
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

/** What the navigation page navigates: start, way points, destination, travel mode and page. */
public class AmapNaviParams {
    final Poi start;
    final List<Poi> wayPoints;
    final Poi end;
    final AmapNaviType naviType;
    final AmapPageType pageType;

    public AmapNaviParams(Poi start, List<Poi> wayPoints, Poi end, AmapNaviType naviType, AmapPageType pageType) {
        this.start = start;
        this.wayPoints = wayPoints;
        this.end = end;
        this.naviType = naviType;
        this.pageType = pageType;
    }
}
