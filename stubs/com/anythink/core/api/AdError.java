/* Stand-in for the TopOn (AnyThink) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.anythink.core.api;

public class AdError {
    private final String platformCode;
    private final String platformMsg;

    public AdError(String platformCode, String platformMsg) {
        this.platformCode = platformCode;
        this.platformMsg = platformMsg;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMSG() {
        return platformMsg;
    }

    public String getFullErrorInfo() {
        return "code: " + platformCode + ", msg: " + platformMsg;
    }
}
