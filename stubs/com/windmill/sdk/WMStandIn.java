/* Stand-in for the Windmill (ToBid) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.windmill.sdk;

/**
 * Switch of this stand-in for tests: with no fill on, every load reports its load-error callback.
 */
public final class WMStandIn {
    private static volatile boolean noFill;

    private WMStandIn() {
    }

    /** Tests only. Default false (every load fills). */
    public static void setNoFill(boolean value) {
        noFill = value;
    }

    /** Read by the stand-in's ads when a load starts: no fill when switched off, or for a placement without an id. */
    public static boolean isNoFill(String placementId) {
        return noFill || placementId == null || placementId.isEmpty();
    }
}
