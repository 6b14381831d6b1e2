// Stand-in for the InMobi SDK's SdkInitializationListener (an ad service that cannot be had here).
package com.inmobi.sdk;

public interface SdkInitializationListener {
    /** Null on success. */
    void onInitializationComplete(Error error);
}
