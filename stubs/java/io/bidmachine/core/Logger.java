// Stand-in for the BidMachine SDK's Logger (an ad service that cannot be had here).
package io.bidmachine.core;

public class Logger {
    /** The stand-in writes no log, so this changes nothing. */
    public static void setLoggingEnabled(boolean enabled) {
    }
}
