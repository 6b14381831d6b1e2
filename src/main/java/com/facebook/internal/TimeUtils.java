/*
 * Converts minutes or seconds to milliseconds as long values; minutesToMillis just calls
 * computeMillis.
 */
package com.facebook.internal;

public final class TimeUtils {

    public final static long computeMillis(int minutes) {
        // Example: 5 minutes gives 5 * 60 = 300, then 300 * 1000L = 300000 ms.
        return minutes * 60 * 1000L;
    }

    public final static long minutesToMillis(int minutes) {
        return computeMillis(minutes);
    }

    public final static long secondsToMillis(int seconds) {
        return seconds * 1000L;
    }
}
