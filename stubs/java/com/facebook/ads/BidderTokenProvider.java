// Stand-in for the Facebook Audience Network SDK's BidderTokenProvider (an ad service that cannot be
// had here): the bidder token names the app that asks.
package com.facebook.ads;

import android.content.Context;

public class BidderTokenProvider {
    public static String getBidderToken(Context context) {
        // The SDK's token is an opaque string.
        return "token-" + context.getPackageName();
    }
}
