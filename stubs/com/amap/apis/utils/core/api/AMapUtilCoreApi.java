/* Stand-in for the AMap (高德) core utility of its SDKs: the real jars need Android-native libraries and AMap's servers,
 * which are not available here, so this is a plain replacement written from this project's callers (called members only). */
package com.amap.apis.utils.core.api;

/** The SDK's switch for collecting device information; the stand-in collects nothing. */
public final class AMapUtilCoreApi {
    private AMapUtilCoreApi() {
    }

    public static void setCollectInfoEnable(boolean enable) {
    }
}
