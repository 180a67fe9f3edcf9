/* Stand-in for the AMap (高德) navigation SDK: its jars need Android-native libraries and AMap's servers, which are
 * not available here, so this is a plain replacement written from this project's callers (called members only). */
package com.amap.api.navi.model;

/** The outcome of a route calculation: error code (0 = success) and the ids of the routes made. */
public class AMapCalcRouteResult {
    private final int errorCode;
    private final int[] routeid;

    public AMapCalcRouteResult(int errorCode, int[] routeid) {
        this.errorCode = errorCode;
        this.routeid = routeid;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int[] getRouteid() {
        return routeid;
    }
}
