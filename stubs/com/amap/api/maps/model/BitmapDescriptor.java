/* Stand-in for the AMap (高德) map SDK: its jars need Android-native libraries and AMap's servers, which are not
 * available here, so this is a plain replacement written from this project's callers (called members only). */
package com.amap.api.maps.model;

/** A marker icon: either a default pin of a hue, or a drawable resource. */
public final class BitmapDescriptor {
    private final float hue;
    private final int resourceId;

    BitmapDescriptor(float hue, int resourceId) {
        this.hue = hue;
        this.resourceId = resourceId;
    }

    /** The pin's hue in degrees (0 = red); for a resource icon the default red. */
    public float getHue() {
        return hue;
    }

    /** The drawable resource id, 0 for a default pin. */
    public int getResourceId() {
        return resourceId;
    }
}
