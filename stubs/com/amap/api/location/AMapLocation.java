/* Stand-in for the AMap (高德) location SDK: its jars need Android-native libraries and AMap's servers, which are not
 * available here, so this is a plain replacement written from this project's callers (called members only). */
package com.amap.api.location;

/** One location answer: error code 0 with a position, or an error code and text without one. */
public class AMapLocation {
    /** No position: the location permission is missing or the device knows no position yet. */
    static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;
    private final String address;
    private final String poiName;
    private final String city;

    AMapLocation(int errorCode, String errorInfo, double latitude, double longitude, String address, String city) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        // address null, city "" when not asked for (or no position); the poi name is not looked up
        this.address = address;
        this.poiName = "";
        this.city = city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getCity() {
        return city;
    }
}
