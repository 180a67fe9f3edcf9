/* Stand-in for the TopOn (AnyThink) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final boolean ready;

    public ATAdStatusInfo(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
