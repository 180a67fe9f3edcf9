package com.androidx.provider.callback;

/**
 * Result of a readiness check (e.g. whether the splash ad is ready to show).
 */
public interface ClassifyListener {
    void success();

    /**
     * msg carries the failure reason; there is no error code.
     */
    void error(String msg);
}
