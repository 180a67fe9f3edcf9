/* Stand-in for the Windmill (ToBid) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.windmill.sdk.natives;

import java.util.Map;

/** Load request of native ads: the placement id and how many ads (user id and options are not used here). */
public class WMNativeAdRequest {
    private final String placementId;
    private final int adCount;

    public WMNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        this.placementId = placementId;
        this.adCount = adCount;
    }

    String getPlacementId() {
        return placementId;
    }

    int getAdCount() {
        return adCount;
    }
}
