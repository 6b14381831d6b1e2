// Stand-in for the Google Mobile Ads SDK's AdManagerInterstitialAd (an ad service that cannot be
// had here): an interstitial loaded from an Ad Manager unit, answered as InterstitialAd.load is.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import com.google.android.gms.ads.Delivery;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class AdManagerInterstitialAd extends InterstitialAd {
    private AdManagerInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
            AdManagerInterstitialAdLoadCallback callback) {
        Delivery.answer(adUnitId, callback, () -> new AdManagerInterstitialAd(adUnitId));
    }
}
