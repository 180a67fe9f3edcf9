/* Stand-in for the AMap (高德) navigation SDK: its jars need Android-native libraries and AMap's servers, which are
 * not available here, so this is a plain replacement written from this project's callers (called members only). */
package com.amap.api.navi.model;

/** Named by AMapNaviListener; the stand-in never reports one (no turn-by-turn guidance here). */
public class AMapNaviRouteNotifyData {
}
