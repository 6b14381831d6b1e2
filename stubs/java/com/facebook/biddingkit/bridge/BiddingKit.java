// Stand-in for the Facebook Bidding Kit's BiddingKit (an ad service that cannot be had here): the
// stand-in's bidder needs no set-up and writes no debug output, so both calls do nothing.
package com.facebook.biddingkit.bridge;

import android.content.Context;

public class BiddingKit {
    public static void init(Context context) {
    }

    public static void setDebugBuild(boolean debugBuild) {
    }
}
