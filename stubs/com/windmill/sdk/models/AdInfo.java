/* Stand-in for the Windmill (ToBid) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.windmill.sdk.models;

/** What the stand-in tells about a served ad: its placement, the serving network and an eCPM of "0". */
public class AdInfo {
    private final String placementId;

    public AdInfo(String placementId) {
        this.placementId = placementId;
    }

    /** eCPM in cents, as a number string. */
    public String geteCPM() {
        return "0";
    }

    public String getPlacementId() {
        return placementId;
    }

    /** The stand-in serves the ad itself, so the network's placement is the requested one. */
    public String getNetworkPlacementId() {
        return placementId;
    }

    public String getNetworkName() {
        return "windmill";
    }

    public int getNetworkId() {
        return 0;
    }
}
