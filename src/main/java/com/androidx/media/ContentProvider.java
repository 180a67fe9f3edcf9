package com.androidx.media;

/**
 * 时间
 */
public class ContentProvider {

    /**
     * Wall-clock milliseconds; the value jumps when the device clock is changed.
     */
    public static long getTime() {
        return System.currentTimeMillis();
    }
}
