// Stand-in for the Google Mobile Ads SDK's InterstitialAd (an ad service that cannot be had here):
// a load answers later on the main looper with an ad or the refusal; show as in FullScreenAd.
package com.google.android.gms.ads.interstitial;

import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.Delivery;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    protected InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        Delivery.answer(adUnitId, callback, () -> new InterstitialAd(adUnitId));
    }
}
