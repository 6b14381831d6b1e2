// Stand-in for the Google Mobile Ads SDK's MobileAds (an ad service that cannot be had here):
// keeps the request configuration; loads answer without a start, so initialize has nothing to do.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {}

    public static void initialize(Context context) {}

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
