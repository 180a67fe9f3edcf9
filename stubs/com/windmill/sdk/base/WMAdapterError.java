/* Stand-in for the Windmill (ToBid) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.windmill.sdk.base;

/** The error of one ad source, reported to a WMAdSourceStatusListener. */
public class WMAdapterError {
    private final String message;

    public WMAdapterError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
