/* Stand-in for the TopOn (AnyThink) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.anythink.core.api;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in's own switch and ad cache. Loaded ads are kept per ad format and placement id, so an ad loaded
 * by one object is ready for any other object of the same format and placement, and is used up by showing it.
 */
public final class ATStandIn {
    private static volatile boolean noFill;
    private static final Set<String> READY = ConcurrentHashMap.newKeySet();

    private ATStandIn() {
    }

    /** Tests only: with true, every later load reports its load-error callback instead of an ad; loaded ads are dropped. */
    public static void setNoFill(boolean on) {
        noFill = on;
        READY.clear();
    }

    /** No fill when switched off, or for a placement without an id. */
    public static boolean isNoFill(String placementId) {
        return noFill || placementId == null || placementId.isEmpty();
    }

    /** The error a load reports while no-fill is on. */
    public static AdError noFillError(String placementId) {
        return new AdError("no_fill", "no ad filled for placement " + placementId + " (stand-in set to no-fill)");
    }

    /** Marks an ad of this format and placement as loaded. */
    public static void fill(String format, String placementId) {
        READY.add(format + ":" + placementId);
    }

    public static boolean isReady(String format, String placementId) {
        return READY.contains(format + ":" + placementId);
    }

    /** Takes the loaded ad out of the cache; false when none was loaded. */
    public static boolean take(String format, String placementId) {
        return READY.remove(format + ":" + placementId);
    }
}
