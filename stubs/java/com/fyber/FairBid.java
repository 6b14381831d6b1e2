// Stand-in for the FairBid SDK's FairBid entry point (an ad service that cannot be had here):
// records the app id it was started with.
package com.fyber;

import android.content.Context;

public class FairBid {
    /** The app id of the last start, or null before any. */
    public static volatile String appId;

    /**
     * Only records the id, where FairBid also starts its SDK with it.
     */
    public static void start(String appId, Context context) {
        FairBid.appId = appId;
    }
}
