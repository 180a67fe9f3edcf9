/* Stand-in for the Windmill (ToBid) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.windmill.sdk;

/** An error reported by a load or show callback. */
public class WindMillError {
    private final String message;

    public WindMillError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
