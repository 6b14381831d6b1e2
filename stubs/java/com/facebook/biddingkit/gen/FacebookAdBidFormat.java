// Stand-in for the Facebook Bidding Kit's FacebookAdBidFormat (an ad service that cannot be had here).
package com.facebook.biddingkit.gen;

public enum FacebookAdBidFormat {
    BANNER_HEIGHT_50,
    INTERSTITIAL,
    NATIVE,
    NATIVE_BANNER,
    REWARDED_VIDEO
}
